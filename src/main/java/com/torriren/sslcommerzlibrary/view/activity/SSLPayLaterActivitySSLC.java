/*
 * Builds the screen for paying later: onCreate fills the view fields from the layout, reads the
 * gateway response passed in the "main_response" extra, and posts a "check-enable" request whose
 * reply goes to PayLaterResponseHandler. The three request methods all send the same parameters
 * (phone, reg_id, enc_key, token, gateway session key, language) to a different "sslbnpl" endpoint
 * and differ only in the response handler. The confirm button asks "do you want to proceed" and on
 * yes calls startTransaction; showConfirmDialog leads to subscribeBnpl. mainResponse must be set
 * in onCreate before any of these methods runs, since each reads its session key.
 */
package com.torriren.sslcommerzlibrary.view.activity;

import app.helpers.ApiRequest;
import app.helpers.AppUtils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.sslc.ui.DialogDismissListener;
import app.sslc.ui.BnplConfirmResponseHandler;
import app.sslc.ui.PayLaterResponseHandler;
import app.sslc.ui.PayLaterResultHandler;
import app.sslc.ui.PreferenceEquality;
import app.sslc.ui.PreferenceStringReader;

import com.torriren.sslcommerzlibrary.R;
import com.torriren.sslcommerzlibrary.model.response.SSLCSdkMainResponseModel;
import com.torriren.sslcommerzlibrary.view.custom.SSLCCustomTextView;

import payment.viewmodel.PayLaterRequest;
import payment.viewmodel.RequestContext;

import java.util.HashMap;

/**
 * The view fields are public and the handlers are given this activity, so the handlers can reach
 * these views when replies arrive.
 */
public class SSLPayLaterActivitySSLC extends SSLCBaseActivity {
    public TextView tvRemainingCredit;
    public TextView tvTotalCredit;
    public TextView tvExpiryDate;
    public TextView tvPayLaterAmount;
    public TextView tvDueAmount;
    public TextView tvPayBefore;

    public TextView btnConfirmPayLater;
    public TextView tvStatus;

    public ProgressBar progressBar;

    public View divider;
    public LinearLayout dueLayout;

