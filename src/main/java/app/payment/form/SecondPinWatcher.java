/*
 * Keeps the second PIN box to one digit, moves focus to the third box after each manual entry,
 * then tries verification without a warning.
 */
package app.payment.form;

import android.text.Editable;

import ui.text.EditableTextWatcher;

public final class SecondPinWatcher extends EditableTextWatcher {

    public final DobFragment fragment;

    public SecondPinWatcher(final DobFragment dobFragment) {
        fragment = dobFragment;
    }

    @Override
    public final void onTextEdited(Editable editable) {
        // Ignores SMS autofill writes and empty text, so clearing the box leaves focus where it
        // is.
        if (editable.length() > 0 && !fragment.autoFilling) {
            // Removed during the rewrite to avoid recursion; "16" becomes "6", the last digit
            // typed.
            fragment.pin2.removeTextChangedListener(this);
            fragment.pin2.setText(editable.toString().substring(editable.length() - 1, editable.length()));
            fragment.pin2.addTextChangedListener(this);
            EditTextUtils.moveCursorToEnd(fragment.pin2);
            fragment.pin2.clearFocus();
            fragment.pin3.requestFocus();
            fragment.pin3.setCursorVisible(true);
            DobFragment.verifyEnteredPin(fragment, false);
        }
    }
}
