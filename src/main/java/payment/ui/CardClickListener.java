package payment.ui;

import android.view.View;

import com.torriren.sslcommerzlibrary.model.response.SSLCVerifyOtpAndLoginModel;

/*
 * Click callback for EMI-option selection on saved-card rows.
 * Reads emi/offer layout refs and card number from holder/item.
 * Forwards them to the adapter's card selection listener.
 * Retains adapter/holder/card references for callback resolution.
 */
public final class CardClickListener implements View.OnClickListener {
    public final SavedCardsAdapter adapter;
    public final SavedCardHolder holder;
    public final SSLCVerifyOtpAndLoginModel.CardNo card;

    public CardClickListener(
            SavedCardsAdapter adapter,
            SavedCardHolder holder,
            SSLCVerifyOtpAndLoginModel.CardNo card
    ) {
        this.adapter = adapter;
        this.holder = holder;
        this.card = card;
    }

    @Override
    public void onClick(View view) {
        // The card is the one captured at bind time. cardSelectListener has no null check, so it
        // must be set before any EMI area can be tapped.
        adapter.cardSelectListener.onCardSelected(holder.emiLayout, holder.offerLayout, holder.availEmiText, card.getCardNo());
    }
}
