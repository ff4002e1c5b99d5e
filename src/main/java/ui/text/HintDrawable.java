/*
 * Draws a hint string as a Drawable sized and styled from the owning SSLCCustomEdittext. The
 * bounds are computed once in the constructor. Each draw copies the edit text's paint, applies the
 * hint size and the hint colour for the current state, and places the text on the first line's
 * baseline.
 */
package ui.text;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import com.torriren.sslcommerzlibrary.view.custom.SSLCCustomEdittext;

public final class HintDrawable extends Drawable {
    public final SSLCCustomEdittext editText;
    public final String text;

    public HintDrawable(SSLCCustomEdittext edittext, String hintText) {
        super();
        editText = edittext;
        text = hintText;
        Paint paint = new Paint(editText.getPaint());

        paint.setTextSize(editText.hintTextSize);

        // Width is the truncated measured width plus 2 px: a measured 37.6 becomes 37 + 2 = 39.
        int desiredWidth = (int) paint.measureText(text) + 2;

        // Height is the hint text size cast to int, so a size of 14.5 gives 14.
        setBounds(0, 0, desiredWidth, (int) editText.hintTextSize);
    }

    @Override
    public void draw(Canvas canvas) {

        final Paint paint = new Paint(editText.getPaint());
        // The colour comes from the edit text's current drawable state, with 0 (transparent) when
        // no colour matches it.
        paint.setColor(editText.hintTextColors.getColorForState(editText.getDrawableState(), 0));

        paint.setTextSize(editText.hintTextSize);

        // With a null Rect, getLineBounds returns only the baseline of the first line.
        int lineBaseline = editText.getLineBounds(0, null);

        canvas.drawText(text, 0, canvas.getClipBounds().top + lineBaseline, paint);
    }

    /**
     * Alpha and colour filter are ignored; the colour is set on each draw.
     */
    @Override
    public void setAlpha(int i) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }
}
