/*
 * Applies the Roboto Regular asset font to a TextView, loading it at most once into a shared
 * static cache. Lookup and loading run inside a lock on the cache, so concurrent callers do not
 * load it twice.
 */
package ui.text;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import java.util.Hashtable;

public abstract class TypefaceLoader {
    public static final Hashtable typefaceCache = new Hashtable();

    public static void applyRobotoFont(TextView textView) {
        Context context;
        Typeface tf;
        context = textView.getContext();

        synchronized (typefaceCache) {
            tf = null;

            if (!typefaceCache.containsKey("fonts/Roboto-Regular.ttf")) {
                try {
                    // If loading from assets throws, nothing is cached and the next call tries
                    // again.
                    tf = Typeface.createFromAsset(context
                            .getAssets(), "fonts/Roboto-Regular.ttf");
                    typefaceCache.put("fonts/Roboto-Regular.ttf", tf);
                } catch (Exception e) {
                    // nothing was cached, so the lookup below yields null
                }

            }
            tf = (Typeface) typefaceCache.get("fonts/Roboto-Regular.ttf");
        }
        // tf can be null here when loading failed; the view then gets a null typeface with NORMAL
        // style.
        textView.setTypeface(tf, Typeface.NORMAL);
    }
}
