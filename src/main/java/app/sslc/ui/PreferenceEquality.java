package app.sslc.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Compares a string preference with an expected value.
 */
public abstract class PreferenceEquality {
    // check if shared preference is equals to a particular value of string
    public static boolean isPreferenceEqual(Context context, String key, String defaultValue, String expected) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String value = sharedPreferences.getString(key, defaultValue);
        // If key is absent and defaultValue is null, this throws NullPointerException, so pass a
        // non-null default.
        return value.equals(expected);
    }
}
