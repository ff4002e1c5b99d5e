package app.sslc.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.torriren.sslcommerzlibrary.view.activity.FAQActivitySSLC;

/**
 * Forwards the WebView's load progress (0 to 100) to the FAQ activity.
 */
public final class FaqChromeClient extends WebChromeClient {
    public final FAQActivitySSLC activity;
    public FaqChromeClient(FAQActivitySSLC activity) {
        this.activity=activity;
    }
    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        // Called repeatedly while a page loads. activity.progressBar is hidden again in
        // FaqWebViewClient.onPageFinished.
        activity.progressBar.setProgress(newProgress);
    }
}
