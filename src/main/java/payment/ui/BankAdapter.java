/*
 * Shows a list of bank options from SSLCSdkMainResponseModel.Desc items, one inflated tile per
 * item. Each bind starts a logo download, whose LogoDownloadListener sets the bitmap or shows the
 * error. It then hides the selection marker on rows other than selectedPosition, may auto-select
 * one flagged row, attaches a BankClickListener and hides the divider on the trailing items.
 * BankClickListener writes both selectedPosition and autoSelectDone, then calls
 * notifyDataSetChanged so every row is rebound against the new selection.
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

/*
 * RecyclerView adapter for available bank options.
 * Handles logo download, auto-select of the first flagged item, click handling, divider tuning, and callback dispatch to the selection listener.
 */
public final class BankAdapter extends RecyclerView.Adapter {
    public final LayoutInflater inflater;
    public final List items;
    public final Context context;
    /**
     * Index of the selected row, or -1 when there is none; rows at any other position get their
     * marker hidden on bind.
     */
    public int selectedPosition = -1;
    /**
     * Set by auto-select and also by any click, so once the user taps a row no flagged row is
     * auto-selected later.
     */
    public boolean autoSelectDone = false;
    public BankSelectionHandler listener;

    public BankAdapter(Context context, ArrayList items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.context = context;
    }

    /**
     * Returning the position makes every row its own view type, so RecyclerView only reuses a
     * holder for the same position.
     */
    public int getItemViewType(int i) {
        return i;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View v = this.inflater.inflate(R.layout.custom_mobile_banking_recycler_sslc, parent, false);
        return new BankHolder(v);
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BankHolder bankHolder = (BankHolder) holder;
        SSLCSdkMainResponseModel.Desc desc = (SSLCSdkMainResponseModel.Desc) this.items.get(position);
        new SSLCDownloadImageTask(this.inflater.getContext(), bankHolder.logo, desc.getLogo(), new LogoDownloadListener(this, bankHolder));

        if (this.selectedPosition != position) {
            bankHolder.selectedArea.setVisibility(View.GONE);
        }

        // Auto-select fires at most once per adapter. It picks the first flagged row to be bound,
        // which depends on scrolling, not on list order. getAutoselect must be non-null, and the
        // listener must be set.
        if (!this.autoSelectDone && ((SSLCSdkMainResponseModel.Desc) this.items.get(position)).getAutoselect().equals("1")) {
            this.autoSelectDone = true;
            desc.setStatus(true);
            this.selectedPosition = bankHolder.getAdapterPosition();
            bankHolder.selectedArea.setVisibility(View.VISIBLE);
            this.listener.onBankSelected(bankHolder.selectedArea, bankHolder.getAdapterPosition(), this.items, true);
        }

        bankHolder.itemView.setOnClickListener(new BankClickListener(this, bankHolder, desc));

        // The divider is hidden on the last three items when the count divides by three, and
        // otherwise on the last count % 3 items. For example, 8 items gives 8 % 3 = 2, so
        // positions 6 and 7 lose it, and with 7 items only position 6 does.
        if (this.items.size() % 3 == 0) {
            if (position == this.items.size() - 1 || position == this.items.size() - 2 || position == this.items.size() - 3) {
                bankHolder.divider.setVisibility(View.GONE);
            }
        } else if (this.items.size() % 3 == 2) {
            if (position == this.items.size() - 1 || position == this.items.size() - 2) {
                bankHolder.divider.setVisibility(View.GONE);
            }
        } else if (this.items.size() % 3 == 1 && position == this.items.size() - 1) {
            bankHolder.divider.setVisibility(View.GONE);
        }
    }

    public int getItemCount() {
        return this.items.size();
    }
}
