/*
 * Receives the result of the logo download for one card row. A bitmap goes into that row's card
 * image, and a failure message is shown through the inflater's context.
 */
package payment.ui;

import android.graphics.Bitmap;

import app.helpers.AppUtils;

import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCDowloadImageListener;

public final class CardLogoListener implements SSLCDowloadImageListener {

    public final OtherCardsAdapter adapter;
    public final CardViewHolder holder;

    public CardLogoListener(OtherCardsAdapter adapter, CardViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    public void downloadFailed(String message) {
        AppUtils.showMessage(adapter.inflater.getContext(), message);
    }

    public void downloadSuccess(Bitmap bitmap) {
        holder.cardImage.setImageBitmap(bitmap);
    }
}
