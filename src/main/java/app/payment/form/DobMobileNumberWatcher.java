/*
 * Watches the DOB mobile number field and keeps the fragment's verify button enabled only while
 * the number is well formed and its operator prefix, appended to the session's DOB channel, names
 * a DobChannel constant. The number is read from the fragment's field, not from the Editable
 * passed in. A match also hides the keyboard. Every other outcome, including input that is too
 * short, disables the button.
 */
package app.payment.form;

import android.text.Editable;
import android.text.TextWatcher;

import app.helpers.AppUtils;

import com.torriren.sslcommerzlibrary.model.util.SSLCEnums;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Enables the verify button only for a well-formed mobile number whose channel-plus-prefix code
 * names a DobChannel. Every other outcome disables it.
 */
public final class DobMobileNumberWatcher implements TextWatcher {

    public final DobFragment fragment;

    public DobMobileNumberWatcher(final DobFragment dobFragment) {
        fragment = dobFragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // The number comes from the fragment's field, so this watcher has to be attached to that
        // same field.
        String mobile = fragment.mobileNumber.getText().toString();
        // Shorter input can never match the pattern, which needs at least 11 characters, so it
        // goes straight to disabling the button.
        if (mobile.length() >= 11) {
            // Accepts "01", then 1 or 3-9, then eight digits, with an optional "88" or "+88"
            // before it. For example, "01712345678" matches and "01212345678" does not.
            Pattern pattern = Pattern.compile("^(?:\\+?88)?01[13-9]\\d{8}$", Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(mobile);
            boolean isValid = matcher.matches();
            if (isValid) {
                // The channel name plus the number's operator prefix must match a supported DOB channel
                // (the first three of the last eleven digits, so after any "88" or "+88")
                String code = fragment.mainResponse.getDobChannel() + mobile.substring(mobile.length() - 11, mobile.length() - 8);
                // The set of constant names is rebuilt on each edit, and the code must equal one
                // name exactly.
                Set<String> channels = new HashSet<>();
                for (SSLCEnums.DobChannel channel : SSLCEnums.DobChannel.values()) {
                    channels.add(channel.name());
                }
                if (channels.contains(code)) {
                    fragment.verifyButton.setEnabled(true);
                    AppUtils.hideKeyboard(fragment.mobileNumber);
                    return;
                }
            }
        }
        fragment.verifyButton.setEnabled(false);
    }
}
