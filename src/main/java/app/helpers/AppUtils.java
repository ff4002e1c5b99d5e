/*
 * Holds static flags and collections that every payment screen shares, plus stateless helpers for
 * toasts, the keyboard, connectivity, stored preferences, amount formatting, card expiry checks
 * and state-based backgrounds. The static fields are plain mutable globals, so one screen's change
 * to the login or session state is seen by all of them. getToken and getParams only read the
 * default shared preferences, so they return "" until their keys have been written elsewhere.
 */
package app.helpers;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.torriren.sslcommerzlibrary.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Shared state and helpers of the payment screens.
 */
public abstract class AppUtils {
    public static boolean debugMode = false;
    /**
     * The cards tab reads this to hide its register prompt for a logged-in customer, and its
     * logout path writes it.
     */
    public static boolean loggedIn = false;
    public static boolean isSessionActive = false;

    // Items kept for the logged-in customer; logout clears them.
    public static final List<Object> cachedItems = new ArrayList<>();

    // Saved-card indexes whose moto attempt failed.
    public static final HashMap<String, Boolean> motoCardMap = new HashMap<>();

    /**
     * Shows the message in the library's own toast layout.
     */
    public static void showMessage(Context context, String message) {
        // Inflated with no parent because a toast view is never attached to a parent layout.
        View view = LayoutInflater.from(context).inflate(R.layout.custom_toast_layout_sslc, null);
        ((TextView) view.findViewById(R.id.toastText)).setText(message);
        Toast toast = new Toast(context.getApplicationContext());
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(view);
        toast.show();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void hideKeyboard(View view) {
        // A null view returns at once, without looking up the input method service.
        if (view == null) return;
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // With flags 0 the keyboard is hidden however it was opened.
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and having no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The token the session was opened with, "" before the start.
     */
    public static String getToken(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("token", "");
    }

    /**
     * The merchant's initialization as it was sent to open the session, "" before the start.
     */
    public static String getParams(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("params", "");
    }

    /**
     * "1500" gives "1,500.00"; text that is no number is returned as it is.
     */
    public static String formatAmount(String amount) {
        try {
            // Locale.US fixes the separators: "1234.5" gives "1,234.50". Double.parseDouble throws
            // NullPointerException on null, so a null amount comes back as null.
            return String.format(Locale.US, "%,.2f", Double.parseDouble(amount));
        } catch (NumberFormatException | NullPointerException e) {
            return amount;
        }
    }

    /**
     * True for "MM/YY" with a month from 01 to 12 that has not ended yet.
     */
    public static boolean isValidExpiry(String expiry) {
        // The pattern rejects "13/25" or "1/25" before any parsing happens, and a null expiry
        // throws here, so callers must pass text.
        if (!expiry.matches("(0[1-9]|1[0-2])/[0-9]{2}")) return false;
        SimpleDateFormat format = new SimpleDateFormat("MM/yy", Locale.US);
        // Non-lenient parsing keeps out-of-range fields from rolling into the next month or year.
        format.setLenient(false);
        try {
            Calendar end = Calendar.getInstance();
            // The parsed date is the first day of the given month, and yy is read within
            // SimpleDateFormat's window of 80 years back and 20 years ahead.
            end.setTime(format.parse(expiry));
            // Moving one month forward gives the moment the card stops being valid, so a card
            // marked with month M passes until month M+1 begins.
            end.add(Calendar.MONTH, 1);
            return Calendar.getInstance().before(end);
        } catch (java.text.ParseException e) {
            return false;
        }
    }

    /**
     * A background in the pressed colour while pressed, the enabled colour while enabled and the
     * disabled colour otherwise.
     */
    public static Drawable createBackground(int enabledColor, int pressedColor, int disabledColor) {
        StateListDrawable drawable = new StateListDrawable();
        // StateListDrawable uses the first state set that matches, so pressed must come before
        // enabled, or a pressed enabled view would show the enabled colour.
        drawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(pressedColor));
        drawable.addState(new int[]{android.R.attr.state_enabled}, new ColorDrawable(enabledColor));
        // The empty set matches any state, so it applies only when neither of the earlier sets
        // matched, which means the view is disabled.
        drawable.addState(new int[]{}, new ColorDrawable(disabledColor));
        return drawable;
    }
}
