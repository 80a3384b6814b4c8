/*
 * Shows a PayDialogFragment in standard mode. The builder collects the title, subtitle, footer,
 * button text, product id and close-button flag, build() creates a PayDialog bound to that
 * builder, and show() hands the builder and config to the fragment. The fragment is created lazily
 * and reused by later show calls on the same PayDialog. The builder is held by reference, so
 * fields changed after build() but before show() still reach the fragment.
 */
package app.core.paydialog;

import androidx.fragment.app.FragmentManager;

import app.core.paydialog.config.PayDialogConfig;
import app.core.paydialog.config.PayDialogFragment;

public class PayDialog {
    private PayDialogFragment dialog = null;
    private PayDialogBuilder builder;
    private PayDialogConfig dialogConfig;

    public void show(FragmentManager fragmentManager) {
        // The fragment is created on the first show and kept, so later calls reuse the same
        // instance.
        if (dialog == null) {
            dialog = new PayDialogFragment();
        }
        // Skipping while visible keeps the same fragment from being shown a second time under the
        // tag.
        if (!dialog.isVisible()) {
            // Mode false goes with setPayDialogBuilder; PayDialogAlt passes true together with its
            // own builder type.
            dialog.setAltMode(false);
            dialog.setPayDialogBuilder(builder);
            dialog.setDialogConfig(dialogConfig);
            dialog.show(fragmentManager, "PayBottomDialog");
        }
    }

    /**
     * Private, so instances come only from PayDialogBuilder.build().
     */
    private PayDialog(PayDialogBuilder builder) {
        this.builder = builder;
    }

    /**
     * Fields are public and can also be set through chained setters that return this.
     */
    public static class PayDialogBuilder {
        public String title;
        public String subtitle;
        public String footer;
        public String buttonText;
        public String productId;
        public boolean showCloseButton;

        public PayDialog build() {
            return new PayDialog(this);
        }

        public String getFooter() {
            return footer;
        }

        public PayDialogBuilder setFooter(String footer) {
            this.footer = footer;
            return this;
        }

        public String getButtonText() {
            return buttonText;
        }

        public PayDialogBuilder setButtonText(String buttonText) {
            this.buttonText = buttonText;
            return this;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public PayDialogBuilder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public String getProductId() {
            return productId;
        }

        public PayDialogBuilder setProductId(String productId) {
            this.productId = productId;
            return this;
        }

        public boolean isShowCloseButton() {
            return showCloseButton;
        }

        public PayDialogBuilder setShowCloseButton(boolean showCloseButton) {
            this.showCloseButton = showCloseButton;
            return this;
        }

        public String getTitle() {
            return title;
        }

        public PayDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }
    }
}
