/*
 * A text view whose only addition is applying the Roboto font through TypefaceLoader, once, in the
 * constructor used for XML inflation.
 */
package com.torriren.sslcommerzlibrary.view.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import ui.text.TypefaceLoader;

/**
 * A text view in the library's font.
 */
public class SSLCCustomTextView extends AppCompatTextView {

    public SSLCCustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypefaceLoader.applyRobotoFont(this);
    }
}
