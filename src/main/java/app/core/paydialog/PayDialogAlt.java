/*
 * Shows the same PayDialogFragment as PayDialog but in alternate mode, driven by
 * PayDialogAltBuilder. build() binds a PayDialogAlt to the builder, and show() passes the builder
 * and config to a lazily created fragment that is reused by later calls. show does nothing while
 * the fragment is visible. The builder is held by reference, so values changed after build() still
 * reach the fragment.
 */
package app.core.paydialog;

import androidx.fragment.app.FragmentManager;

import app.core.paydialog.config.PayDialogConfig;
import app.core.paydialog.config.PayDialogFragment;

public class PayDialogAlt {
    private PayDialogFragment dialog = null;
    private PayDialogAltBuilder builder;
    private PayDialogConfig dialogConfig;

    public void show(FragmentManager fragmentManager) {
        // Created on the first show and kept, so repeated calls on one PayDialogAlt reuse a single
        // fragment.
        if (dialog == null) {
            dialog = new PayDialogFragment();
        }
        if (!dialog.isVisible()) {
            // Mode true goes with setPayDialogAltBuilder; PayDialog passes false with the other
            // builder type.
            dialog.setAltMode(true);
            dialog.setPayDialogAltBuilder(builder);
            dialog.setDialogConfig(dialogConfig);
            dialog.show(fragmentManager, "PayBottomDialog");
        }
    }

    /**
     * Private, so instances come only from PayDialogAltBuilder.build().
     */
    private PayDialogAlt(PayDialogAltBuilder builder) {
        this.builder = builder;
    }

    /**
     * Setters return this for chaining; trialOption, productId and subtitle have no setters and
     * are set through their public fields.
     */
    public static class PayDialogAltBuilder {

        public String title;
        public String footer;
        public String buttonText;
        public boolean closeable;
        private boolean closeableEnabled;
        public boolean trialOption;
        private boolean trialEnabled;
        public String productId;
        public String subtitle;

        public PayDialogAlt build() {
            return new PayDialogAlt(this);
        }

        public String getFooter() {
            return footer;
        }

        public PayDialogAltBuilder setFooterHint(String hint) {
            return this;
        }

        public PayDialogAltBuilder setFooter(String footer) {
            this.footer = footer;
            return this;
        }

        public String getButtonText() {
            return buttonText;
        }

        public PayDialogAltBuilder setButtonText(String buttonText) {
            this.buttonText = buttonText;
            return this;
        }

        public PayDialogAltBuilder setTrialHint(String hint) {
            return this;
        }


        public PayDialogAltBuilder setSubtitleHint(String hint) {
            return this;
        }


        public boolean isTrialEnabled() {
            return trialEnabled;
        }

        public boolean isCloseable() {
            return closeable;
        }

        public boolean isCloseableEnabled() {
            return closeableEnabled;
        }

        public PayDialogAltBuilder setCloseable(boolean closeable) {
            this.closeable = closeable;
            return this;
        }

        public String getTitle() {
            return title;
        }

        public PayDialogAltBuilder setTitle(String title) {
            this.title = title;
            return this;
        }
    }
}
