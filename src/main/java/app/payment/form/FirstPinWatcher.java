/*
 * Keeps the first PIN box to one digit, moves focus to the second box after each manual entry,
 * then tries verification without a warning.
 */
package app.payment.form;

import android.text.Editable;

import ui.text.EditableTextWatcher;

public final class FirstPinWatcher extends EditableTextWatcher {

    public final DobFragment fragment;

    public FirstPinWatcher(final DobFragment dobFragment) {
        fragment = dobFragment;
    }

    @Override
    public final void onTextEdited(Editable editable) {
        // Ignores SMS autofill writes and empty text, so clearing the box leaves focus where it
        // is.
        if (editable.length() > 0 && !fragment.autoFilling) {
            // Removed during the rewrite to avoid recursion; "38" becomes "8", the last digit
            // typed.
            fragment.pin1.removeTextChangedListener(this);
            fragment.pin1.setText(editable.toString().substring(editable.length() - 1, editable.length()));
            fragment.pin1.addTextChangedListener(this);
            EditTextUtils.moveCursorToEnd(fragment.pin1);
            fragment.pin1.clearFocus();
            fragment.pin2.requestFocus();
            fragment.pin2.setCursorVisible(true);
            DobFragment.verifyEnteredPin(fragment, false);
        }
    }
}
