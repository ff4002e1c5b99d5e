/*
 * Receives the result of an image download for DobFragment: a downloaded bitmap is shown in its
 * dobLogo view, and a failure only shows the error text as a message.
 */
package app.payment.form;

import android.graphics.Bitmap;

import app.helpers.AppUtils;

import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCDowloadImageListener;

public final class ImageDownloadHandler implements SSLCDowloadImageListener {
    public final DobFragment fragment;

    public ImageDownloadHandler(DobFragment dobFragment) {
        this.fragment = dobFragment;
    }

    @Override
    public void downloadSuccess(Bitmap bitmap) {
        fragment.dobLogo.setImageBitmap(bitmap);
    }

    @Override
    public void downloadFailed(String error) {
        AppUtils.showMessage(fragment.getActivity(), error);

    }
}
