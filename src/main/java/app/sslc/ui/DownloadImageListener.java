/*
 * Receives the result of a merchant logo download for a MainUIActivitySSLC. A successful bitmap is
 * shown in the activity's logo view, and a failure message goes to AppUtils.showMessage.
 */
package app.sslc.ui;

import android.graphics.Bitmap;

import app.helpers.AppUtils;
import com.torriren.sslcommerzlibrary.view.activity.MainUIActivitySSLC;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCDowloadImageListener;

public final class DownloadImageListener implements SSLCDowloadImageListener {
    public final MainUIActivitySSLC activity;
    public DownloadImageListener(MainUIActivitySSLC  activity) {
        this.activity=activity;
    }
    @Override
    public final void downloadSuccess(Bitmap bitmap) {
        // The bitmap goes straight into activity.merchantLogo, replacing whatever image it held.
        activity.merchantLogo.setImageBitmap(bitmap);
    }

    @Override
    public final void downloadFailed(String s) {
        // On failure, only the message is shown; the activity stays open.
        AppUtils.showMessage(activity, s);
    }
}
