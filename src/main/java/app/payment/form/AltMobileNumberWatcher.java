/*
 * Re-checks the alternate mobile number on each edit and enables its submit button only while the
 * whole field matches the local mobile pattern, hiding the keyboard on a match; the before and
 * on-change callbacks do nothing.
 */
package app.payment.form;

import android.text.Editable;
import android.text.TextWatcher;

import app.helpers.AppUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AltMobileNumberWatcher implements TextWatcher {
    public final OtpEntryFragment fragment;

    public AltMobileNumberWatcher(OtpEntryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the field itself, not the Editable passed in, so the check runs on the field's
        // full current text.
        String mobileNumber = fragment.altMobileInput.getText().toString();
        // Local mobile number with an optional +88 prefix
        Pattern pattern = Pattern.compile("^(?:\\+?88)?01[13-9]\\d{8}$", Pattern.CASE_INSENSITIVE);
        // Example: "01712345678" and "+8801712345678" match; "01212345678" fails because the digit
        // after "01" must be 1 or 3 to 9, and any extra or missing digit fails because the pattern
        // is anchored.
        Matcher matcher = pattern.matcher(mobileNumber);
        if (matcher.matches()) {
            fragment.altMobileSubmitButton.setEnabled(true);
            AppUtils.hideKeyboard(fragment.mobileInput);
        } else {
            fragment.altMobileSubmitButton.setEnabled(false);
        }
    }
}
