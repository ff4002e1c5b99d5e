/*
 * Handles the dialog's OK button. Input that is blank or only whitespace is ignored and the dialog
 * stays open. Otherwise the trimmed input and the untrimmed country code go to otpListener, and
 * then the dialog closes.
 */
package app.payment.form;

import android.view.View;
import android.widget.EditText;

/**
 * OK of the UnionPay dialog: hands the typed mobile number (with its country code) or code to the
 * dialog's otpListener and closes it. Nothing typed, nothing happens.
 */
public final class MobileVerifyOkClickListener implements View.OnClickListener {
    public final MobileVerifyDialog dialog;
    public final EditText input;
    public final EditText countryCode;

    public MobileVerifyOkClickListener(MobileVerifyDialog dialog, EditText input, EditText countryCode) {
        this.dialog = dialog;
        this.input = input;
        this.countryCode = countryCode;
    }

    @Override
    public void onClick(View v) {
        // Because the text is trimmed, input of only spaces counts as nothing typed.
        if (input.getText().toString().trim().isEmpty()) return;
        dialog.otpListener.removeSavedWallet(input.getText().toString().trim(), countryCode.getText().toString());
        dialog.dismiss();
    }
}
