/*
 * Loads the URL from the "url" extra into a WebView whose page client and chrome client both
 * receive this activity; the progress bar and web view are public fields.
 */
package com.torriren.sslcommerzlibrary.view.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.torriren.sslcommerzlibrary.R;

import app.sslc.ui.FaqChromeClient;
import app.sslc.ui.FaqWebViewClient;

/**
 * Shows the FAQ page given as the "url" extra.
 */
public class FAQActivitySSLC extends AppCompatActivity {
    public ProgressBar progressBar;
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_sslc);
        setTitle(R.string.ssl_faq);
        progressBar = findViewById(R.id.progress_bar);
        webView = findViewById(R.id.web_view);
        webView.setWebViewClient(new FaqWebViewClient(this));
        webView.setWebChromeClient(new FaqChromeClient(this));
        // Loaded last, after both clients are attached, so the first page load already goes
        // through them.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
