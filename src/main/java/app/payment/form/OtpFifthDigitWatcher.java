/*
 * Watcher for the fifth OTP box that keeps only the character just typed and then moves focus on
 * to the sixth box. It does nothing while the fragment's autoFilled flag is set, so SMS autofill
 * can write every box without focus jumping.
 */
package app.payment.form;

import android.text.Editable;

import ui.text.EditableTextWatcher;

public final class OtpFifthDigitWatcher extends EditableTextWatcher {
	public final OtpEntryFragment fragment;
	
	public OtpFifthDigitWatcher(OtpEntryFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onTextEdited(Editable editable) {
		if(editable.length()>0 && !fragment.autoFilled) {
			fragment.otpDigit5.removeTextChangedListener(this);
			// Keeps only the last character. A box holding "48" after typing 8 becomes "8". The
			// watcher is detached around setText so this change doesn't call it again.
			fragment.otpDigit5.setText(editable.toString().substring(editable.length()-1, editable.length()));
			fragment.otpDigit5.addTextChangedListener(this);

			EditTextUtils.moveCursorToEnd(fragment.otpDigit5);
			fragment.otpDigit5.clearFocus();
			fragment.otpDigit6.requestFocus();
			fragment.otpDigit6.setCursorVisible(true);
			EditTextUtils.moveCursorToEnd(fragment.otpDigit6);

			// The fifth box passes false; only the sixth box's watcher passes true.
			OtpEntryFragment.setOtpInputState(fragment, false);
		}	
	}
}
