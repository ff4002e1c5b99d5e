/*
 * Watcher for the third OTP box. It trims the box to the last character typed, hands focus to the
 * fourth box and reports the code as incomplete. It stays idle while autoFilled is set.
 */
package app.payment.form;

import android.text.Editable;

import ui.text.EditableTextWatcher;

public final class OtpThirdDigitWatcher extends EditableTextWatcher {
	public final OtpEntryFragment fragment;
	
	public OtpThirdDigitWatcher(OtpEntryFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onTextEdited(Editable editable) {
		if(editable.length()>0 && !fragment.autoFilled) {
			fragment.otpDigit3.removeTextChangedListener(this);
			// "82" after typing 2 becomes "2". Removing the listener first prevents this setText
			// from running the watcher again.
			fragment.otpDigit3.setText(editable.toString().substring(editable.length()-1, editable.length()));
			fragment.otpDigit3.addTextChangedListener(this);

			EditTextUtils.moveCursorToEnd(fragment.otpDigit3);
			fragment.otpDigit3.clearFocus();
			// Focus leaves this box first, so the cursor appears only in the fourth.
			fragment.otpDigit4.requestFocus();
			fragment.otpDigit4.setCursorVisible(true);

			OtpEntryFragment.setOtpInputState(fragment, false);
		}	
	}
}
