/*
 * Bottom-sheet pay dialog driven by setters that must run before the view is created. altMode
 * picks which builder onCreateView reads, and that builder fills the price, the two channel
 * buttons and the close button. A channel tap dismisses the dialog and hands the channel name,
 * token and product text to PaymentManager. onStart pins the window to the bottom at full width.
 */
package app.core.paydialog.config;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pelnemex.main.R;

import app.core.pay.dialog.payment.PaymentManager;
import app.core.paydialog.PayDialog;
import app.core.paydialog.PayDialogAlt;

/**
 * The bottom pay dialog: the price and two pay channels, alipay and wechat, or in alt mode (overseas)
 * googlepay and paypal. A channel tap closes it and starts the payment through PaymentManager, whose
 * callbacks the purchase page registered.
 * The builders' fields are read by what the purchase page puts in them: PayDialogBuilder title = the
 * user's identity token, subtitle = the order JSON, productId = the price text; PayDialogAltBuilder
 * title = the identity token, buttonText = the price text, footer = the PayPal product id.
 */
public class PayDialogFragment extends DialogFragment {

    /**
     * Defaults to false, so without setAltMode(true) the domestic builder is read.
     */
    private boolean altMode;
    /**
     * Only the builder matching altMode is read; if it was never set, onCreateView throws
     * NullPointerException.
     */
    private PayDialog.PayDialogBuilder payDialogBuilder;
    private PayDialogAlt.PayDialogAltBuilder payDialogAltBuilder;
    private PayDialogConfig dialogConfig;

    public void setAltMode(boolean altMode) {
        this.altMode = altMode;
    }

    public void setPayDialogBuilder(PayDialog.PayDialogBuilder builder) {
        this.payDialogBuilder = builder;
    }

    public void setPayDialogAltBuilder(PayDialogAlt.PayDialogAltBuilder builder) {
        this.payDialogAltBuilder = builder;
    }

    public void setDialogConfig(PayDialogConfig dialogConfig) {
        this.dialogConfig = dialogConfig;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pay_dialog, container, false);
        TextView price = view.findViewById(R.id.pay_price);
        TextView first = view.findViewById(R.id.pay_channel_first);
        TextView second = view.findViewById(R.id.pay_channel_second);
        View close = view.findViewById(R.id.pay_close);
        if (altMode) {
            // The token is read once, when the view is built; the product values are read from the
            // builder at tap time.
            final String token = payDialogAltBuilder.getTitle();
            price.setText(payDialogAltBuilder.getButtonText());
            first.setText(R.string.pay_google);
            second.setText(R.string.pay_paypal);
            // Google Pay takes the builder's productId field, while PayPal takes its footer.
            first.setOnClickListener(v -> pay("googlepay", token, payDialogAltBuilder.productId));
            second.setOnClickListener(v -> pay("paypal", token, payDialogAltBuilder.getFooter()));
            close.setVisibility(payDialogAltBuilder.isCloseable() ? View.VISIBLE : View.GONE);
        } else {
            final String token = payDialogBuilder.getTitle();
            price.setText(payDialogBuilder.getProductId());
            first.setText(R.string.pay_alipay);
            second.setText(R.string.pay_wechat);
            // Both domestic channels send the same order JSON; only the channel name differs.
            first.setOnClickListener(v -> pay("alipay", token, payDialogBuilder.getSubtitle()));
            second.setOnClickListener(v -> pay("wechat", token, payDialogBuilder.getSubtitle()));
            // The close button shows only when the builder allows it.
            close.setVisibility(payDialogBuilder.isShowCloseButton() ? View.VISIBLE : View.GONE);
        }
        close.setOnClickListener(v -> dismiss());
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog is null when the fragment is not shown as a dialog, and the window may be null
        // too, so both are checked.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void pay(String channel, String token, String product) {
        // The dialog closes before the payment starts, whichever channel was tapped.
        dismiss();
        PaymentManager.getInstance().pay(requireActivity(), channel, token, product);
    }
}
