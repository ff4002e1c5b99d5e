package com.torriren.sslcommerzlibrary.view.custom;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import ui.text.TypefaceLoader;

/**
 * An edit text in the library's font. Its hint size and colours are those HintDrawable draws a
 * hint with.
 */
public class SSLCCustomEdittext extends AppCompatEditText {
    public float hintTextSize;
    public ColorStateList hintTextColors;

    public SSLCCustomEdittext(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypefaceLoader.applyRobotoFont(this);
        hintTextSize = getTextSize();
        hintTextColors = getHintTextColors();
    }
}
