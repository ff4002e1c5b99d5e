/*
 * Keeps the third PIN box to one digit, moves focus to the fourth box after each manual entry,
 * then tries verification without a warning.
 */
package app.payment.form;

import android.text.Editable;

import ui.text.EditableTextWatcher;

public final class ThirdPinWatcher extends EditableTextWatcher {

    public final DobFragment fragment;

    public ThirdPinWatcher(final DobFragment dobFragment) {
        fragment = dobFragment;
    }

    @Override
    public final void onTextEdited(Editable editable) {
        // Ignores SMS autofill writes and empty text, so clearing the box leaves focus where it
        // is.
        if (editable.length() > 0 && !fragment.autoFilling) {
            // Removed during the rewrite to avoid recursion; "90" becomes "0", the last digit
            // typed.
            fragment.pin3.removeTextChangedListener(this);
            fragment.pin3.setText(editable.toString().substring(editable.length() - 1, editable.length()));
            fragment.pin3.addTextChangedListener(this);
            EditTextUtils.moveCursorToEnd(fragment.pin3);
            fragment.pin3.clearFocus();
            fragment.pin4.requestFocus();
            fragment.pin4.setCursorVisible(true);
            DobFragment.verifyEnteredPin(fragment, false);
        }
    }
}
