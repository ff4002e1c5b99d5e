/*
 * Closes the given payment option dialog when the dialog's cancel callback fires.
 */
package app.payment.form;

import app.callbacks.DialogDismissCallback;

public final class DismissCallback implements DialogDismissCallback {
    public final PaymentOptionDialog dialog;

    public DismissCallback(PaymentOptionDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
    }
}
