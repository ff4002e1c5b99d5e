/*
 * Runs the cards tab of the payment screen: a new-card form with type detection, EMI tenures and
 * offers, a grid of other card gateways, an OTP login and registration flow, and the logged-in
 * customer's saved cards. The session response arrives as JSON in the arguments and is parsed in
 * onCreate. onViewCreated binds the views, attaches the watchers and listeners, and verifies any
 * stored customer session so saved cards can load. The hosting MainUIActivitySSLC owns the shared
 * pay button: onTabSelect makes this fragment its payClickListener, validateForm and the selection
 * callbacks switch the button on or off, and onPayClick chooses among four payment paths. Many
 * public fields are read and changed directly by the separate watcher and handler classes.
 */
package app.payment.form;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.torriren.sslcommerzlibrary.R;
import com.torriren.sslcommerzlibrary.model.initializer.SSLCommerzInitialization;
import com.torriren.sslcommerzlibrary.model.response.SSLCEMIModel;
import com.torriren.sslcommerzlibrary.model.response.SSLCOfferModel;
import com.torriren.sslcommerzlibrary.model.response.SSLCSdkMainResponseModel;
import com.torriren.sslcommerzlibrary.model.response.SSLCVerifyOtpAndLoginModel;
import com.torriren.sslcommerzlibrary.model.util.SSLCEnums;
import com.torriren.sslcommerzlibrary.model.util.SSLCProgressBarHandler;
import com.torriren.sslcommerzlibrary.view.activity.MainUIActivitySSLC;
import com.torriren.sslcommerzlibrary.view.custom.SSLCCustomEdittext;
import com.torriren.sslcommerzlibrary.view.custom.SSLSmsBroadcastReceiver;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCPayClickListener;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCPayWithCardInfoListener;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCSendOtpToRegisterListener;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCTabCardsSelectListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.helpers.AppUtils;
import app.helpers.CardTypeMatcher;
import app.helpers.CardUtils;
import payment.ui.CardSelectListener;
import payment.ui.EmiAdapter;
import payment.ui.OtherCardsAdapter;
import payment.ui.SavedCardsAdapter;
import payment.viewmodel.CardPayViewModel;
import payment.viewmodel.LoginSessionViewModel;
import payment.viewmodel.OtpSender;
import payment.viewmodel.ResendOtpViewModel;
import payment.viewmodel.StoredCardPayViewModel;
import payment.viewmodel.TransactionVerifier;

/**
 * The cards tab: the card form with EMI, the other cards grid, the customer's OTP login, saving a
 * card, and the customer's saved cards.
 */
