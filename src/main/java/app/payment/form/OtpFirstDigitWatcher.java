/*
 * Watcher for the first OTP box. It trims the box to the last character typed, hands focus to the
 * second box and reports the code as incomplete. It stays idle while autoFilled is set.
 */
package app.payment.form;

import android.text.Editable;

import ui.text.EditableTextWatcher;

public final class OtpFirstDigitWatcher extends EditableTextWatcher {
	public final OtpEntryFragment fragment;
	
	public OtpFirstDigitWatcher(OtpEntryFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onTextEdited(Editable editable) {
		if(editable.length()>0 && !fragment.autoFilled) {
			fragment.otpDigit1.removeTextChangedListener(this);
			// "27" after typing 7 becomes "7". Removing the listener first prevents this setText
			// from running the watcher again.
			fragment.otpDigit1.setText(editable.toString().substring(editable.length()-1, editable.length()));
			fragment.otpDigit1.addTextChangedListener(this);
			EditTextUtils.moveCursorToEnd(fragment.otpDigit1);

			// Focus leaves this box before the next one takes it, so only one box shows a cursor.
			fragment.otpDigit1.clearFocus();
			fragment.otpDigit2.requestFocus();
			fragment.otpDigit2.setCursorVisible(true);

			OtpEntryFragment.setOtpInputState(fragment, false);
		}	
	}
}
