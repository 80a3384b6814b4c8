// Stand-in for the app's billing module (Alipay, WeChat Pay, Google Play Billing and PayPal behind one
// manager), which no registry serves. No payment app or store runs on this host, so a payment never
// completes: each one starts, then the payment sheet is gone and the channel's callback hears onCancel.
package app.core.pay.dialog.payment;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class PaymentManager {

    public interface PaymentCallback {
        void onSuccess(String transactionId);

        void onCancel();

        void onFail(String msg);

        void onStart();

        void onStartFail();
    }

    private static final PaymentManager INSTANCE = new PaymentManager();

    private final Map<String, PaymentCallback> callbacks = new HashMap<>();

    public static PaymentManager getInstance() {
        return INSTANCE;
    }

    public void setAlipayCallback(PaymentCallback callback) {
        callbacks.put("alipay", callback);
    }

    public void setWechatCallback(PaymentCallback callback) {
        callbacks.put("wechat", callback);
    }

    public void setGooglePayCallback(PaymentCallback callback) {
        callbacks.put("googlepay", callback);
    }

    public void setPayPalCallback(PaymentCallback callback) {
        callbacks.put("paypal", callback);
    }

    /**
     * Starts a payment on a channel ("alipay", "wechat", "googlepay" or "paypal") for the signed-in user
     * (token) and the product (the order JSON or the store's product id).
     */
    public void pay(Activity activity, String channel, String token, String product) {
        final PaymentCallback callback = callbacks.get(channel);
        if (callback == null) {
            return;
        }
        callback.onStart();
        new Handler(Looper.getMainLooper()).post(callback::onCancel);
    }
}
