package payment.ui;

import android.graphics.Bitmap;

import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCDowloadImageListener;

import app.helpers.AppUtils;

/*
 * ui/LogoDownloadListener.java
 * Download callback for bank logo images.
 * On success applies bitmap to target image view.
 * On failure shows the error message via AppUtils.
 */
public final class LogoDownloadListener implements SSLCDowloadImageListener {
    /**
     * holder is the BankAdapter and item is the BankHolder tile.
     */
    public final BankAdapter holder;
    public final BankHolder item;

    public LogoDownloadListener(BankAdapter holder, BankHolder item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void downloadFailed(String str) {
        // The toast uses the adapter's inflater context.
        AppUtils.showToast(this.holder.inflater.getContext(), str);
    }

    @Override
    public void downloadSuccess(Bitmap bitmap) {
        // The bitmap goes onto the tile captured at bind time.
        this.item.logo.setImageBitmap(bitmap);
    }
}
