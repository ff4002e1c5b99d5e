/*
 * start is the single entry point. It stores the host listener in the static field that the
 * screens report to, hands the order to the DOB and OTP fragments through their static fields, and
 * saves the SDK type, store id, transaction id and the order's JSON to default shared preferences.
 * It then opens the gateway session. Because these are statics, a second start replaces the first
 * payment's listener and order.
 */
package com.torriren.sslcommerzlibrary.view.singleton;

import android.content.Context;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.torriren.sslcommerzlibrary.model.initializer.SSLCommerzInitialization;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCTransactionResponseListener;

import app.helpers.AppUtils;
import app.payment.form.DobFragment;
import app.payment.form.OtpEntryFragment;
import payment.viewmodel.SessionViewModel;

/**
 * The library's entry for the merchant's app. Every screen reports the payment's result to
 * sslcTransactionResponseListener.
 */
public class IntegrateSSLCommerz {
    public static SSLCTransactionResponseListener sslcTransactionResponseListener;

    /**
     * Starts a payment: keeps the merchant's order and listener, asks the gateway for the session
     * and opens the main screen with it.
     */
    public static void start(Context context, SSLCommerzInitialization initialization, SSLCTransactionResponseListener listener) {
        // Set before the session is requested, so the field is filled before any screen of this
        // payment runs.
        sslcTransactionResponseListener = listener;
        // What the request log is told of the order; the store's password stays out.
        JsonObject params = new Gson().toJsonTree(initialization).getAsJsonObject();
        params.remove("store_passwd");
        DobFragment.initialization = initialization;
        OtpEntryFragment.initialization = initialization;
        // Whether the customer is logged in is the new session's to tell.
        AppUtils.loggedIn = false;
        // commit() writes synchronously, unlike apply(). GatewayRequest.post can therefore read
        // sdkType right after, and it picks the live gateway only when that value equals "LIVE".
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("sdkType", initialization.getSdkType())
                .putString("ssl_store_id", initialization.getStore_id())
                .putString("ssl_tran_id", initialization.getTran_id())
                .putString("params", params.toString())
                .commit();
        // The application context is passed, so the view model does not hold on to the caller's
        // activity.
        new SessionViewModel(context.getApplicationContext()).openSession(initialization);
    }
}
