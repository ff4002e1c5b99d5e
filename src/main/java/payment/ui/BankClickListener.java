/*
 * Handles a tap on a bank tile. With a network connection it toggles that row between selected and
 * unselected, reports the change to the adapter's listener and rebinds all rows; without one it
 * shows the connection message and leaves the selection as it is.
 */
package payment.ui;

import android.view.View;

import com.torriren.sslcommerzlibrary.R;
import com.torriren.sslcommerzlibrary.model.response.SSLCSdkMainResponseModel;

import app.helpers.AppUtils;

/*
 * Item click behavior for bank selection grid/list.
 * Toggles the selected state, notifies the selection listener and refreshes adapter rows; shows a message when offline.
 */
public final class BankClickListener implements View.OnClickListener {
    public final BankAdapter adapter;
    public final BankHolder holder;
    public final SSLCSdkMainResponseModel.Desc desc;

    public BankClickListener(BankAdapter adapter, BankHolder holder, SSLCSdkMainResponseModel.Desc desc) {
        this.adapter = adapter;
        this.holder = holder;
        this.desc = desc;
    }

    @Override
    public final void onClick(View v) {
        // Clicks are ignored without a listener.
        if (this.adapter.listener != null) {
            // Set before the network check, so even an offline tap stops later auto-selection.
            this.adapter.autoSelectDone = true;
            if (AppUtils.isNetworkAvailable(this.adapter.context)) {
                // Deselects only when this row is the selected one and its desc is marked
                // selected. selectedPosition keeps its value, so the next tap falls through and
                // selects the row again.
                if (this.adapter.selectedPosition == this.holder.getAdapterPosition() && this.desc.isStatus()) {
                    this.desc.setStatus(false);
                    this.holder.selectedArea.setVisibility(View.GONE);
                    this.adapter.listener.onBankSelected(this.holder.selectedArea, this.holder.getAdapterPosition(), this.adapter.items, false);
                    this.adapter.notifyDataSetChanged();
                    return;
                }
                this.desc.setStatus(true);
                this.adapter.selectedPosition = this.holder.getAdapterPosition();
                this.holder.selectedArea.setVisibility(View.VISIBLE);
                this.adapter.listener.onBankSelected(this.holder.selectedArea, this.holder.getAdapterPosition(), this.adapter.items, true);
                // Rebinding every row hides the marker on all rows except selectedPosition, which
                // is how the previously selected tile loses its marker.
                this.adapter.notifyDataSetChanged();
                return;
            }
            AppUtils.showToast(this.adapter.inflater.getContext(), this.adapter.context.getResources().getString(R.string.ssl_internet_connection));
        }
    }
}
