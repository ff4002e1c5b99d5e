/*
 * Keeps the fifth PIN box to one digit, moves focus to the sixth box after each manual entry, then
 * tries verification without a warning.
 */
package app.payment.form;

import android.text.Editable;

import ui.text.EditableTextWatcher;

public final class FifthPinWatcher extends EditableTextWatcher {

    public final DobFragment fragment;

    public FifthPinWatcher(final DobFragment dobFragment) {
        fragment = dobFragment;
    }

    @Override
    public final void onTextEdited(Editable editable) {
        // Skipped during SMS autofill and when the box becomes empty, as after a delete.
        if (editable.length() > 0 && !fragment.autoFilling) {
            // Detached so the setText below does not re-enter this method; typing 7 into a box
            // holding 4 gives "47", which is trimmed to "7".
            fragment.pin5.removeTextChangedListener(this);
            fragment.pin5.setText(editable.toString().substring(editable.length() - 1, editable.length()));
            fragment.pin5.addTextChangedListener(this);
            EditTextUtils.moveCursorToEnd(fragment.pin5);
            fragment.pin5.clearFocus();
            fragment.pin6.requestFocus();
            fragment.pin6.setCursorVisible(true);
            EditTextUtils.moveCursorToEnd(fragment.pin6);
            DobFragment.verifyEnteredPin(fragment, false);
        }
    }
}
