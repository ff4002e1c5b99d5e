/*
 * Keeps the last PIN box to one digit and submits the full PIN, warning if an earlier box is
 * empty.
 */
package app.payment.form;

import android.text.Editable;

import ui.text.EditableTextWatcher;

public final class SixthPinWatcher extends EditableTextWatcher {

    public final DobFragment fragment;

    public SixthPinWatcher(final DobFragment dobFragment) {
        fragment = dobFragment;
    }

    @Override
    public final void onTextEdited(Editable editable) {
        // Unlike the other boxes, this does not check autoFilling; the sixth digit written by
        // SmsAutofillListener reaches verifyEnteredPin, which clears the flag and submits all six
        // digits.
        if (editable.length() > 0) {
            fragment.pin6.removeTextChangedListener(this);
            fragment.pin6.setText(editable.toString().substring(editable.length() - 1, editable.length()));
            fragment.pin6.addTextChangedListener(this);
            EditTextUtils.moveCursorToEnd(fragment.pin6);
            // true makes a missing digit show the length warning instead of failing silently.
            DobFragment.verifyEnteredPin(fragment, true);
        }
    }
}
