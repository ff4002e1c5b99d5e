/*
 * Constructing the object starts the work: a new single-thread executor opens the URL and decodes
 * the stream, then a main-looper Handler posts the outcome so the listener runs on the UI thread.
 * Exactly one of downloadSuccess or downloadFailed is called.
 */
package com.torriren.sslcommerzlibrary.model.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCDowloadImageListener;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Executors;

/**
 * Downloads an image off the main thread as soon as it is made, and hands the listener the bitmap
 * or the failure message on the main thread.
 */
public class SSLCDownloadImageTask {

    public SSLCDownloadImageTask(Context context, ImageView imageView, String url, SSLCDowloadImageListener listener) {
        Handler handler = new Handler(Looper.getMainLooper());
        Executors.newSingleThreadExecutor().execute(() -> {
            Bitmap bitmap = null;
            // This message is kept when decodeStream returns null without throwing, for example
            // when the data is not an image.
            String error = "Image could not be loaded";
            try (InputStream stream = new URL(url).openStream()) {
                bitmap = BitmapFactory.decodeStream(stream);
            } catch (Exception e) {
                // A null exception message becomes the text "null".
                error = String.valueOf(e.getMessage());
            }
            // Copies go into effectively final locals, because the lambda below cannot capture the
            // reassigned bitmap and error.
            Bitmap result = bitmap;
            String message = error;
            handler.post(() -> {
                if (result != null) {
                    listener.downloadSuccess(result);
                } else {
                    listener.downloadFailed(message);
                }
            });
        });
    }
}
