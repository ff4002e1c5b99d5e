/*
 * Builds, once, a dialog holding only a tinted indeterminate ProgressBar. show and hide show and
 * dismiss that same dialog, so one handler can be reused for several requests.
 */
package com.torriren.sslcommerzlibrary.model.util;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ProgressBar;

/**
 * A modal spinner in the merchant's colour, shown while a request runs.
 */
public class SSLCProgressBarHandler {
    public final Dialog dialog;

    public SSLCProgressBarHandler(Context context, int color) {
        dialog = new Dialog(context);
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(color));
        dialog.setContentView(progressBar);
        // Not cancelable, so neither back nor a tap outside closes it; only hide does.
        dialog.setCancelable(false);
        if (dialog.getWindow() != null) {
            // The transparent window means only the spinner shows, not a dialog frame; the null
            // check covers a dialog without a window.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public void show() {
        dialog.show();
    }

    public void hide() {
        dialog.dismiss();
    }
}
