/*
 * Receives ConfirmDialog's button taps, one method per button, before the dialog closes.
 */
package app.dialog;

public interface ConfirmListener {
    void onConfirm();

    void onCancel();
}
