/*
 * Looks up the saved-entry row's name text, bank-name text, delete area, outer layout and bank
 * logo once when the holder is created. SavedCardAdapter fills these views on each bind, sets
 * their visibility per entry and attaches the delete and select listeners.
 */
package payment.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torriren.sslcommerzlibrary.R;

public final class SavedCardViewHolder extends RecyclerView.ViewHolder {
    public final TextView nameView;
    public final TextView bankNameView;
    public final LinearLayout cardDeleteLayout;
    public final LinearLayout motherLayout;
    public final ImageView bankLogo;

    public SavedCardViewHolder(View view) {
        super(view);
        nameView = view.findViewById(R.id.tv_name);
        bankNameView = view.findViewById(R.id.tv_bank_name);
        cardDeleteLayout = view.findViewById(R.id.layout_card_delete);
        bankLogo = view.findViewById(R.id.iv_bank);
        motherLayout = view.findViewById(R.id.layoutMother);

    }

}
