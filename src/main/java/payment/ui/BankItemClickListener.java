/*
 * Handles a tap on one bank logo in the net-banking grid by toggling that bank's selection and
 * reporting the change to the adapter's callback. It reads and writes state held on the adapter
 * (selectedPosition, autoSelected, items) and on the tapped row's Desc, then calls
 * notifyDataSetChanged so every row rebinds against the new selection.
 */
package payment.ui;

import android.view.View;

import app.helpers.AppUtils;

import com.torriren.sslcommerzlibrary.R;
import com.torriren.sslcommerzlibrary.model.response.SSLCSdkMainResponseModel;

public final class BankItemClickListener implements View.OnClickListener {

    public final NetBankingAdapter adapter;
    public final NetBankingViewHolder holder;
    public final SSLCSdkMainResponseModel.Desc desc;

    public BankItemClickListener(NetBankingAdapter adapter, NetBankingViewHolder holder, SSLCSdkMainResponseModel.Desc desc) {
        this.adapter = adapter;
        this.holder = holder;
        this.desc = desc;
    }

    public void onClick(View view) {
        if (adapter.callback != null) {
            // This is set before the network check, so any tap, even offline, stops
            // onBindViewHolder from auto-selecting a bank later.
            adapter.autoSelected = true;
            if (AppUtils.isNetworkAvailable(adapter.context)) {
                // Tapping the row that is already selected and marked active deselects it. Any
                // other tap selects this row. For example, with selectedPosition 2, a tap on row 2
                // clears it, and a tap on row 4 moves selectedPosition to 4.
                if (adapter.selectedPosition == holder.getAdapterPosition() && desc.isStatus()) {
                    desc.setStatus(false);
                    holder.selectedImage.setVisibility(View.GONE);
                    adapter.callback.onBankSelected(holder.selectedImage, holder.getAdapterPosition(), adapter.items, false);
                    adapter.notifyDataSetChanged();
                } else {
                    desc.setStatus(true);
                    adapter.selectedPosition = holder.getAdapterPosition();
                    holder.selectedImage.setVisibility(View.VISIBLE);
                    adapter.callback.onBankSelected(holder.selectedImage, holder.getAdapterPosition(), adapter.items, true);
                    // Rebinding hides the tick on the previously selected row, because
                    // onBindViewHolder sets it GONE for every position other than
                    // selectedPosition.
                    adapter.notifyDataSetChanged();
                }
            } else {
                AppUtils.showMessage(adapter.inflater.getContext(), adapter.context.getResources().getString(R.string.ssl_internet_connection));
            }
        }
    }
}
