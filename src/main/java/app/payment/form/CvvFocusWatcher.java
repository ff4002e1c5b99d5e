/*
 * After each edit of the watched text it revalidates the fragment's form. Once the text is long
 * enough for the card type detected from fragment.cardNumber, it moves focus to the CVV input and
 * makes the cursor visible.
 */
package app.payment.form;

import android.text.Editable;
import android.text.TextWatcher;

import app.helpers.CardTypeMatcher;

import com.torriren.sslcommerzlibrary.model.util.SSLCEnums;

public final class CvvFocusWatcher implements TextWatcher {
    public final OtpEntryFragment fragment;

    public CvvFocusWatcher(OtpEntryFragment fragment) {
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
        // Amex uses four digits, other card types three
        if (CardTypeMatcher.matchesType(SSLCEnums.CardType.Amex, fragment.cardNumber) && s.length() >= 4) {
            fragment.cvvInput.requestFocus();
            fragment.cvvInput.setCursorVisible(true);
        } else if (!CardTypeMatcher.matchesType(SSLCEnums.CardType.Amex, fragment.cardNumber)) {
            if (s.length() >= 3) {
                fragment.cvvInput.requestFocus();
                fragment.cvvInput.setCursorVisible(true);
            }
        }
    }
}
