/*
 * Applies the Roboto font through TypefaceLoader. On every text change it puts a HintDrawable
 * showing the hint in the right-hand compound slot while the field is non-empty, and clears that
 * slot when the field empties or has no hint.
 */
package com.torriren.sslcommerzlibrary.view.custom;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import ui.text.HintDrawable;
import ui.text.TypefaceLoader;

/**
 * An edit text in the library's font. While it holds text its hint stays readable at its end,
 * drawn smaller by HintDrawable.
 */
public class SSLCCustomEdittext extends AppCompatEditText {
    public float hintTextSize;
    public ColorStateList hintTextColors;

    public SSLCCustomEdittext(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypefaceLoader.applyRobotoFont(this);
        // Taken once at construction, at three quarters of the text size: a 16px text gives a 12px
        // hint. A later text size change does not update it.
        hintTextSize = getTextSize() * 0.75f;
        hintTextColors = getHintTextColors();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // The constructor of TextView sets the text before this class has its hint's look.
        if (hintTextColors == null) return;
        CharSequence hint = getHint();
        // The drawable is rebuilt on every change. setCompoundDrawables, unlike its
        // WithIntrinsicBounds variant, uses the bounds already set on the drawable.
        setCompoundDrawables(null, null, text.length() > 0 && hint != null ? new HintDrawable(this, hint.toString()) : null, null);
    }
}
