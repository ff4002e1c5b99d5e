/*
 * Keeps the fourth PIN box to one digit, moves focus to the fifth box after each manual entry,
 * then tries verification without a warning.
 */
package app.payment.form;

import android.text.Editable;

import ui.text.EditableTextWatcher;

public final class FourthPinWatcher extends EditableTextWatcher {

    public final DobFragment fragment;

    public FourthPinWatcher(final DobFragment dobFragment) {
        fragment = dobFragment;
    }

    @Override
    public final void onTextEdited(Editable editable) {
        // Ignores SMS autofill writes and empty text, so clearing the box leaves focus where it
        // is.
        if (editable.length() > 0 && !fragment.autoFilling) {
            // Removed during the rewrite to avoid recursion; "52" becomes "2", the last digit
            // typed.
            fragment.pin4.removeTextChangedListener(this);
            fragment.pin4.setText(editable.toString().substring(editable.length() - 1, editable.length()));
            fragment.pin4.addTextChangedListener(this);
            EditTextUtils.moveCursorToEnd(fragment.pin4);
            fragment.pin4.clearFocus();
            fragment.pin5.requestFocus();
            fragment.pin5.setCursorVisible(true);
            DobFragment.verifyEnteredPin(fragment, false);
        }
    }
}
