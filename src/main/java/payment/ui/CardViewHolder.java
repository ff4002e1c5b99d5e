/*
 * Looks up the card row's image, tick and divider views once when the holder is created. The card
 * logo and click listeners can then set them directly without repeating findViewById.
 */
package payment.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.torriren.sslcommerzlibrary.R;

public final class CardViewHolder extends RecyclerView.ViewHolder {

    public final ImageView cardImage;
    public final ImageView selectedImage;
    public final View divider;

    public CardViewHolder(View view) {
        super(view);
        cardImage = view.findViewById(R.id.iv_card);
        selectedImage = view.findViewById(R.id.selectedContentArea);
        divider = view.findViewById(R.id.view);
    }
}
