/*
 * WebView client for the payment page that keeps every link inside the WebView and, once the
 * merchant success URL finishes loading, asks the activity's merchant validator to check the
 * session with the store credentials.
 */
package app.sslc.ui;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.helpers.AppUtils;

import com.torriren.sslcommerzlibrary.R;
import com.torriren.sslcommerzlibrary.view.activity.WebViewActivitySSLC;

public final class PaymentWebViewClient extends WebViewClient {
    public final WebViewActivitySSLC activity;

    public PaymentWebViewClient(final WebViewActivitySSLC webViewActivitySSLC) {
        activity = webViewActivitySSLC;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView wbView, String url) {
        // Returning true after loading the URL tells WebView the navigation was handled here, so
        // no external browser opens.
        wbView.loadUrl(url);
        return true;
    }

    @Override
    public final void onPageFinished(WebView webview, String url) {
        // Exact string match, so a success URL with extra query parameters does not start
        // validation.
        if (url.equals(activity.initialization.getSuccess_url())) {
            activity.merchantValidator.validate(activity.sessionKey, activity.initialization.getStore_id(), activity.initialization.getStore_passwd(), activity);
        }
    }

    @Override
    public void onReceivedSslError(final WebView webView, final SslErrorHandler handler, final SslError error) {
        AppUtils.showToast(activity, activity.getString(R.string.notification_error_ssl_cert_invalid));
        // Cancelling stops loading the page whose certificate failed.
        handler.cancel();
    }
}
