/*
 * Renders saved cards, one row per SSLCVerifyOtpAndLoginModel.CardNo, and drives card selection in
 * the OtpEntryFragment reached through callback. Each bind collapses the row, shows an offer when
 * the card's first six characters match an allowed BIN, picks the icon and CVC length from the
 * card type, and wires the EMI, delete and row clicks. A row click hands the card's index, CVC
 * views, type, watcher and number prefix to the fragment. It then either activates paying at once
 * or expands CVC entry and the EMI title. selectedPosition and status carry the click state
 * between calls.
 */
package payment.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.torriren.sslcommerzlibrary.R;
import com.torriren.sslcommerzlibrary.model.response.SSLCOfferModel;
import com.torriren.sslcommerzlibrary.model.response.SSLCSdkMainResponseModel;
import com.torriren.sslcommerzlibrary.model.response.SSLCVerifyOtpAndLoginModel;
import com.torriren.sslcommerzlibrary.model.util.SSLCAnimationManager;
import com.torriren.sslcommerzlibrary.model.util.SSLCChangeCursorColor;
import com.torriren.sslcommerzlibrary.model.util.SSLCEnums;

import app.helpers.AppUtils;
import app.helpers.CardTypeMatcher;
import app.helpers.DelayedFocusRunnable;
import app.payment.form.CardListHolder;
import app.payment.form.CardNoTextWatcher;
import app.payment.form.OtpEntryFragment;

import java.util.List;

/*
 * Saved-cards RecyclerView adapter.
 * Renders saved card rows and applies row states for CVC entry, EMI availability, offer section, and deletion action.
 * Connects row actions to optional index, selection, and callback listeners.
 */
public final class SavedCardsAdapter extends RecyclerView.Adapter {
    public final LayoutInflater inflater;
    public final List cards;
    public final Context context;
    public final SSLCSdkMainResponseModel mainResponse;
    public final SSLCOfferModel offerModel;
    /**
     * Index of the expanded row or -1; onCardClicked alternates it between the clicked index and
     * -1.
     */
    public int selectedPosition = -1;
    public int lastClickedPosition = -1;
    /**
     * True while a click lands on the row that was already selected; every bind resets it to
     * false.
     */
    public boolean status = false;
    /**
     * positionListener receives delete taps through DeleteClickListener, and cardSelectListener
     * receives EMI taps through CardClickListener. Neither listener checks for null, so both must
     * be set before those controls are tapped.
     */
    public PositionListener positionListener;
    public CardSelectListener cardSelectListener;
    /**
     * Null disables row clicks; when set it must be a CardListHolder, since onCardClicked casts
     * it.
     */
    public SaveCardCallback callback;

    public SavedCardsAdapter(FragmentActivity context, List cards, SSLCSdkMainResponseModel mainResponse, SSLCOfferModel offerModel) {
        this.inflater = LayoutInflater.from(context);
        this.cards = cards;
        this.context = context;
        this.mainResponse = mainResponse;
        this.offerModel = offerModel;
    }

