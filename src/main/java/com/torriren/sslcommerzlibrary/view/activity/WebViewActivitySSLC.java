/*
 * Loads the gateway's redirect URL in a WebView with JavaScript enabled. PaymentWebViewClient and
 * ProgressWebChromeClient are both built with the activity, and its public fields (progressBar,
 * sessionKey, initialization, merchantValidator) are all set before the page loads. The activity
 * also implements the validator's callbacks: the answer's status picks transactionSuccess or
 * transactionFail on the host listener, and every path ends with finish().
 */
package com.torriren.sslcommerzlibrary.view.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.torriren.sslcommerzlibrary.R;
import com.torriren.sslcommerzlibrary.model.initializer.SSLCommerzInitialization;
import com.torriren.sslcommerzlibrary.model.response.SSLCTransactionInfoModel;
import com.torriren.sslcommerzlibrary.model.util.SSLCEnums;
import com.torriren.sslcommerzlibrary.view.singleton.IntegrateSSLCommerz;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCMerchantValidatorListener;

import app.helpers.AppUtils;
import app.sslc.ui.PaymentWebViewClient;
import app.sslc.ui.ProgressWebChromeClient;
import payment.viewmodel.MerchantValidator;

/**
 * The gateway's payment page. Once it reaches the merchant's success URL the order is validated
 * with the store's credentials and the result goes to the host app's listener. A failed attempt
 * of a session that allows several returns to the payment screen instead.
 */
public class WebViewActivitySSLC extends AppCompatActivity implements SSLCMerchantValidatorListener {
    public ProgressBar progressBar;
    // The session key of the payment.
    public String sessionKey;
    public MerchantValidator merchantValidator;
    public SSLCommerzInitialization initialization;
    public WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_sslc);
        progressBar = findViewById(R.id.progress_bar);
        webView = findViewById(R.id.web_view);
        sessionKey = getIntent().getStringExtra("session_key");
        // This is the order given to IntegrateSSLCommerz.start, carried as a Serializable extra;
        // it is null if the extra is absent.
        initialization = (SSLCommerzInitialization) getIntent().getSerializableExtra("sdkMainResponse");
        merchantValidator = new MerchantValidator(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new PaymentWebViewClient(this));
        webView.setWebChromeClient(new ProgressWebChromeClient(this));
        // The clients are attached before the first load, so that load's callbacks go through
        // them.
        webView.loadUrl(getIntent().getStringExtra("redirectUrl"));
    }

    @Override
    public void merchantValidatorSuccess(SSLCTransactionInfoModel model) {
        // A status counts as valid when its lower-cased form starts with "valid". "VALID" and
        // "VALIDATED" pass; "FAILED", "INVALID" and a null status do not.
        boolean valid = model.getStatus() != null && model.getStatus().toLowerCase().startsWith("valid");
        // A failure in a session that allows several attempts shows the error, or the generic
        // failed text, and closes without setting a result. The host listener is not told.
        if (!valid && getIntent().getBooleanExtra(SSLCEnums.Params.isMultiAttempt.name(), false)) {
            AppUtils.showMessage(this, model.getError() != null ? model.getError() : getString(R.string.ssl_transaction_failed));
            finish();
            return;
        }
        // Otherwise the host app hears the outcome once: success with the whole model, or failure
        // with the gateway's error text, falling back to ssl_transaction_failed.
        if (valid) {
            IntegrateSSLCommerz.sslcTransactionResponseListener.transactionSuccess(model);
        } else {
            IntegrateSSLCommerz.sslcTransactionResponseListener.transactionFail(model.getError() != null ? model.getError() : getString(R.string.ssl_transaction_failed));
        }
        // RESULT_OK is set on both outcomes, so the caller sees OK whenever the host listener was
        // told, and the default canceled result only on the multi-attempt path.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void merchantValidatorFail(String reason) {
        // Any request failure, including the offline message from GatewayRequest.post, counts as a
        // failed transaction even in a multi-attempt session.
        IntegrateSSLCommerz.sslcTransactionResponseListener.transactionFail(reason);
        setResult(RESULT_OK);
        finish();
    }
}