    /**
     * Parsed once in onCreate; supplies the button colour and the session key sent with every
     * request.
     */
    public SSLCSdkMainResponseModel mainResponse;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sslpay_later_sslc);

        tvRemainingCredit = findViewById(R.id.tvRemainingCredit);
        tvTotalCredit = findViewById(R.id.tvTotalCredit);
        tvExpiryDate = findViewById(R.id.tvExpiryDate);
        dueLayout = findViewById(R.id.layout4);

        tvPayLaterAmount = findViewById(R.id.tvPayLaterAmount);
        tvDueAmount = findViewById(R.id.tvDueAmount);
        tvPayBefore = findViewById(R.id.tvPayBefore);

        btnConfirmPayLater = findViewById(R.id.btnConfirmPayLater);
        progressBar = findViewById(R.id.progressBar);
        // Status text view, taken from the layout id textView8.
        tvStatus = findViewById(R.id.textView8);

        divider = findViewById(R.id.divider);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        // Shown before the check-enable request below is sent.
        showProgress("Loading...");

        TextView tvTnC = findViewById(R.id.textView16);
        // LinkMovementMethod lets links inside the terms text respond to taps.
        tvTnC.setMovementMethod(LinkMovementMethod.getInstance());

        Bundle b = getIntent().getExtras();

        // mainResponse is set only when the extra is present.
        if (getIntent().hasExtra("main_response")) {
            mainResponse = new SSLCSdkMainResponseModel().fromJSON(b.getString("main_response"));
        }

        // The active colour is joined to a leading '#', so a stored "1E88E5" becomes "#1E88E5";
        // Color.parseColor throws IllegalArgumentException if the result is not a valid colour
        // string.
        btnConfirmPayLater.setBackgroundColor(Color.parseColor("#" + mainResponse.getActiveColor()));

        PayLaterRequest payLaterRequest = new PayLaterRequest(this);

        // Preference values missing from the default preferences are sent as empty strings.
        String mobileNo = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("mobile_no", "");
        String regId = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("reg_id", "");
        String encKey = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("enc_key", "");
        String token = AppUtils.getToken(getApplicationContext());
        String sessionKey = mainResponse.getSessionkey();
        payLaterRequest.listener = new PayLaterResponseHandler(this);
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", mobileNo);
        params.put("reg_id", regId);
        params.put("enc_key", encKey);
        params.put("token", token);
        params.put("gw_session_key", sessionKey);
        // Adds a "lang" entry built from the "pref_key_language" setting, with "en" passed as the
        // default.
        PreferenceStringReader.putPreferenceString(payLaterRequest.context, "pref_key_language", "en", params, "lang");
        if (AppUtils.isNetworkAvailable(payLaterRequest.context)) {
            ApiRequest apiRequest = payLaterRequest.apiRequest;
            Context context = payLaterRequest.context;
            // the stored sdk type selects the live or the sandbox gateway
            apiRequest.configure(context, PreferenceEquality.isPreferenceEqual(context, "sdkType", "", "LIVE")
                    ? "https://api-epay.sslcommerz.com/securepay/api.php/"
                    : "https://sandbox.sslcommerz.com/securepay/api.php/", "sslbnpl/check-enable", "POST", params, payLaterRequest);
        } else {
            // Without a network no request is made, and the handler's fail path gets the localized
            // no-internet message.
            payLaterRequest.listener.payLaterFail(payLaterRequest.context.getResources()
                    .getString(R.string.ssl_internet_connection));
        }
    }

    @Override
    public final void setupViews() {
        // Repeats the toolbar setup from onCreate and also sets the pay-later title.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.ssl_sdk_pay_later));
        }

        // A confirmation dialog stands between the tap and the transaction request; "no" only
        // cancels it.
        btnConfirmPayLater.setOnClickListener(view -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.ssl_do_you_want_to_proceed);
            builder.setCancelable(true);

            builder.setPositiveButton(
                    R.string.ssl_yes,
                    this::startTransaction);

            builder.setNegativeButton(
                    R.string.ssl_no,
                    (dialog, id) -> dialog.cancel());

            AlertDialog alert = builder.create();
            alert.show();

        });
    }

    /**
     * Posts to "sslbnpl/transaction" with the same parameters as the onCreate check; the result
     * goes to PayLaterResultHandler.
     */
    public final void startTransaction(DialogInterface dialog, int which) {

        // Closes the confirmation dialog before the progress indicator is shown.
        dialog.cancel();

        showProgress("Processing...");

        // The request is built with the application context, not the activity.
        PayLaterRequest payLaterRequest = new PayLaterRequest(getApplicationContext());

        String mobileNo = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("mobile_no", "");
        String regId = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("reg_id", "");
        String encKey = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("enc_key", "");
        String token = AppUtils.getToken(getApplicationContext());
        String sessionKey = mainResponse.getSessionkey();
        payLaterRequest.listener = new PayLaterResultHandler(this);
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", mobileNo);
        params.put("reg_id", regId);
        params.put("enc_key", encKey);
        params.put("token", token);
        params.put("gw_session_key", sessionKey);
        PreferenceStringReader.putPreferenceString(payLaterRequest.context, "pref_key_language", "en", params, "lang");
        if (AppUtils.isNetworkAvailable(payLaterRequest.context)) {
            ApiRequest apiRequest = payLaterRequest.apiRequest;
            Context context = payLaterRequest.context;
            // Same live-or-sandbox choice as in onCreate.
            apiRequest.configure(context, PreferenceEquality.isPreferenceEqual(context, "sdkType", "", "LIVE")
                    ? "https://api-epay.sslcommerz.com/securepay/api.php/"
                    : "https://sandbox.sslcommerz.com/securepay/api.php/", "sslbnpl/transaction", "POST", params, payLaterRequest);
        } else {
            // On no network the result handler's fail path is called directly.
            payLaterRequest.listener.payLaterFail(payLaterRequest.context.getResources()
                    .getString(R.string.ssl_internet_connection));
        }
    }

    /**
     * Shows a custom dialog; "no" is handled by DialogDismissListener, and "yes" starts the
     * subscription request while the dialog stays open.
     */
    public final void showConfirmDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_confirm_bnpl_service);

        SSLCCustomTextView tvYes = dialog.findViewById(R.id.tvYes);
        SSLCCustomTextView tvNo = dialog.findViewById(R.id.tvNo);

        tvNo.setOnClickListener(new DialogDismissListener(this, dialog));

        // The dialog is passed on so BnplConfirmResponseHandler receives it along with the reply.
        tvYes.setOnClickListener(view -> subscribeBnpl(dialog, view));

        dialog.show();
    }

    /**
     * Posts to "sslbnpl/subscription" with the same parameters as the other requests; replies go
     * to BnplConfirmResponseHandler.
     */
    public final void subscribeBnpl(Dialog dialog, View view) {
        RequestContext bnplRequest = new RequestContext(getApplicationContext());

        String mobileNo = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("mobile_no", "");
        String regId = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("reg_id", "");
        String encKey = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("enc_key", "");
        String token = AppUtils.getToken(getApplicationContext());
        String sessionKey = mainResponse.getSessionkey();
        bnplRequest.listener = new BnplConfirmResponseHandler(this, dialog);
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", mobileNo);
        params.put("reg_id", regId);
        params.put("enc_key", encKey);
        params.put("token", token);
        params.put("gw_session_key", sessionKey);
        PreferenceStringReader.putPreferenceString(bnplRequest.context, "pref_key_language", "en", params, "lang");
        if (AppUtils.isNetworkAvailable(bnplRequest.context)) {
            ApiRequest apiRequest = bnplRequest.apiRequest;
            Context context = bnplRequest.context;
            apiRequest.configure(context, PreferenceEquality.isPreferenceEqual(context, "sdkType", "", "LIVE")
                    ? "https://api-epay.sslcommerz.com/securepay/api.php/"
                    : "https://sandbox.sslcommerz.com/securepay/api.php/", "sslbnpl/subscription", "POST", params, bnplRequest);
        } else {
            // This request type reports failure through confirmBnplServiceFail, not payLaterFail.
            bnplRequest.listener.confirmBnplServiceFail(bnplRequest.context.getResources()
                    .getString(R.string.ssl_internet_connection));
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's up arrow closes this screen; other items go to the base class.
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
