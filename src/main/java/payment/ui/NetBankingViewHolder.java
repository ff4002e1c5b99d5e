/*
 * Looks up the bank row's logo, selection tick and divider once when the holder is created. The
 * adapter, click listener and logo listener then set the image, visibility and click handling on
 * these views.
 */
package payment.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.torriren.sslcommerzlibrary.R;

public final class NetBankingViewHolder extends RecyclerView.ViewHolder {

    public final AppCompatImageView selectedImage;
    public final ImageView logo;
    public final View divider;

    public NetBankingViewHolder(View view) {
        super(view);
        logo = view.findViewById(R.id.merchantImage);
        selectedImage = view.findViewById(R.id.selectedContentArea);
        divider = view.findViewById(R.id.view);
    }

}
