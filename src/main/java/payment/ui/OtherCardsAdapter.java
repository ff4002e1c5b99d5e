/*
 * Shows card-brand logos from SSLCSdkMainResponseModel.Desc items, one tile per item. Each bind
 * makes the logo visible and starts its download with CardLogoListener. It also hides the selected
 * image unless the row is at selectedPosition, attaches CardItemClickListener to the logo and
 * hides the divider on the trailing items.
 */
package payment.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.torriren.sslcommerzlibrary.R;
import com.torriren.sslcommerzlibrary.model.response.SSLCSdkMainResponseModel;
import com.torriren.sslcommerzlibrary.model.util.SSLCDownloadImageTask;

import java.util.ArrayList;

/*
 * RecyclerView adapter for other-card logos.
 * Binds logo downloads and click handling per grid cell.
 * Uses divider visibility rules based on row composition.
 */
public final class OtherCardsAdapter extends RecyclerView.Adapter {
    public final LayoutInflater inflater;
    public final ArrayList items;
    public final Context context;
    /**
     * Starts at -1, so every row's selected image is hidden until this is set to a row's index;
     * this file only reads it.
     */
    public int selectedPosition = -1;
    public CardSelectionCallback listener;

    public OtherCardsAdapter(FragmentActivity context, ArrayList items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.context = context;
    }

    /**
     * Using the position as the view type gives each row its own type, so a holder is only reused
     * for the same position.
     */
    public int getItemViewType(int i) {
        return i;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View v = this.inflater.inflate(R.layout.list_item_other_cards_sslc, parent, false);
        return new CardViewHolder(v);
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CardViewHolder cardHolder = (CardViewHolder) holder;
        SSLCSdkMainResponseModel.Desc item = (SSLCSdkMainResponseModel.Desc) this.items.get(position);
        cardHolder.cardImage.setVisibility(View.VISIBLE);
        new SSLCDownloadImageTask(this.inflater.getContext(), cardHolder.cardImage, item.getLogo(), new CardLogoListener(this, cardHolder));
        if (this.selectedPosition != position) {
            cardHolder.selectedImage.setVisibility(View.GONE);
        }
        // The listener sits on the logo image, not the whole tile, so only taps on the logo count.
        cardHolder.cardImage.setOnClickListener(new CardItemClickListener(this, cardHolder, item));
        // For 5 items, 5 % 3 = 2 hides the divider on positions 3 and 4; for 6 items the last
        // three, positions 3 to 5, lose it.
        if (this.items.size() % 3 == 0) {
            if (position == this.items.size() - 1 || position == this.items.size() - 2 || position == this.items.size() - 3) {
                cardHolder.divider.setVisibility(View.GONE);
            }
        } else if (this.items.size() % 3 == 2) {
            if (position == this.items.size() - 1 || position == this.items.size() - 2) {
                cardHolder.divider.setVisibility(View.GONE);
            }
        } else if (this.items.size() % 3 == 1 && position == this.items.size() - 1) {
            cardHolder.divider.setVisibility(View.GONE);
        }
    }

    public int getItemCount() {
        return this.items.size();
    }
}
