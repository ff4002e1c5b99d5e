/*
 * Re-checks the main mobile number on each edit and enables the mobile submit button only while
 * the whole field matches the local mobile pattern, hiding the keyboard on a match; the other
 * callbacks do nothing.
 */
package app.payment.form;

import android.text.Editable;
import android.text.TextWatcher;

import app.helpers.AppUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MobileNumberWatcher implements TextWatcher {
    public final OtpEntryFragment fragment;

    public MobileNumberWatcher(OtpEntryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the field directly, not the Editable argument. Example: "01812345678" and
        // "8801812345678" match, while "0181234567" is one digit short and disables the button.
        String mobileNumber = fragment.mobileInput.getText().toString();
        // Local mobile number with an optional +88 prefix
        Pattern pattern = Pattern.compile("^(?:\\+?88)?01[13-9]\\d{8}$", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(mobileNumber);
        if (matcher.matches()) {
            fragment.mobileSubmitButton.setEnabled(true);
            AppUtils.hideKeyboard(fragment.mobileInput);
        } else {
            fragment.mobileSubmitButton.setEnabled(false);
        }
    }
}
