package payment.ui;

import android.graphics.Bitmap;

import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCDowloadImageListener;

import app.helpers.AppUtils;

/*
 * Download callback for bank logo images.
 * On success applies bitmap to target image view.
 * On failure shows the error message via AppUtils.
 */
public final class LogoDownloadListener implements SSLCDowloadImageListener {
    public final BankAdapter adapter;
    public final BankHolder holder;

    public LogoDownloadListener(BankAdapter adapter, BankHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void downloadFailed(String str) {
        // The toast uses the adapter's inflater context.
        AppUtils.showToast(this.adapter.inflater.getContext(), str);
    }

    @Override
    public void downloadSuccess(Bitmap bitmap) {
        // The bitmap goes onto the tile captured at bind time.
        this.holder.logo.setImageBitmap(bitmap);
    }
}
