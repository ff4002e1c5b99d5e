package ui.text;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A utility class for TextWatcher with unsupported method's default empty implementations.
 */
public abstract class EditableTextWatcher implements TextWatcher {


    /**
     * This method is called to notify you that, somewhere within s, the text has been changed. It is
     * legitimate to make further changes to s from this callback, but be careful not to get yourself
     * into an infinite loop, because any changes you make will cause this method to be called again
     * recursively. (You are not told where the change took place because other afterTextChanged()
     * methods may already have made other changes and invalidated the offsets. But if you need to know
     * here, you can use setSpan(Object, int, int, int) in onTextChanged(CharSequence, int, int, int)
     * to mark your place and then look up from here where the span ended up.
     *
     * @param s Editable
     */
    @Override
    public final void afterTextChanged(Editable s) {
        // This runs on every change, including when the text becomes empty.
        onTextEdited(s);
    }

    /**
     * Receives the same Editable as afterTextChanged. Changing it here triggers afterTextChanged,
     * and therefore this method, again.
     */
    public abstract void onTextEdited(Editable s);

    /**
     * This method is called to notify you that, within s, the count characters beginning at start are
     * about to be replaced by new text with length after. It is an error to attempt to make changes to s
     * from this callback.
     *
     * @param s         CharSequence
     * @param start     Index where the characters will be replaced.
     * @param count     Number of characters to be replaced.
     * @param afterText Number of characters to be added.
     */
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int afterText) {
        // Both other callbacks are final and do nothing, so onTextEdited is the only hook left to
        // subclasses.
    }

    /**
     * This method is called to notify you that, within s, the count characters beginning at start have
     * just replaced old text that had length before. It is an error to attempt to make changes to s
     * from this callback.
     *
     * @param s          CharSequence
     * @param start      Index where the characters were replaced.
     * @param beforeText Number of characters replaced
     * @param countText  Number of characters replaced with.
     */
    @Override
    public final void onTextChanged(CharSequence s, int start, int beforeText, int countText) {
    }
}