public class OtpEntryFragment extends Fragment implements SSLCTabCardsSelectListener, SSLCPayClickListener,
        CardSelectionHandler, CardSelectListener {
    // The merchant's order, handed to the gateway page.
    public static SSLCommerzInitialization initialization;

    /**
     * Parsed once in onCreate from the main_response argument, and every request reads the session
     * key from it.
     */
    public SSLCSdkMainResponseModel sdkConfig;
    public SSLCOfferModel offerModel;
    /**
     * Taken from the activity in onViewCreated, so it is null before the view exists, and
     * getEmiBankList checks it for null.
     */
    public SSLCEMIModel emiModel;
    public MainUIActivitySSLC payButtonListener;
    /**
     * Both fields point to the same host activity, and the cast in onViewCreated throws
     * ClassCastException under any other host.
     */
    public MainUIActivitySSLC userVerifyCallback;
    /**
     * Tinted with the session's primary colour, which is stored as hex without the leading '#'.
     */
    public SSLCProgressBarHandler progressDialog;

    // The card form: the card type's name (lower case) and logo, and what pay sends.
    public View cardDetailsSection, payInfoLayout, cardNoLayout, bankLayout, emiInfoLayout;
    public EditText cardNumberInput, expiryInput, cvvInput;
    public ImageView typeLogo;
    public TextView cardHintText, emiInput;
    public LinearLayout emiOfferLayout;
    /**
     * onPayClick matches this against UnionPay to decide whether to open the mobile number dialog.
     */
    public String cardNumber = "";
    /**
     * validateForm recomputes it from the form, and onPayClick also reads it when paying with a
     * saved card.
     */
    public boolean payActive;
    // The offer the customer chose, "" for none, and the EMI tenures of the card's bank.
    public String discountId = "";
    public List emiTenures = new ArrayList();
    public List emiBankList = new ArrayList();
    /**
     * Null means no tenure is chosen, and emiTenure then sends an empty value.
     */
    public SSLCEMIModel.EmiBankTenureDesc selectedEmiTenure;
    public ListPopupWindow emiPopup;
    // "" for a payment; otherwise the UnionPay request only asks for the OTP.
    public String pendingAction = "";
    /**
     * Sent with every card payment. showUiType's listener fills both, and entering a new mobile
     * number clears any earlier OTP.
     */
    public String unionPayMobile = "";
    public String unionPayOtp = "";

    // Other cards.
    public View formSection;
    public List<SSLCSdkMainResponseModel.Desc> otherCards = new ArrayList<>();
    /**
     * -1 means no gateway is picked. Any other value indexes otherCards, makes onPayClick redirect
     * to that gateway, and keeps validateForm from setting the pay button.
     */
    public int selectedOtherCard = -1;

    // Login, saving a card and the OTP boxes.
    public View loginLayout, registerSection, registerPrompt, otpSection, saveCardSection, storedCardSection, resendLayout;
    public EditText mobileInput, altMobileInput, otpInput;
    public Button mobileSubmitButton, altMobileSubmitButton;
    public CheckBox saveCardCheckbox;
    public SSLCCustomEdittext otpDigit1, otpDigit2, otpDigit3, otpDigit4, otpDigit5, otpDigit6;
    public TextView resendOtpText, resendTimerText, resendTimerLabel, timerView, resendView, secondResendView;
    public TextView maskedCardText, emiLabel;
    public ImageView cardLogo;
    /**
     * True only while fillOtpFromInput is setting the boxes, and setOtpInputState also clears it.
     */
    public boolean autoFilled;
    /**
     * The number the last OTP was sent to, reused by resendOtp and by OTP verification.
     */
    public String otpMobile = "";
    /**
     * Registered at most once by registerSmsReceiver and unregistered in onDestroyView.
     */
    public SSLSmsBroadcastReceiver smsReceiver;

    // The customer's saved cards.
    public View savedCardsLayout, cardListLayout, emptyCardsLayout, addCardLayout;
    public TextView welcomeText, guestNameText;
    public RecyclerView cardsRecycler;
    public SavedCardsAdapter cardsAdapter;
    /**
     * Set by onCardNoChanged, passed to the EMI popup for saved cards, and cleared on logout.
     */
    public SSLCVerifyOtpAndLoginModel.CardNo selectedCard;
    /**
     * A non-null cardIndex sends onPayClick down the saved-card path and stops validateForm from
     * setting the pay button.
     */
    public String cardIndex, cardNoPrefix, cardType, savedCardIndex;
    public EditText cvcInput;
    public LinearLayout cvcLayout;
    // The CVC row of the saved card being paid, shown after a failed moto attempt.
    public View cardFormView;
    /**
     * Worked out again on each saved-card pay click.
     */
    public boolean motoEnabled;

    // The FAQ dialog.
    public Dialog faqDialog;
    public CheckBox checkBox;
    public View container, successView, errorView;
    public EditText inputField;

    /**
     * Arguments survive when the fragment is recreated, and onCreate parses this string back into
     * sdkConfig.
     */
    public static OtpEntryFragment newInstance(String session) {
        OtpEntryFragment fragment = new OtpEntryFragment();
        Bundle arguments = new Bundle();
        arguments.putString("main_response", session);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * A saved card's CVC (or, after an EMI choice, the card number) has this many characters:
     * pay is active once it is complete for the card's type.
     */
    public static void onCardNoChanged(OtpEntryFragment fragment, SSLCVerifyOtpAndLoginModel.CardNo cardNo, int length) {
        // With no saved card, the new-card form decides the pay button instead.
        if (cardNo == null) {
            fragment.validateForm();
            return;
        }
        fragment.selectedCard = cardNo;
        // Amex needs four characters and other types need three, so "12" on a Visa stays inactive
        // and "123" activates pay. Any length at or above the minimum counts as complete.
        boolean complete = length >= (cardNo.getType().toLowerCase().contains("amex") ? 4 : 3);
        fragment.payButtonListener.onBtnPayActive(complete, cardNo.getType(), "");
    }

    /**
     * Logs in once the six boxes hold the OTP; when the last box was typed (complete) and some
     * are empty, asks for all six digits.
     */
    public static void setOtpInputState(OtpEntryFragment fragment, boolean complete) {
        fragment.autoFilled = false;
        // An empty box adds nothing to the string, so boxes holding 1 2 3 4 5 6 give "123456" with
        // length 6, while a blank box leaves the length short.
        String otp = fragment.otpDigit1.getText().toString() + fragment.otpDigit2.getText() + fragment.otpDigit3.getText()
                + fragment.otpDigit4.getText() + fragment.otpDigit5.getText() + fragment.otpDigit6.getText();
        if (otp.length() == 6) {
            fragment.progressDialog.show();
            // The OTP is checked against the number it was sent to, and OtpLoginVerifyHandler
            // receives the answer.
            new TransactionVerifier(fragment.getActivity()).verify(fragment.otpMobile, fragment.sdkConfig, otp, "verify-otp-login", new OtpLoginVerifyHandler(fragment));
        } else if (complete) {
            AppUtils.showToast(fragment.getActivity(), fragment.getString(R.string.pin_length_must_be));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the arguments that newInstance sets; without them getArguments returns null and
        // this throws.
        sdkConfig = new SSLCSdkMainResponseModel().fromJSON(getArguments().getString("main_response"));
        // Only entries of type othercards fill the grid, and their order sets the positions used
        // by onCardSelected and onPayClick.
        for (SSLCSdkMainResponseModel.Desc desc : sdkConfig.getDesc()) {
            if ("othercards".equals(desc.getType())) otherCards.add(desc);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_otp_entry_sslc, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // offerModel and emiModel are read from the activity once, here, so later reassignments in
        // the activity are not seen.
        payButtonListener = (MainUIActivitySSLC) getActivity();
        userVerifyCallback = payButtonListener;
        offerModel = payButtonListener.offerModel;
        emiModel = payButtonListener.emiModel;
        progressDialog = new SSLCProgressBarHandler(getActivity(), Color.parseColor("#" + sdkConfig.getPrimaryColor()));

        cardDetailsSection = view.findViewById(R.id.layout_card_form);
        // payInfoLayout is the same view as cardDetailsSection, so hiding one hides the other.
        payInfoLayout = cardDetailsSection;
        cardNoLayout = view.findViewById(R.id.layout_card_number);
        bankLayout = view.findViewById(R.id.layout_card_bank);
        emiInfoLayout = view.findViewById(R.id.layout_form_emi);
        cardNumberInput = view.findViewById(R.id.et_card_number);
        expiryInput = view.findViewById(R.id.et_card_expiry);
        cvvInput = view.findViewById(R.id.et_card_cvv);
        typeLogo = view.findViewById(R.id.iv_card_type);
        cardHintText = view.findViewById(R.id.tv_card_hint);
        emiInput = view.findViewById(R.id.tv_form_emi);
        emiOfferLayout = view.findViewById(R.id.layout_form_offer);
        formSection = view.findViewById(R.id.layout_other_cards);
        loginLayout = view.findViewById(R.id.layout_otp_login);
        registerSection = view.findViewById(R.id.layout_register);
        registerPrompt = view.findViewById(R.id.layout_register_prompt);
        otpSection = view.findViewById(R.id.layout_otp_digits);
        saveCardSection = view.findViewById(R.id.layout_save_card);
        storedCardSection = view.findViewById(R.id.layout_stored_card);
        resendLayout = view.findViewById(R.id.layout_resend);
        mobileInput = view.findViewById(R.id.et_login_mobile);
        mobileSubmitButton = view.findViewById(R.id.btn_login_mobile);
        altMobileInput = view.findViewById(R.id.et_register_mobile);
        altMobileSubmitButton = view.findViewById(R.id.btn_register_mobile);
        saveCardCheckbox = view.findViewById(R.id.cb_save_card);
        otpInput = view.findViewById(R.id.et_otp_paste);
        otpDigit1 = view.findViewById(R.id.otp_digit1);
        otpDigit2 = view.findViewById(R.id.otp_digit2);
        otpDigit3 = view.findViewById(R.id.otp_digit3);
        otpDigit4 = view.findViewById(R.id.otp_digit4);
        otpDigit5 = view.findViewById(R.id.otp_digit5);
        otpDigit6 = view.findViewById(R.id.otp_digit6);
        resendOtpText = view.findViewById(R.id.tv_otp_resend);
        resendTimerText = view.findViewById(R.id.tv_otp_timer);
        resendTimerLabel = view.findViewById(R.id.tv_otp_timer_label);
        // One Resend OTP link for the first send and every resend.
        timerView = resendOtpText;
        resendView = resendOtpText;
        secondResendView = view.findViewById(R.id.tv_login_change);
        maskedCardText = view.findViewById(R.id.tv_masked_card);
        emiLabel = view.findViewById(R.id.tv_save_card_emi);
        cardLogo = view.findViewById(R.id.iv_save_card_logo);
        savedCardsLayout = view.findViewById(R.id.layout_saved_cards);
        cardListLayout = view.findViewById(R.id.layout_card_list);
        emptyCardsLayout = view.findViewById(R.id.layout_no_cards);
        addCardLayout = view.findViewById(R.id.layout_add_card);
        welcomeText = view.findViewById(R.id.tv_welcome);
        guestNameText = view.findViewById(R.id.tv_guest_name);
        cardsRecycler = view.findViewById(R.id.rv_saved_cards);

        cardNumberInput.addTextChangedListener(new FormRefreshWatcher(this));
        expiryInput.addTextChangedListener(new ExpiryDateWatcher(this));
        cvvInput.addTextChangedListener(new CvvFocusWatcher(this));
        // Builds the EMI popup from the typed card digits with all non-digits removed, and with no
        // saved card.
        emiInput.setOnClickListener(v -> showEmiPopup(emiInput, emiOfferLayout, emiInput, cardNumberInput.getText().toString().replaceAll("\\D", ""), null));
        view.findViewById(R.id.tv_card_faq).setOnClickListener(v -> showFaqDialog());

        RecyclerView grid = view.findViewById(R.id.rv_other_cards);
        grid.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // The adapter gets its own copy of the list, so later changes to otherCards do not reach
        // the grid.
        OtherCardsAdapter otherCardsAdapter = new OtherCardsAdapter(getActivity(), new ArrayList<>(otherCards));
        otherCardsAdapter.listener = this;
        grid.setAdapter(otherCardsAdapter);

        mobileInput.addTextChangedListener(new MobileNumberWatcher(this));
        altMobileInput.addTextChangedListener(new AltMobileNumberWatcher(this));
        // Login and registration differ only in the number field they read and the handler that
        // receives the send answer.
        mobileSubmitButton.setOnClickListener(v -> sendOtp(mobileInput.getText().toString(), new RegisterOtpSendHandler(this)));
        altMobileSubmitButton.setOnClickListener(v -> sendOtp(altMobileInput.getText().toString(), new RegisterOtpCardHandler(this)));
        saveCardCheckbox.setOnCheckedChangeListener((box, checked) ->
                registerPrompt.setVisibility(checked && !AppUtils.loggedIn ? View.VISIBLE : View.GONE));
        otpInput.addTextChangedListener(new OtpInputWatcher(this));
        otpDigit1.addTextChangedListener(new OtpFirstDigitWatcher(this));
        otpDigit2.addTextChangedListener(new OtpSecondDigitWatcher(this));
        otpDigit3.addTextChangedListener(new OtpThirdDigitWatcher(this));
        otpDigit4.addTextChangedListener(new OtpFourthDigitWatcher(this));
        otpDigit5.addTextChangedListener(new OtpFifthDigitWatcher(this));
        otpDigit6.addTextChangedListener(new OtpSixthDigitWatcher(this));
        resendOtpText.setOnClickListener(v -> resendOtp());
        // Logs out with false, returning to the guest form so that a different number can be
        // entered.
        secondResendView.setOnClickListener(v -> logOutSuccess(false));

        // A stored customer session is checked before saved cards are shown, and an empty stored
        // value skips the check.
        if (!PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("cust_session", "").isEmpty()) {
            progressDialog.show();
            new LoginSessionViewModel(getActivity()).verify(sdkConfig.getSessionkey(), new SavedCardsSessionListener(this));
        }
    }

    /**
     * Checks the card form: the card's type and logo, its CVC length, the EMI tenures of its bank
     * and, while this tab pays, the pay button.
     */
    public final void validateForm() {
        // Non-digits are removed, so "4111 1111 1111 1111" is checked as sixteen digits.
        String number = cardNumberInput.getText().toString().replaceAll("\\D", "");
        cardNumber = CardUtils.detectCardType(number).toLowerCase();
        boolean amex = CardTypeMatcher.matchesType(SSLCEnums.CardType.Amex, cardNumber);
        typeLogo.setImageResource(CardTypeMatcher.matchesType(SSLCEnums.CardType.Visa, cardNumber) ? R.drawable.ic_visa_new
                : CardTypeMatcher.matchesType(SSLCEnums.CardType.Mastercard, cardNumber) ? R.drawable.ic_mastercard_new
                : amex ? R.drawable.ic_amex_new
                : CardTypeMatcher.matchesType(SSLCEnums.CardType.Unionpay, cardNumber) ? R.drawable.ic_unionpay
                : CardTypeMatcher.matchesType(SSLCEnums.CardType.Dinersclub, cardNumber) ? R.drawable.ic_dinnerclub : R.drawable.default_card);
        // The filter is reset on every edit and caps new CVV input at four characters for Amex and
        // three otherwise.
        cvvInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(amex ? 4 : 3)});
        // EMI is looked up only when there are at least six digits and the session's EMI status is
        // 1, and the first six digits serve as the BIN.
        emiTenures = number.length() >= 6 && sdkConfig.getEmiStatus() == 1 ? getEmiBankList(number.substring(0, 6)) : new ArrayList();
        emiInfoLayout.setVisibility(emiTenures.isEmpty() ? View.GONE : View.VISIBLE);
        // Pay needs all three: a Luhn-valid number, an unexpired MM/YY, and a CVV of exactly the
        // length for the card type.
        payActive = CardUtils.isValidLuhn(number) && AppUtils.isValidExpiry(expiryInput.getText().toString())
                && cvvInput.getText().length() == (amex ? 4 : 3);
        // Sets the pay button only while this tab is the activity's pay target and neither a
        // gateway nor a saved card is chosen, so those choices are not overridden.
        if (payButtonListener.payClickListener == this && selectedOtherCard < 0 && cardIndex == null) {
            payButtonListener.onBtnPayActive(payActive, cardNumber, "");
        }
    }

    /**
     * The EMI tenures of the bank whose cards start with bin; empty when none has EMI.
     */
    public final List getEmiBankList(String bin) {
        if (emiModel != null && emiModel.getData() != null) {
            // The first bank whose allowed BINs contain the BIN wins, and its tenures are copied
            // so that changes to the result never reach the model.
            for (SSLCEMIModel.EmiBank bank : emiModel.getData().getData().getEmiBanks()) {
                if (bank.getAllowedBIN().contains(bin)) return new ArrayList<>(bank.getTenures());
            }
        }
        return new ArrayList();
    }

    /**
     * The EMI popup of a card: a tenure chosen shows in selectedText and applies the offer of the
     * card's BIN, shown by offerLayout.
     */
    public final void showEmiPopup(View anchor, LinearLayout offerLayout, TextView selectedText, String cardBin, SSLCVerifyOtpAndLoginModel.CardNo cardNo) {
        // Uses at most the first six characters of cardBin as the BIN.
        emiTenures = getEmiBankList(cardBin.substring(0, Math.min(6, cardBin.length())));
        emiPopup = new ListPopupWindow(getActivity());
        EmiAdapter adapter = new EmiAdapter(getActivity(), emiTenures);
        adapter.listener = new EmiTenureSelectListener(this, offerLayout, selectedText, cardBin, cardNo, emiPopup);
        emiPopup.setAdapter(adapter);
        emiPopup.setAnchorView(anchor);
        // Posted so that the popup is shown only after the anchor has been laid out.
        anchor.post(new PopupShowRunnable(emiPopup));
    }

    @Override
    public void onCardSelected(LinearLayout emiLayout, LinearLayout offerLayout, TextView availEmiText, String cardNo) {
        // Saved-card EMI requests reuse the same popup, with the card that onCardNoChanged picked.
        showEmiPopup(emiLayout, offerLayout, availEmiText, cardNo, selectedCard);
    }

    @Override
    public void onCardSelected(int position, List items, boolean selected) {
        // Picking the same gateway again clears the choice and hands the pay button back to the
        // card form.
        selectedOtherCard = selected ? position : -1;
        if (selected) {
            // Choosing a gateway is enough to activate pay, and the gateway's name goes to the
            // activity as the card label.
            payButtonListener.onBtnPayActive(true, otherCards.get(position).getName(), "");
        } else {
            validateForm();
        }
    }

    private void showFaqDialog() {
        faqDialog = new Dialog(getActivity());
        faqDialog.setContentView(R.layout.dialog_card_faq_sslc);
        checkBox = faqDialog.findViewById(R.id.cb_payment_mode);
        container = faqDialog.findViewById(R.id.layout_faq_container);
        successView = faqDialog.findViewById(R.id.view_faq_success);
        errorView = faqDialog.findViewById(R.id.view_faq_error);
        inputField = faqDialog.findViewById(R.id.et_faq_input);
        faqDialog.findViewById(R.id.tv_more_info).setOnClickListener(new FaqClickListener(this));
        checkBox.setOnClickListener(new PaymentModeClickListener(this));
        faqDialog.show();
    }

    private void sendOtp(String mobile, SSLCSendOtpToRegisterListener handler) {
        // Remembers the number for resending and verification, clears the boxes and starts
        // listening for the SMS before the send request goes out.
        otpMobile = mobile;
        resetOtpFields();
        registerSmsReceiver();
        progressDialog.show();
        new OtpSender(getActivity()).send(mobile, sdkConfig.getSessionkey(), "send-otp", handler);
    }

    private void resendOtp() {
        progressDialog.show();
        new ResendOtpViewModel(getActivity()).resend(otpMobile, sdkConfig.getSessionkey(), new ResendOtpListener(this));
    }

    /**
     * Listens for the SMS with the OTP, which OtpFillListener types into the boxes.
     */
    private void registerSmsReceiver() {
        // Any failure here, including missing SMS Retriever classes, is ignored, and the OTP can
        // still be typed by hand.
        try {
            // The receiver is registered only once per view, and later sends only restart
            // retrieval.
            if (smsReceiver == null) {
                SSLSmsBroadcastReceiver receiver = new SSLSmsBroadcastReceiver();
                receiver.codeListener = new OtpFillListener(this);
                getActivity().registerReceiver(receiver, new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION));
                smsReceiver = receiver;
            }
            SmsRetriever.getClient(getActivity()).startSmsRetriever();
        } catch (NoClassDefFoundError | Exception ignored) {
        }
    }

    @Override
    public void onDestroyView() {
        // The unregister call is paired with registerSmsReceiver.
        if (smsReceiver != null) getActivity().unregisterReceiver(smsReceiver);
        super.onDestroyView();
    }

    public final void resetOtpFields() {
        for (EditText digit : new EditText[]{otpDigit1, otpDigit2, otpDigit3, otpDigit4, otpDigit5, otpDigit6}) {
            digit.setText("");
        }
    }

    /**
     * Types a pasted or received code into the boxes, one character each.
     */
    public final void fillOtpFromInput(String otp) {
        // autoFilled stays true while each box is set. A code longer than six characters is cut to
        // six, and a shorter one leaves the remaining boxes as they were.
        autoFilled = true;
        EditText[] digits = {otpDigit1, otpDigit2, otpDigit3, otpDigit4, otpDigit5, otpDigit6};
        for (int i = 0; i < Math.min(6, otp.length()); i++) {
            digits[i].setText(otp.substring(i, i + 1));
        }
        autoFilled = false;
    }

    /**
     * Lists the customer's saved cards with a last row to pay with another card.
     */
    public final void showCardList(List<SSLCVerifyOtpAndLoginModel.CardNo> cards) {
        List<SSLCVerifyOtpAndLoginModel.CardNo> items = new ArrayList<>(cards);
        // The extra row of type "another" lets the customer leave the saved list for the card
        // form.
        SSLCVerifyOtpAndLoginModel.CardNo another = new SSLCVerifyOtpAndLoginModel().new CardNo();
        another.setCardNo(getString(R.string.ssl_pay_using_another_card));
        another.setType("another");
        another.setBankName("");
        items.add(another);
        savedCardsLayout.setVisibility(View.VISIBLE);
        cardListLayout.setVisibility(View.VISIBLE);
        emptyCardsLayout.setVisibility(View.GONE);
        cardDetailsSection.setVisibility(View.GONE);
        cardsAdapter = new SavedCardsAdapter(getActivity(), items, sdkConfig, offerModel);
        // The holder gets the same list, extra row included, so its positions match the adapter's.
        cardsAdapter.callback = new CardListHolder(this, items);
        cardsAdapter.cardSelectListener = this;
        // The position callback asks for confirmation, and "yes" passes the list and that position
        // to CardDeleteClickListener.
        cardsAdapter.positionListener = position -> new AlertDialog.Builder(getActivity())
                .setMessage(R.string.ssl_delete_card)
                .setPositiveButton(R.string.ssl_yes, new CardDeleteClickListener(this, items, position))
                .setNegativeButton(R.string.ssl_no, new DismissClickListener())
                .show();
        cardsRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        cardsRecycler.setAdapter(cardsAdapter);
    }

    /**
     * Shows the UnionPay dialog for the mobile number (UIType.Mobile) or for the OTP sent to it.
     */
    public final void showUiType(int type) {
        MobileVerifyDialog dialog = new MobileVerifyDialog();
        Bundle arguments = new Bundle();
        arguments.putInt(SSLCEnums.Common.Type.name(), type);
        dialog.setArguments(arguments);
        dialog.otpListener = (value, countryCode) -> {
            // A mobile entry stores the country code plus the number, clears any old OTP and marks
            // the next request as OTP-only. An OTP entry keeps the stored mobile number. Either
            // way the card is paid again with the new values.
            if (type == SSLCEnums.UIType.Mobile.ordinal()) {
                unionPayMobile = countryCode + value;
                unionPayOtp = "";
                pendingAction = SSLCEnums.UIType.OTP.name();
            } else {
                unionPayOtp = value;
            }
            payWithCard(new CardPayInfoHandler(this));
        };
        // Cancelling the dialog returns to a normal payment.
        dialog.verifyListener = () -> pendingAction = "";
        dialog.show(getActivity().getSupportFragmentManager(), "unionpay_dialog");
    }

    private String emiTenure() {
        // Gives the chosen tenure as text, or an empty value when none is chosen.
        return selectedEmiTenure == null ? "" : String.valueOf(selectedEmiTenure.getTenure());
    }

    private void payWithCard(SSLCPayWithCardInfoListener listener) {
        HashMap<String, String> card = new HashMap<>();
        card.put("card_number", cardNumberInput.getText().toString().replaceAll("\\D", ""));
        card.put("card_expiry", expiryInput.getText().toString());
        card.put("card_cvv", cvvInput.getText().toString());
        card.put("gw_session_key", sdkConfig.getSessionkey());
        // save_card is "1" when the box is ticked and "0" otherwise, and mobile_no falls back to
        // "" when it was never stored.
        card.put("save_card", saveCardCheckbox.isChecked() ? "1" : "0");
        card.put("mobile_no", PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("mobile_no", ""));
        card.put("discount_id", discountId);
        card.put("emi_tenure", emiTenure());
        card.put("unionpay_mobile", unionPayMobile);
        card.put("unionpay_otp", unionPayOtp);
        progressDialog.show();
        new CardPayViewModel(getActivity()).pay(card, listener);
    }

    @Override
    public void onTabSelect() {
        // Becoming the pay target first is what lets the check in validateForm drive the button.
        payButtonListener.payClickListener = this;
        validateForm();
    }

    @Override
    public void onPayClick() {
        // The order of these checks sets priority: a picked gateway comes first, then a saved
        // card, then the UnionPay dialog, then a plain card payment.
        if (selectedOtherCard >= 0) {
            payButtonListener.openGatewayPage(otherCards.get(selectedOtherCard).getRedirectGatewayURL());
        } else if (cardIndex != null) {
            // A saved card: with its CVC, or as a moto payment when it pays without one; after a
            // failed moto attempt, with its CVC.
            savedCardIndex = cardIndex;
            // For example, an index already in motoCardMap always pays with the typed CVC, even
            // when payActive is true.
            motoEnabled = payActive && !AppUtils.motoCardMap.containsKey(cardIndex);
            cardFormView = cvcLayout;
            HashMap<String, String> card = new HashMap<>();
            card.put("card_index", cardIndex);
            card.put("card_cvv", motoEnabled ? "" : cvcInput.getText().toString());
            card.put("moto", motoEnabled ? "1" : "0");
            card.put("gw_session_key", sdkConfig.getSessionkey());
            card.put("mobile_no", PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("mobile_no", ""));
            card.put("cust_session", PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("cust_session", ""));
            card.put("discount_id", discountId);
            card.put("emi_tenure", emiTenure());
            progressDialog.show();
            new StoredCardPayViewModel(getActivity()).pay(card, new StoredCardPayHandler(this));
        } else if (CardTypeMatcher.matchesType(SSLCEnums.CardType.Unionpay, cardNumber)) {
            // UnionPay first asks for a mobile number, and the dialog's answer then pays through
            // showUiType's listener.
            showUiType(SSLCEnums.UIType.Mobile.ordinal());
        } else {
            // A plain card payment, with its answer going to CardPayInfoListener.
            payWithCard(new CardPayInfoListener(this));
        }
    }

    /**
     * After a logout: back to the guest's card form and login.
     */
    public void logOutSuccess(boolean loggedIn) {
        // The value passed becomes the global login state, and the tab's change-number link passes
        // false.
        AppUtils.loggedIn = loggedIn;
        selectedCard = null;
        cardIndex = null;
        savedCardsLayout.setVisibility(View.GONE);
        emptyCardsLayout.setVisibility(View.GONE);
        otpSection.setVisibility(View.GONE);
        saveCardSection.setVisibility(View.GONE);
        loginLayout.setVisibility(View.VISIBLE);
        registerSection.setVisibility(View.VISIBLE);
        cardDetailsSection.setVisibility(View.VISIBLE);
        formSection.setVisibility(View.VISIBLE);
        // Clearing the number also fires the field's MobileNumberWatcher.
        mobileInput.setText("");
    }
}
