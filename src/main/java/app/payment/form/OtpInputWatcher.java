/*
 * Watcher for a field that takes the whole OTP at once. After each change it strips all
 * whitespace, clears the digit boxes and spreads the cleaned text over them through the fragment.
 */
package app.payment.form;

import android.text.Editable;
import android.text.TextWatcher;

public final class OtpInputWatcher implements TextWatcher {
	public final OtpEntryFragment fragment;
	
	public OtpInputWatcher(OtpEntryFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Whitespace is stripped before the code is spread over the digit fields.
        String strOTP = editable.toString().replaceAll("\\s+", "");

        // Cleared before filling so that digits from an earlier, longer value do not remain when
        // the new one is shorter. For example, "12 34" becomes "1234".
        fragment.resetOtpFields();

        fragment.fillOtpFromInput(strOTP);
    }
}
