// Stand-in for the billing module's activity-result handler (PayPal and Google Play results come back
// through onActivityResult). The billing stand-in starts no payment activity, so no result is its own
// and the callback is not called.
package app.core.pay.result;

import android.app.Activity;
import android.content.Intent;

public class PayResultHandler {

    public static class PayResultCallback {
        public void onSuccess(String result) {
        }

        public void onCancel() {
        }
    }

    private static final PayResultHandler INSTANCE = new PayResultHandler();

    public static PayResultHandler getInstance() {
        return INSTANCE;
    }

    public void handleResult(Activity activity, int requestCode, int resultCode, Intent data,
                             PayResultCallback callback) {
    }
}
