/*
 * Binds a list of Desc bank entries into grid rows. For each row it starts a logo download, wires
 * a BankItemClickListener, restores the selection tick and hides dividers on the last row.
 * Selection state lives in selectedPosition and autoSelected, which BankItemClickListener also
 * changes before calling notifyDataSetChanged. During binding, the first row whose autoselect is
 * "1" is selected and reported through callback.
 */
package payment.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torriren.sslcommerzlibrary.R;
import com.torriren.sslcommerzlibrary.model.response.SSLCSdkMainResponseModel;
import com.torriren.sslcommerzlibrary.model.util.SSLCDownloadImageTask;

import app.payment.form.BankSelectionHandler;

import java.util.ArrayList;
import java.util.List;

public final class NetBankingAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final LayoutInflater inflater;
    /**
     * Holds Desc objects, which are cast back at bind time.
     */
    public final List items;
    public BankSelectionHandler callback;
    /**
     * A value of -1 means no row is selected, since no adapter position is negative.
     */
    public int selectedPosition = -1;
    public boolean autoSelected = false;

    public NetBankingAdapter(Context context, ArrayList items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.context = context;
    }

    public int getItemCount() {
        return items.size();
    }

    /**
     * Each position gets its own view type, so a recycled holder is only rebound to the position
     * it was created for.
     */
    public int getItemViewType(int i) {
        return i;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        NetBankingViewHolder bankHolder = (NetBankingViewHolder) viewHolder;
        SSLCSdkMainResponseModel.Desc desc = (SSLCSdkMainResponseModel.Desc) items.get(i);
        // A new download task starts on every bind, including each rebind after
        // notifyDataSetChanged. Its listener writes the bitmap into this holder's logo.
        new SSLCDownloadImageTask(inflater.getContext(), bankHolder.logo, desc.getLogo(), new BankLogoListener(this, bankHolder));
        // This only hides the tick. The row at selectedPosition keeps the visibility set by the
        // click listener or the autoselect block.
        if (selectedPosition != i) {
            bankHolder.selectedImage.setVisibility(View.GONE);
        }
        // This runs at most once. The first bound item with autoselect "1" is selected, and then
        // autoSelected stays true. A user tap also sets it, which ends autoselect.
        if (!autoSelected && ((SSLCSdkMainResponseModel.Desc) items.get(i)).getAutoselect() != null
                && ((SSLCSdkMainResponseModel.Desc) items.get(i)).getAutoselect().equals("1")) {
            autoSelected = true;
            desc.setStatus(true);
            selectedPosition = bankHolder.getAdapterPosition();
            bankHolder.selectedImage.setVisibility(View.VISIBLE);
            callback.onBankSelected(bankHolder.selectedImage,bankHolder.getAdapterPosition(), items,true);
        }
        bankHolder.logo.setOnClickListener(new BankItemClickListener(this, bankHolder, desc));
        // Hide the divider on the items of the last row of the three-column grid
        if (items.size() % 3 == 0) {
            if (i == items.size() - 1 || i == items.size() - 2 || i == items.size() - 3) {
                bankHolder.divider.setVisibility(View.GONE);
            }
        } else if (items.size() % 3 == 2) {
            if (i == items.size() - 1 || i == items.size() - 2) {
                bankHolder.divider.setVisibility(View.GONE);
            }
        } else if (items.size() % 3 == 1) {
            if (i == items.size() - 1) {
                bankHolder.divider.setVisibility(View.GONE);
            }
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View netBankingList = inflater.inflate(R.layout.custom_net_banking_recycler_sslc, viewGroup, false);
        return new NetBankingViewHolder(netBankingList);
    }
}
