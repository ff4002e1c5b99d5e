/*
 * Binds saved wallet entries (bKashWT items) into list rows. Each row shows the wallet name and
 * friendly name, a provider logo for two recognised bank names, and a delete area that depends on
 * the entry type. Each bind attaches a CardActionListener to the delete area and a
 * CardSelectClickListener to the whole row, passing both this adapter and the holder.
 * cardListener, removeListener and selectedPosition are public fields held alongside the items.
 */
package payment.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.torriren.sslcommerzlibrary.R;
import com.torriren.sslcommerzlibrary.model.response.SSLCVerifyLoginSessionModel;

import java.util.ArrayList;
import java.util.List;

public final class SavedCardAdapter extends RecyclerView.Adapter {

    public final LayoutInflater inflater;
    /**
     * Holds bKashWT objects, which are cast back at bind time.
     */
    public final List items;
    public ItemSelectListener cardListener;
    public PositionCallback removeListener;
    public final Context context;
    public int selectedPosition = -1;

    public SavedCardAdapter(FragmentActivity fragmentActivity, ArrayList items) {
        inflater = LayoutInflater.from(fragmentActivity);
        this.items = items;
        context = fragmentActivity;
    }

    public int getItemCount() {
        return items.size();
    }

    /**
     * Each position has its own view type, so holders are reused only for the same position.
     */
    public int getItemViewType(int i) {
        return i;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        SavedCardViewHolder walletHolder = (SavedCardViewHolder) viewHolder;
        SSLCVerifyLoginSessionModel.bKashWT walletData = (SSLCVerifyLoginSessionModel.bKashWT) this.items.get(i);
        walletHolder.nameView.setText(walletData.getWallet());
        walletHolder.bankNameView.setText(walletData.getFriendlyName());
        // The match ignores case, so "BKASH" or "Bkash" also pass. Any bank name other than the
        // two checked hides the logo.
        if (walletData.getBankName().toLowerCase().equalsIgnoreCase("bkash")) {
            walletHolder.bankLogo.setVisibility(View.VISIBLE);
            walletHolder.bankLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_bkash_with_text));
        } else if (walletData.getBankName().toLowerCase().equalsIgnoreCase("nagad")) {
            walletHolder.bankLogo.setVisibility(View.VISIBLE);
            walletHolder.bankLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_nagad_with_text));
        }else {
            walletHolder.bankLogo.setVisibility(View.GONE);
        }
        // Clears any background resource on the row at every bind.
        walletHolder.motherLayout.setBackgroundResource(0);
        // This is a substring test, so a type such as "my_wallet" also hides the friendly name and
        // delete area. Types containing neither word show both.
        if (walletData.getType().contains("another") || walletData.getType().contains("wallet")) {
            walletHolder.bankNameView.setVisibility(View.GONE);
            walletHolder.cardDeleteLayout.setVisibility(View.GONE);
        } else {
            walletHolder.bankNameView.setVisibility(View.VISIBLE);
            walletHolder.cardDeleteLayout.setVisibility(View.VISIBLE);
        }
        // New listeners are created on each bind, so they refer to the adapter and holder of the
        // current binding.
        walletHolder.cardDeleteLayout.setOnClickListener(new CardActionListener(this, walletHolder));
        walletHolder.itemView.setOnClickListener(new CardSelectClickListener(this, walletHolder));
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View savedCardList = inflater.inflate(R.layout.list_item_mobile_banking_save_cards_sslc, viewGroup, false);
        return new SavedCardViewHolder(savedCardList);
    }

}
