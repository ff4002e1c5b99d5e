/*
 * Subclasses implement setupViews, which runs from onPostCreate, after onCreate has returned, so
 * views found there are ready. showProgress and hideProgress share one lazily created dialog.
 */
package com.torriren.sslcommerzlibrary.view.activity;

import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the library's screens: a progress dialog with a message, and setupViews, called once
 * onCreate has found the views.
 */
public abstract class SSLCBaseActivity extends AppCompatActivity {
    public ProgressDialog progressDialog;

    public abstract void setupViews();

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setupViews();
    }

    public final void showProgress(String message) {
        // Created on the first call and reused afterwards; it is not cancelable, so only
        // hideProgress closes it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    public final void hideProgress() {
        // Does nothing if showProgress was never called.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