    public int getItemViewType(int i) {
        return i;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View v = this.inflater.inflate(R.layout.list_item_save_cards_sslc, parent, false);
        return new SavedCardHolder(v);
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SavedCardHolder cardHolder = (SavedCardHolder) holder;
        SSLCVerifyOtpAndLoginModel.CardNo card = (SSLCVerifyOtpAndLoginModel.CardNo) this.cards.get(position);
        cardHolder.nameText.setText(card.getCardNo());
        cardHolder.bankNameText.setText(card.getBankName());
        // Every bind collapses the row first (CVC hidden and cleared, EMI title and offer hidden),
        // so that notifyItemChanged after a selection change returns a row to its resting state.
        cardHolder.cvcLayout.setVisibility(View.GONE);
        cardHolder.cvcInput.setText("");
        cardHolder.availEmiText.setText(this.context.getResources().getString(R.string.ssl_avail_emi));
        cardHolder.emiTitleLayout.setVisibility(View.GONE);
        cardHolder.offerLayout.setVisibility(View.GONE);
        cardHolder.emiLayout.setBackground(AppUtils.createBackground(Color.parseColor("#" + this.mainResponse.getActiveColor()), Color.parseColor("#" + this.mainResponse.getPrimaryColor()), this.context.getResources().getColor(R.color.very_light_grey)));

        if (this.mainResponse.getOfferStatus().intValue() == 1) {
            // The first six characters are matched case-insensitively against each discount's
            // allowed BINs. With card number 123456xxxxxx7890, an allowed BIN 123456 shows the
            // offer layout with that discount's title. If several discounts match, the title of
            // the last one checked remains.
            String firstSixCard = card.getCardNo().substring(0, 6);
            SSLCOfferModel offer = this.offerModel;
            if (offer != null) {
                for (SSLCOfferModel.DiscountList discountList : offer.getData().getData().getDiscountList()) {
                    for (String allowedBin : discountList.getAllowedBIN()) {
                        if (allowedBin.equalsIgnoreCase(firstSixCard)) {
                            cardHolder.offerLayout.setVisibility(View.VISIBLE);
                            cardHolder.offerTitleText.setText(discountList.getDiscountTitle());
                        }
                    }
                }
            }
        }
        cardHolder.motherLayout.setBackgroundResource(0);
        // Rows whose type contains "another" (case-sensitive here) are the pay-with-another-card
        // entry: a fixed label replaces the number, and there is no bank name or delete control.
        if (card.getType().contains("another")) {
            cardHolder.nameText.setText(this.context.getResources().getString(R.string.ssl_pay_using_another_card));
            cardHolder.bankNameText.setVisibility(View.GONE);
            cardHolder.cardDeleteLayout.setVisibility(View.GONE);
        } else {
            cardHolder.bankNameText.setVisibility(View.VISIBLE);
            cardHolder.cardDeleteLayout.setVisibility(View.VISIBLE);
        }
        String stringLowerCase = card.getType().toLowerCase();
        // The first matching type wins. Visa, Mastercard, UnionPay and Diners Club allow a
        // 3-character CVC, while Amex and any unmatched type allow 4, the latter with the default
        // card image.
        if (CardTypeMatcher.matchesType(SSLCEnums.CardType.Visa, stringLowerCase)) {
            cardHolder.cvcInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
            cardHolder.cardImage.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_visa_new));
        } else if (CardTypeMatcher.matchesType(SSLCEnums.CardType.Mastercard, stringLowerCase)) {
            cardHolder.cvcInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
            cardHolder.cardImage.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_mastercard_new));
        } else if (CardTypeMatcher.matchesType(SSLCEnums.CardType.Amex, stringLowerCase)) {
            cardHolder.cvcInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
            cardHolder.cardImage.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_amex_new));
        } else if (CardTypeMatcher.matchesType(SSLCEnums.CardType.Unionpay, stringLowerCase)) {
            cardHolder.cvcInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
            cardHolder.cardImage.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_unionpay));
        } else if (CardTypeMatcher.matchesType(SSLCEnums.CardType.Dinersclub, stringLowerCase)) {
            cardHolder.cvcInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
            cardHolder.cardImage.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_dinnerclub));
        } else {
            cardHolder.cvcInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
            cardHolder.cardImage.setImageResource(R.drawable.default_card);
        }
        cardHolder.emiLayout.setOnClickListener(new CardClickListener(this, cardHolder, card));
        cardHolder.cardDeleteLayout.setOnClickListener(new DeleteClickListener(this, cardHolder));
        this.status = false;
        cardHolder.itemView.setOnClickListener(v -> onCardClicked(cardHolder, v));
    }

    /**
     * Ignored without callback. The holder must have a valid adapter position, because that index
     * reads the card from the CardListHolder's cardList.
     */
    public final void onCardClicked(SavedCardHolder holder, View view) {
        if (this.callback != null) {
            // When this click repeats the current selection, status turns true before the pay
            // decision below, which reads it through the fragment's cardsAdapter.
            if (this.selectedPosition == holder.getAdapterPosition()) {
                this.status = true;
            }
            this.lastClickedPosition = holder.getAdapterPosition();
            int currentPosition = holder.getAdapterPosition();
            // Captured before anything changes, so the previously selected row can be rebound and
            // collapsed, and so the later toggle can tell a repeat click from a new one.
            int previousSelection = this.selectedPosition;
            CardListHolder cardListHolder = (CardListHolder) this.callback;
            SSLCVerifyOtpAndLoginModel.CardNo selectedCard = (SSLCVerifyOtpAndLoginModel.CardNo) cardListHolder.cardList.get(currentPosition);
            OtpEntryFragment otpEntryFragment = cardListHolder.fragment;
            otpEntryFragment.payActive = false;
            otpEntryFragment.selectedCard = null;
            otpEntryFragment.cardsAdapter.notifyItemChanged(previousSelection);
            cardListHolder.fragment.cardIndex = selectedCard.getCardindex();
            cardListHolder.fragment.cvcInput = view.findViewById(R.id.et_card_cvc);
            LinearLayout cardDeleteLayout = view.findViewById(R.id.layout_card_delete);
            cardListHolder.fragment.cvcLayout = view.findViewById(R.id.layout_cvc);
            RelativeLayout emiTitleLayout = view.findViewById(R.id.layout_emi_title);
            LinearLayout motherLayout = view.findViewById(R.id.layoutMother);
            motherLayout.setBackgroundResource(R.drawable.bg_border_lochmara_colored_sslc);
            cardDeleteLayout.setVisibility(View.GONE);
            // Leaving this block by break skips the remaining setup and goes on to the selection
            // toggle.
            cardSetup:
            {
                // For the another-card entry, the fragment shows card-number entry and payment
                // info, hides the EMI info and bank layout, drops the highlight, and clears the
                // CVC and hint texts.
                if (selectedCard.getType().contains("another")) {
                    cardListHolder.fragment.payInfoLayout.setVisibility(View.VISIBLE);
                    motherLayout.setBackgroundResource(0);
                    cardListHolder.fragment.emiInfoLayout.setVisibility(View.GONE);
                    cardListHolder.fragment.bankLayout.setVisibility(View.GONE);
                    cardListHolder.fragment.cardNoLayout.setVisibility(View.VISIBLE);
                    cardListHolder.fragment.cvcInput.setText("");
                    cardListHolder.fragment.cardHintText.setText("");
                    break cardSetup;
                }
                otpEntryFragment.cardType = selectedCard.getType().toLowerCase();
                AppUtils.hideKeyboard(cardListHolder.fragment.getView());
                cardListHolder.fragment.cvcInput.clearFocus();
                // The row's previous watcher goes, so each CVC edit is reported once, for this card.
                cardListHolder.fragment.cvcInput.removeTextChangedListener(holder.cvcWatcher);
                holder.cvcWatcher = new CardNoTextWatcher(cardListHolder, selectedCard);
                cardListHolder.fragment.cvcInput.addTextChangedListener(holder.cvcWatcher);
                // The first eight characters are kept as the number prefix, so card numbers need
                // at least eight characters here.
                cardListHolder.fragment.cardNoPrefix = selectedCard.getCardNo().substring(0, 8);
                String cardindex = selectedCard.getCardindex();
                cvcEntry:
                {
                    // A card refused as moto (its index in the map) with withoutOTP equal to 1 goes
                    // straight to CVC entry, as onPayClick then pays it with its CVC. A non-numeric
                    // or null value parses as 0.
                    if (AppUtils.motoCardMap.containsKey(cardindex)) {
                        int withoutOtp = 0;
                        try {
                            withoutOtp = Integer.parseInt(selectedCard.getWithoutOTP());
                        } catch (NumberFormatException e) {
                        }
                        if (withoutOtp == 1) {
                            break cvcEntry;
                        }
                    }
                    // Cards outside the moto map, or in it with withoutOTP other than 1, are
                    // checked again, and any non-zero value pays without a CVC. For example,
                    // withoutOTP "1" on a card not in the map activates pay on the first click. A
                    // second click on that row, with status true and the same position,
                    // deactivates it.
                    int withoutOtp = 0;
                    try {
                        withoutOtp = Integer.parseInt(selectedCard.getWithoutOTP());
                    } catch (NumberFormatException e) {
                    }
                    if (withoutOtp != 0) {
                        if (otpEntryFragment.cardsAdapter.status && previousSelection == currentPosition) {
                            otpEntryFragment.payButtonListener.onBtnPayActive(false, selectedCard.getType(), "");
                            break cardSetup;
                        }
                        otpEntryFragment.payActive = true;
                        otpEntryFragment.payButtonListener.onBtnPayActive(true, selectedCard.getType(), "");
                        break cardSetup;
                    }
                }
                // CVC entry: the pay button is deactivated with an empty type and value while the
                // CVC layout expands and the cursor turns grey.
                cardListHolder.fragment.payButtonListener.onBtnPayActive(false, "", "");
                new SSLCChangeCursorColor(cardListHolder.fragment.getActivity()).setCursorColor(cardListHolder.fragment.cvcInput, cardListHolder.fragment.getResources().getColor(R.color.grey));
                // Focus is requested after 100 ms, and only when a different row was chosen.
                if (previousSelection != currentPosition) {
                    new Handler().postDelayed(new DelayedFocusRunnable(cardListHolder.fragment.cvcInput), 100);
                }
                // On a repeat click this expansion is undone by the rebind in the toggle below,
                // which hides the CVC layout.
                SSLCAnimationManager.getInstance().expand(cardListHolder.fragment.cvcLayout);
                // With EMI enabled, the EMI bank list is looked up by the first six characters of
                // the card number, and the EMI title expands only when that list is not empty.
                if (cardListHolder.fragment.sdkConfig.getEmiStatus().intValue() == 1) {
                    cardListHolder.fragment.emiBankList = cardListHolder.fragment.getEmiBankList(selectedCard.getCardNo().substring(0, 6));
                    if (!cardListHolder.fragment.emiBankList.isEmpty()) {
                        SSLCAnimationManager.getInstance().expand(emiTitleLayout);
                    }
                }
            }
            // A second click on the selected row clears the selection
            int previousPosition = this.selectedPosition;
            int clickedPosition = holder.getAdapterPosition();
            int newPosition = holder.getAdapterPosition();
            // With row 2 selected, clicking 2 rebinds and collapses it, sets selectedPosition to
            // -1 and sets status to true. Clicking 5 instead makes 5 selected and leaves it
            // expanded, since the old row was already rebound above.
            if (previousPosition == clickedPosition) {
                notifyItemChanged(newPosition);
                this.selectedPosition = -1;
                this.status = true;
            } else {
                this.selectedPosition = newPosition;
                this.status = false;
            }
        }
    }

    public int getItemCount() {
        return this.cards.size();
    }
}
