/*
 * Reports an image download as a decoded Bitmap or as an error message.
 */
package com.torriren.sslcommerzlibrary.viewmodel.listener;

import android.graphics.Bitmap;

public interface SSLCDowloadImageListener {
    void downloadSuccess(Bitmap bitmap);

    void downloadFailed(String error);
}
