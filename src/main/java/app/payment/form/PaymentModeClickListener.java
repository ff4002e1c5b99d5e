/*
 * Click handler that resets the fragment's OTP entry state. It sets the container's visibility,
 * shows the success view, hides the error view, clears the input and disables the pay button.
 */
package app.payment.form;

import android.view.View;

import app.helpers.AppUtils;

public final class PaymentModeClickListener implements View.OnClickListener {
    public final OtpEntryFragment fragment;

    public PaymentModeClickListener(OtpEntryFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The container is hidden only when the checkbox is ticked and debug mode is on together.
        // In every other case it is shown.
        if (fragment.checkBox.isChecked() && AppUtils.debugMode) {
            fragment.container.setVisibility(View.GONE);
        } else {
            fragment.container.setVisibility(View.VISIBLE);
        }

        fragment.successView.setVisibility(View.VISIBLE);
        fragment.errorView.setVisibility(View.GONE);
        fragment.inputField.setText("");

        fragment.payButtonListener.onBtnPayActive(false,"", "");
    }
}
