package app.core.paydialog.config;

/**
 * Optional look of the pay dialog; the app sets none, so the dialog keeps its default look.
 */
public class PayDialogConfig {
}
