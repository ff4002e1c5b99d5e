/*
 * Writes a received code into the six PIN boxes, one character per box.
 */
package app.payment.form;

import app.callbacks.SmsCodeListener;

public final class SmsAutofillListener implements SmsCodeListener {

    public final DobFragment fragment;

    public SmsAutofillListener(final DobFragment dobFragment) {
        fragment = dobFragment;
    }

    @Override
    public final void fillOtpDigits(String code) {
        // Set first so boxes one to five keep focus still; the sixth box's watcher then submits
        // the PIN and clears the flag. The code needs six or more characters, or charAt throws.
        fragment.autoFilling = true;
        fragment.pin1.setText(String.valueOf(code.charAt(0)));
        fragment.pin2.setText(String.valueOf(code.charAt(1)));
        fragment.pin3.setText(String.valueOf(code.charAt(2)));
        fragment.pin4.setText(String.valueOf(code.charAt(3)));
        fragment.pin5.setText(String.valueOf(code.charAt(4)));
        fragment.pin6.setText(String.valueOf(code.charAt(5)));
    }
}
