/*
 * Watcher for the second OTP box. It trims the box to the last character typed, hands focus to the
 * third box and reports the code as incomplete. It stays idle while autoFilled is set.
 */
package app.payment.form;

import android.text.Editable;

import ui.text.EditableTextWatcher;

public final class OtpSecondDigitWatcher extends EditableTextWatcher {
	public final OtpEntryFragment fragment;
	
	public OtpSecondDigitWatcher(OtpEntryFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onTextEdited(Editable editable) {
		if(editable.length()>0 && !fragment.autoFilled) {
			fragment.otpDigit2.removeTextChangedListener(this);
			// "15" after typing 5 becomes "5". Removing the listener first prevents this setText
			// from running the watcher again.
			fragment.otpDigit2.setText(editable.toString().substring(editable.length()-1, editable.length()));
			fragment.otpDigit2.addTextChangedListener(this);

			EditTextUtils.moveCursorToEnd(fragment.otpDigit2);
			fragment.otpDigit2.clearFocus();
			// Focus leaves this box first, so the cursor appears only in the third.
			fragment.otpDigit3.requestFocus();
			fragment.otpDigit3.setCursorVisible(true);

			OtpEntryFragment.setOtpInputState(fragment, false);
		}	
	}
}
