package payment.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

import java.util.Iterator;
import java.util.List;

/*
 * ui/SavedCardsAdapter.java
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
    public int selectedPosition = -1;
    public int lastClickedPosition = -1;
    public boolean status = false;
    public PositionListener positionListener;
    public CardSelectListener cardSelectListener;
    public SaveCardCallback callback;

    public SavedCardsAdapter(FragmentActivity context, List cards, SSLCSdkMainResponseModel mainResponse, SSLCOfferModel offerModel) {
        this.inflater = LayoutInflater.from(context);
        this.cards = cards;
        this.context = context;
        this.mainResponse = mainResponse;
        this.offerModel = offerModel;
    }

    /**
     * One view type per position, so a holder is never reused for a different position.
     */
    public int getItemViewType(int i) {
        return i;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View v = this.inflater.inflate(R.layout.list_item_save_cards_sslc, parent, false);
        return new SavedCardHolder(v);
    }

    /**
     * This resets every row-state view before applying the card. A rebind after notifyItemChanged
     * then undoes the expansion and border that onCardClicked set.
     */
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SavedCardHolder holder2 = (SavedCardHolder) holder;
        SSLCVerifyOtpAndLoginModel.CardNo card = (SSLCVerifyOtpAndLoginModel.CardNo) this.cards.get(position);
        holder2.nameText.setText(card.getCardNo());
        holder2.bankNameText.setText(card.getBankName());
        holder2.cvcLayout.setVisibility(8);
        holder2.cvcInput.setText("");
        holder2.availEmiText.setText(this.context.getResources().getString(R.string.ssl_avail_emi));
        holder2.emiTitleLayout.setVisibility(8);
        holder2.offerLayout.setVisibility(8);
        // Server colors are hex without a leading '#'. A malformed value makes Color.parseColor
        // throw.
        holder2.emiLayout.setBackground(AppUtils.createBackground(Color.parseColor("#" + this.mainResponse.getActiveColor()), Color.parseColor("#" + this.mainResponse.getPrimaryColor()), this.context.getResources().getColor(R.color.very_light_grey)));

        // The first six digits are compared, ignoring case, with each allowed BIN. The card number
        // needs at least 6 characters. If several discounts match, the last one's title is shown.
        if (this.mainResponse.getOfferStatus().intValue() == 1) {
            String firstSixCard = card.getCardNo().substring(0, 6);
            SSLCOfferModel offer = this.offerModel;
            if (offer != null) {
                Iterator it = offer.getData().getData().getDiscountList().iterator();
                while (it.hasNext()) {
                    SSLCOfferModel.DiscountList discountList = (SSLCOfferModel.DiscountList) it.next();
                    Iterator it2 = discountList.getAllowedBIN().iterator();
                    while (it2.hasNext()) {
                        if (((String) it2.next()).equalsIgnoreCase(firstSixCard)) {
                            holder2.offerLayout.setVisibility(0);
                            discountList.getAvailDiscountId();
                            holder2.offerTitleText.setText(discountList.getDiscountTitle());
                        }
                    }
                }
            }
        }
        holder2.motherLayout.setBackgroundResource(0);
        // Rows whose type contains "another" stand for entering a new card. They show no bank name
        // and no delete control.
        if (card.getType().contains("another")) {
            holder2.nameText.setText(this.context.getResources().getString(R.string.ssl_pay_using_another_card));
            holder2.bankNameText.setVisibility(8);
            holder2.cardDeleteLayout.setVisibility(8);
        } else {
            holder2.bankNameText.setVisibility(0);
            holder2.cardDeleteLayout.setVisibility(0);
        }
        // The first matching brand wins. Amex and unknown types allow a 4-digit CVC, and all
        // others allow 3. Unknown types also get the default image.
        String stringLowerCase = card.getType().toLowerCase();
        boolean enabled = AppUtils.enabled;
        if (CardTypeMatcher.matchesType(SSLCEnums.CardType.Visa, stringLowerCase)) {
            holder2.cvcInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
            holder2.cardImage.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_visa_new));
        } else {
            String stringLowerCase2 = card.getType().toLowerCase();
            boolean enabled2 = AppUtils.enabled;
            if (CardTypeMatcher.matchesType(SSLCEnums.CardType.Mastercard, stringLowerCase2)) {
                holder2.cvcInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                holder2.cardImage.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_mastercard_new));
            } else {
                String stringLowerCase3 = card.getType().toLowerCase();
                boolean enabled3 = AppUtils.enabled;
                if (CardTypeMatcher.matchesType(SSLCEnums.CardType.Amex, stringLowerCase3)) {
                    holder2.cvcInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                    holder2.cardImage.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_amex_new));
                } else {
                    String stringLowerCase4 = card.getType().toLowerCase();
                    boolean enabled4 = AppUtils.enabled;
                    if (CardTypeMatcher.matchesType(SSLCEnums.CardType.Unionpay, stringLowerCase4)) {
                        holder2.cvcInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                        holder2.cardImage.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_unionpay));
                    } else {
                        String stringLowerCase5 = card.getType().toLowerCase();
                        boolean enabled5 = AppUtils.enabled;
                        if (CardTypeMatcher.matchesType(SSLCEnums.CardType.Dinersclub, stringLowerCase5)) {
                            holder2.cvcInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                            holder2.cardImage.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_dinnerclub));
                        } else {
                            boolean enabled6 = AppUtils.enabled;
                            holder2.cvcInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                            holder2.cardImage.setImageResource(R.drawable.default_card);
                        }
                    }
                }
            }
        }
        // Listeners are rebuilt on every bind, so they capture this card and holder.
        holder2.emiLayout.setOnClickListener(new CardClickListener(this, holder2, card));
        holder2.cardDeleteLayout.setOnClickListener(new DeleteClickListener(this, holder2));
        // Every bind resets status, which onCardClicked reads to spot a repeated click.
        this.status = false;
        holder2.itemView.setOnClickListener((View.OnClickListener) v -> onCardClicked(holder2, v));
    }

    /**
     * Nothing happens unless callback is set. callback must be a CardListHolder, because it is
     * cast without a check.
     */
    public final void onCardClicked(SavedCardHolder holder, View view) {
        if (this.callback != null) {
            // status is true when the clicked row is already selected. The re-click check further
            // down relies on it.
            if (this.selectedPosition == holder.getAdapterPosition()) {
                this.status = true;
            }
            this.lastClickedPosition = holder.getAdapterPosition();
            SaveCardCallback saveCardCallback = this.callback;
            int currentPosition = holder.getAdapterPosition();
            // This is the previous selection, captured before the update at the end.
            int i = this.selectedPosition;
            CardListHolder holder2 = (CardListHolder) saveCardCallback;
            // The card is taken from the callback's cardList, not from cards, so both lists must
            // have the same order.
            SSLCVerifyOtpAndLoginModel.CardNo SelectedCard = (SSLCVerifyOtpAndLoginModel.CardNo) holder2.cardList.get(currentPosition);
            OtpEntryFragment otpEntryFragment = holder2.fragment;
            otpEntryFragment.payActive = false;
            otpEntryFragment.selectedCard = null;
            // Rebinding the previously selected row collapses its CVC and clears its border.
            otpEntryFragment.cardsAdapter.notifyItemChanged(i);
            holder2.fragment.cardIndex = SelectedCard.getCardindex();
            // The listener is attached to itemView, so these lookups find the clicked row's views.
            // The fragment keeps the CVC views for later use.
            holder2.fragment.cvcInput = (EditText) view.findViewById(R.id.et_card_cvc);
            LinearLayout cardDeleteLayout = (LinearLayout) view.findViewById(R.id.layout_card_delete);
            holder2.fragment.cvcLayout = (LinearLayout) view.findViewById(R.id.layout_cvc);
            RelativeLayout emiTitleLayout = (RelativeLayout) view.findViewById(R.id.layout_emi_title);
            LinearLayout motherLayout = (LinearLayout) view.findViewById(R.id.layoutMother);
            motherLayout.setBackgroundResource(R.drawable.bg_border_lochmara_colored_sslc);
            cardDeleteLayout.setVisibility(8);
            cardSetup:
            {
                // The new-card row opens the card form, clears the CVC and hint, and skips CVC and
                // EMI setup.
                if (SelectedCard.getType().contains("another")) {
                    holder2.fragment.payInfoLayout.setVisibility(0);
                    motherLayout.setBackgroundResource(0);
                    holder2.fragment.emiInfoLayout.setVisibility(8);
                    holder2.fragment.bankLayout.setVisibility(8);
                    holder2.fragment.cardNoLayout.setVisibility(0);
                    holder2.fragment.cvcInput.setText("");
                    holder2.fragment.cardHintText.setText("");
                    break cardSetup;
                }
                OtpEntryFragment otpEntryFragment2 = holder2.fragment;
                otpEntryFragment2.cardType = SelectedCard.getType().toLowerCase();
                boolean enabled = AppUtils.enabled;
                AppUtils.hideKeyboard(holder2.fragment.getView());
                holder2.fragment.cvcInput.clearFocus();
                // The row's previous watcher goes, so each CVC edit is reported once, for this card.
                holder2.fragment.cvcInput.removeTextChangedListener(holder.cvcWatcher);
                holder.cvcWatcher = new CardNoTextWatcher(holder2, SelectedCard);
                holder2.fragment.cvcInput.addTextChangedListener(holder.cvcWatcher);
                // The card number needs at least 8 characters.
                holder2.fragment.cardNoPrefix = SelectedCard.getCardNo().substring(0, 8);
                String cardindex = SelectedCard.getCardindex();
                cvcEntry:
                {
                    // A card refused as moto (its index in the map) with withoutOTP equal to 1 goes
                    // straight to CVC entry, as onPayClick then pays it with its CVC. A non-numeric
                    // or null value parses as 0.
                    if (AppUtils.motoCardMap.containsKey(cardindex)) {
                        int withoutOtp = 0;
                        try {
                            withoutOtp = Integer.parseInt(SelectedCard.getWithoutOTP());
                        } catch (NumberFormatException e) {
                        }
                        if (withoutOtp == 1) {
                            break cvcEntry;
                        }
                    }
                    int withoutOtp = 0;
                    try {
                        withoutOtp = Integer.parseInt(SelectedCard.getWithoutOTP());
                    } catch (NumberFormatException e) {
                    }
                    // A nonzero withoutOTP turns on pay without a CVC, except when the selected
                    // row is clicked again.
                    if (withoutOtp != 0) {
                        OtpEntryFragment otpEntryFragment3 = holder2.fragment;
                        if (otpEntryFragment3.cardsAdapter.status && i == currentPosition) {
                            otpEntryFragment3.payButtonListener.onBtnPayActive(false, SelectedCard.getType(), "");
                            break cardSetup;
                        }
                        otpEntryFragment3.payActive = true;
                        otpEntryFragment3.payButtonListener.onBtnPayActive(true, SelectedCard.getType(), "");
                        break cardSetup;
                    }
                }
                // Pay stays inactive on the CVC path.
                holder2.fragment.payButtonListener.onBtnPayActive(false, "", "");
                new SSLCChangeCursorColor(holder2.fragment.getActivity()).setCursorColor(holder2.fragment.cvcInput, holder2.fragment.getResources().getColor(R.color.grey));
                // Focus is requested only when switching rows. It is posted 100 ms later on this
                // thread's Handler.
                if (i != currentPosition) {
                    new Handler().postDelayed(new DelayedFocusRunnable(holder2.fragment.cvcInput), 100);
                }
                SSLCAnimationManager.getInstance().expand(holder2.fragment.cvcLayout);
                // The EMI title expands only when EMI is enabled and banks exist for the first six
                // digits.
                if (holder2.fragment.sdkConfig.getEmiStatus().intValue() == 1) {
                    holder2.fragment.emiBankList = holder2.fragment.getEmiBankList(SelectedCard.getCardNo().substring(0, 6));
                    if (!holder2.fragment.emiBankList.isEmpty()) {
                        SSLCAnimationManager.getInstance().expand(emiTitleLayout);
                    }
                }
            }
            // A second click on the selected row clears the selection
            int previousPosition = this.selectedPosition;
            int clickedPosition = holder.getAdapterPosition();
            int newPosition = holder.getAdapterPosition();
            if (previousPosition == clickedPosition) {
                // The rebind collapses the row. status set to true marks the deselection.
                notifyItemChanged(newPosition);
                this.selectedPosition = -1;
                this.status = true;
            } else {
                // The old row was already refreshed above, so only the index is updated here.
                this.selectedPosition = newPosition;
                this.status = false;
            }
        }
    }

    public int getItemCount() {
        return this.cards.size();
    }
}
