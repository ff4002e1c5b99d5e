/*
 * Handles a tap on one card logo by toggling that card's selection and reporting it to the
 * adapter's listener, which is cast to CardSelectionHandler. It updates the adapter's
 * selectedPosition and the row's Desc status. It then rebinds all rows through
 * notifyDataSetChanged so the tick follows the selection. Nothing happens when the listener is
 * null, and offline taps only show a message.
 */
package payment.ui;

import android.view.View;

import app.helpers.AppUtils;

import com.torriren.sslcommerzlibrary.R;
import com.torriren.sslcommerzlibrary.model.response.SSLCSdkMainResponseModel;

import app.payment.form.CardSelectionHandler;

public final class CardItemClickListener implements View.OnClickListener {

    public final OtherCardsAdapter adapter;
    public final CardViewHolder holder;
    public final SSLCSdkMainResponseModel.Desc desc;


    public CardItemClickListener(OtherCardsAdapter adapter, CardViewHolder holder, SSLCSdkMainResponseModel.Desc desc) {
        this.adapter = adapter;
        this.holder = holder;
        this.desc = desc;
    }

    public void onClick(View view) {
        if (adapter.listener != null) {
            if (AppUtils.isNetworkAvailable(adapter.context)) {
                // A second tap on the selected, active row deselects it, while a tap on any other
                // row selects that row. Both branches pass the full item list and the new state to
                // onCardSelected.
                if (adapter.selectedPosition == holder.getAdapterPosition() && desc.isStatus()) {
                    desc.setStatus(false);
                    holder.selectedImage.setVisibility(View.GONE);
                    ((CardSelectionHandler) adapter.listener).onCardSelected(holder.getAdapterPosition(), adapter.items, false);
                    adapter.notifyDataSetChanged();
                } else {
                    desc.setStatus(true);
                    adapter.selectedPosition = holder.getAdapterPosition();
                    holder.selectedImage.setVisibility(View.VISIBLE);
                    ((CardSelectionHandler) adapter.listener).onCardSelected(holder.getAdapterPosition(), adapter.items, true);
                    // Rebinding every row lets the adapter refresh ticks on rows other than the
                    // tapped one.
                    adapter.notifyDataSetChanged();
                }
            } else {
                AppUtils.showMessage(adapter.inflater.getContext(), adapter.context.getResources().getString(R.string.ssl_internet_connection));
            }
        }
    }
}
