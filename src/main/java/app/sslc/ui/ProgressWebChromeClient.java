/*
 * Chrome client that mirrors the WebView's page loading progress onto the payment screen's
 * progress bar.
 */
package app.sslc.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.torriren.sslcommerzlibrary.view.activity.WebViewActivitySSLC;

public final class ProgressWebChromeClient extends WebChromeClient {
    /**
     * Screen whose public progressBar receives each update; this client keeps no other state.
     */
    public final WebViewActivitySSLC activity;

    public ProgressWebChromeClient(final WebViewActivitySSLC webViewActivitySSLC) {
        activity = webViewActivitySSLC;
    }

    /**
     * WebView reports progress from 0 to 100, and that value goes straight to progressBar.
     */
    @Override
    public final void onProgressChanged(final WebView view, final int newProgress) {
        activity.progressBar.setProgress(newProgress);
    }
}
