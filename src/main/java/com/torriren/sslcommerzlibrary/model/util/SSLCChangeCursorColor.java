/*
 * Replaces an EditText's cursor with a solid bar in a given colour, only on API 29 and later.
 */
package com.torriren.sslcommerzlibrary.model.util;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.widget.EditText;

/**
 * Paints an edit text's cursor in a colour.
 */
public class SSLCChangeCursorColor {
    public final Context context;

    public SSLCChangeCursorColor(Context context) {
        this.context = context;
    }

    public void setCursorColor(EditText editText, int color) {
        // setTextCursorDrawable exists from API 29; on older devices nothing changes and the
        // default cursor stays.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            GradientDrawable cursor = new GradientDrawable();
            cursor.setColor(color);
            // Width is 2 dp in pixels, truncated, so density 2.75 gives 5 px; height is the text
            // size in pixels.
            cursor.setSize((int) (2 * context.getResources().getDisplayMetrics().density), (int) editText.getTextSize());
            editText.setTextCursorDrawable(cursor);
        }
    }
}
