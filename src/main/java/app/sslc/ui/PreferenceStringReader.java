package app.sslc.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.HashMap;

/**
 * Copies a string preference into a map under a different key.
 */
public abstract class PreferenceStringReader {
    // putting shared preference values in map
    public static void putPreferenceString(Context context, String key, String defaultValue, HashMap map, String nameKey) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String value = sharedPreferences.getString(key, defaultValue);
        // Stores defaultValue, which may be null, when key is absent. A non-string value under key
        // makes getString throw ClassCastException.
        map.put(nameKey, value);
    }
}
