/*
 * Fills all six OTP boxes from a received SMS code, one character per box, in order.
 */
package app.payment.form;

import app.callbacks.SmsCodeListener;

public final class OtpFillListener implements SmsCodeListener{
	public final OtpEntryFragment fragment;
	
	public OtpFillListener(OtpEntryFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
    public void fillOtpDigits(String message) {
        
        // Set first so that the first five boxes' watchers skip their trimming and focus moves
        // during the writes below. The sixth box's watcher has no such check and still runs.
        fragment.autoFilled = true;
        
        // The message must be at least six characters long, or charAt throws. Characters after the
        // sixth are ignored.
        fragment.otpDigit1.setText(String.valueOf(message.charAt(0)));
        fragment.otpDigit2.setText(String.valueOf(message.charAt(1)));
        fragment.otpDigit3.setText(String.valueOf(message.charAt(2)));
        fragment.otpDigit4.setText(String.valueOf(message.charAt(3)));
        fragment.otpDigit5.setText(String.valueOf(message.charAt(4)));
        fragment.otpDigit6.setText(String.valueOf(message.charAt(5)));
	
    }
}
