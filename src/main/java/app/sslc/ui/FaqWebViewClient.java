package app.sslc.ui;

import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torriren.sslcommerzlibrary.view.activity.FAQActivitySSLC;

public final class FaqWebViewClient extends WebViewClient {
    public final FAQActivitySSLC activity;
    public FaqWebViewClient(FAQActivitySSLC  activity) {
        this.activity=activity;
    }
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {

        Uri uri = Uri.parse(url);
        String host = uri.getHost();

        if (url == null) {
            return true;
        }

        if (!TextUtils.isEmpty(host) && url != null) {
            if (url.startsWith("fb://")) {
                if (host.contains("profile")) {
                    return true;
                }
            }
        }
        // Loading the URL here and returning true keeps navigation in this WebView instead of
        // handing it to another app.
        view.loadUrl(url);
        return true;
    } // End of shouldOverrideUrlLoading

    @Override
    public final void onPageFinished(WebView view, String url) {

        // The page has finished loading, so activity.progressBar is hidden.
        activity.progressBar.setVisibility(View.GONE);
    } // End of onPageFinished

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Pages with certificate errors are never loaded
        handler.cancel();
    } // End of onReceivedSslError
} // End of class FaqWebViewClient
