/*
 * Watcher for the fourth OTP box. It trims the box to the last character typed, hands focus to the
 * fifth box and reports the code as incomplete. It stays idle while autoFilled is set.
 */
package app.payment.form;

import android.text.Editable;

import ui.text.EditableTextWatcher;

public final class OtpFourthDigitWatcher extends EditableTextWatcher {
	public final OtpEntryFragment fragment;
	
	public OtpFourthDigitWatcher(OtpEntryFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onTextEdited(Editable editable) {
		if(editable.length()>0 && !fragment.autoFilled) {
			fragment.otpDigit4.removeTextChangedListener(this);
			// "93" after typing 3 becomes "3". Removing the listener first prevents this setText
			// from running the watcher again.
			fragment.otpDigit4.setText(editable.toString().substring(editable.length()-1, editable.length()));
			fragment.otpDigit4.addTextChangedListener(this);

			EditTextUtils.moveCursorToEnd(fragment.otpDigit4);
			fragment.otpDigit4.clearFocus();
			// Focus leaves this box first, so the cursor appears only in the fifth.
			fragment.otpDigit5.requestFocus();
			fragment.otpDigit5.setCursorVisible(true);

			OtpEntryFragment.setOtpInputState(fragment, false);
		}	
	}
}
