/*
 * Watcher for the last OTP box. It keeps only the character typed and reports the code as
 * complete. Unlike the other five boxes, it also runs while autoFilled is set, so an SMS autofill
 * still reaches the complete state.
 */
package app.payment.form;

import android.text.Editable;

import ui.text.EditableTextWatcher;

public final class OtpSixthDigitWatcher extends EditableTextWatcher {
	public final OtpEntryFragment fragment;
	
	public OtpSixthDigitWatcher(OtpEntryFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onTextEdited(Editable editable) {
		if(editable.length()>0) {
			fragment.otpDigit6.removeTextChangedListener(this);
			// "60" after typing 0 becomes "0". Removing the listener first prevents this setText
			// from running the watcher again.
			fragment.otpDigit6.setText(editable.toString().substring(editable.length()-1, editable.length()));
			fragment.otpDigit6.addTextChangedListener(this);

			EditTextUtils.moveCursorToEnd(fragment.otpDigit6);
			
			// Passes true, the only box to do so, since no box follows it.
			OtpEntryFragment.setOtpInputState(fragment, true);
		}	
	}
}
