/*
 * Re-runs the fragment's validateForm after every text change, for fields that need no formatting
 * or focus handling of their own; the before and on-change callbacks do nothing.
 */
package app.payment.form;

import android.text.Editable;
import android.text.TextWatcher;

public final class FormRefreshWatcher implements TextWatcher {
    public final OtpEntryFragment fragment;

    public FormRefreshWatcher(OtpEntryFragment fragment) {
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
        fragment.validateForm();
    }
}
