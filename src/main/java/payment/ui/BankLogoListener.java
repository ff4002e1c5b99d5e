/*
 * Receives the result of the logo download started for each bound bank row. A bitmap is put into
 * that row's logo view, and a failure message is shown using the inflater's context.
 */
package payment.ui;

import android.graphics.Bitmap;

import app.helpers.AppUtils;

import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCDowloadImageListener;

public final class BankLogoListener implements SSLCDowloadImageListener {

    public final NetBankingAdapter adapter;
    public final NetBankingViewHolder holder;

    public BankLogoListener(NetBankingAdapter adapter, NetBankingViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    public void downloadFailed(String message) {
        AppUtils.showMessage(adapter.inflater.getContext(), message);
    }

    public void downloadSuccess(Bitmap bitmap) {
        holder.logo.setImageBitmap(bitmap);
    }
}
