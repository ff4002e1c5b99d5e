/*
 * Formats an MM/YY expiry field as the user types and checks it once it is complete. onTextChanged
 * inserts or removes the slash after the month. afterTextChanged revalidates the form and, at five
 * characters, either reports an invalid date or moves focus to the CVV input.
 */
package app.payment.form;

import android.text.Editable;
import android.text.TextWatcher;

import app.helpers.AppUtils;

import com.torriren.sslcommerzlibrary.R;

public final class ExpiryDateWatcher implements TextWatcher {
    public final OtpEntryFragment fragment;

    public ExpiryDateWatcher(OtpEntryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        String value = charSequence.toString();
        // Insert the "/" after the month, and drop it again when deleting back over it
        if (value.length() == 2 && start == 1) {
            // setText calls this watcher again; the nested call sees three characters (or one in
            // the branch below), so neither branch fires a second time.
            fragment.expiryInput.setText(value + "/");
            fragment.expiryInput.setSelection(value.length() + 1);
        } else if (value.length() == 2 && before == 1) {
            String tempValue = value.substring(0, 1);
            fragment.expiryInput.setText(tempValue);
            fragment.expiryInput.setSelection(tempValue.length());

        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.validateForm();
        // Five characters is the full "MM/YY" form; AppUtils.isValidExpiry decides whether the
        // date is valid.
        if (s.length() == 5) {
            if (!AppUtils.isValidExpiry(s.toString())) {
                AppUtils.showMessage(fragment.getActivity(), fragment.getActivity().getString(R.string.ssl_invalid_expire_date));
            } else {
                fragment.cvvInput.requestFocus();
                fragment.cvvInput.setCursorVisible(true);
            }
        }
    }
}
