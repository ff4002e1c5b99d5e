/*
 * Callback that a dialog invokes when the user cancels it.
 */
package app.callbacks;

/**
 * Told when a dialog is cancelled.
 */
public interface DialogDismissCallback {
    void onCancel();
}
