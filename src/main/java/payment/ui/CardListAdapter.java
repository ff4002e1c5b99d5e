/*
 * Binds each DiscountList entry to a CardTypeViewHolder, which is built with the adapter itself
 * and the inflated row. All rows share one amount string. Each row shows that amount struck
 * through next to the amount after the entry's percentage discount. It shows or hides each card
 * logo by whether the allowed-card list holds that exact lower-case name.
 */
package payment.ui;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torriren.sslcommerzlibrary.R;
import com.torriren.sslcommerzlibrary.model.response.SSLCOfferModel;

import java.util.List;

import app.helpers.AppUtils;

/**
 * Lists the session's offers: title, description, the amount before and after the discount, and
 * the logos of the cards it is for. A tapped row's position goes to callback.
 */
public final class CardListAdapter extends RecyclerView.Adapter<CardTypeViewHolder> {
    public final LayoutInflater inflater;
    public final List<SSLCOfferModel.DiscountList> offers;
    public final String amount;
    /**
     * Not set by the constructor; the owner assigns it after building the adapter, as the offers
     * screen does.
     */
    public PositionCallback callback;

    public CardListAdapter(Context context, List<SSLCOfferModel.DiscountList> offers, String amount) {
        this.inflater = LayoutInflater.from(context);
        // The list is kept as given, not copied.
        this.offers = offers;
        this.amount = amount;
    }

    @Override
    public CardTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CardTypeViewHolder(this, inflater.inflate(R.layout.list_item_offer_sslc, parent, false));
    }

    @Override
    public void onBindViewHolder(CardTypeViewHolder holder, int position) {
        SSLCOfferModel.DiscountList offer = offers.get(position);
        holder.title.setText(offer.getDiscountTitle());
        holder.desc.setText(offer.getDiscountDescription());
        // Parsed again for every bound row, so the amount must be a plain decimal string such as
        // "1000.50".
        double total = Double.parseDouble(amount);
        holder.previousAmount.setText(AppUtils.formatAmount(amount));
        // The strike flag is OR-ed into the current flags so the other paint flags stay; every row
        // sets it, so recycled rows stay consistent.
        holder.previousAmount.setPaintFlags(holder.previousAmount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Total minus total times the percentage over 100. For "1000" and 15 percent this is 1000
        // - 150 = 850.0, passed to formatAmount as "850.0".
        holder.discountedAmount.setText(AppUtils.formatAmount(String.valueOf(total - total * offer.getDiscountPercentage() / 100)));
        List<String> cards = offer.getAllowedCards();
        // contains is case-sensitive, so "Visa" or "VISA" in the list hides the logo. Each logo is
        // set both ways because rows are recycled.
        holder.visaIcon.setVisibility(cards.contains("visa") ? View.VISIBLE : View.GONE);
        holder.masterIcon.setVisibility(cards.contains("master") ? View.VISIBLE : View.GONE);
        holder.amexIcon.setVisibility(cards.contains("amex") ? View.VISIBLE : View.GONE);
        holder.unionPayIcon.setVisibility(cards.contains("unionpay") ? View.VISIBLE : View.GONE);
        holder.dinersIcon.setVisibility(cards.contains("diners") ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return offers.size();
    }
}
