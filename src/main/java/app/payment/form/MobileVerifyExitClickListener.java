/*
 * Handles the dialog's exit button by telling verifyListener about the cancel before dismissing,
 * so the listener runs while the dialog is still showing.
 */
package app.payment.form;

import android.view.View;

/**
 * Exit of the UnionPay dialog: tells the dialog's verifyListener and closes it.
 */
public final class MobileVerifyExitClickListener implements View.OnClickListener {
    public final MobileVerifyDialog dialog;

    public MobileVerifyExitClickListener(MobileVerifyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.verifyListener.onCancel();
        dialog.dismiss();
    }
}
