/*
 * Runs the saved-card fragment of the payment screen end to end under Robolectric. Each test
 * starts a payment through Flow and waits for the fragment's view. It then acts on the fragment's
 * widgets, while GatewayStandIn supplies customers, cards and OTPs and logs every request for
 * later checks. A customer gets in either by the OTP path (requestOtp, then typeOtp or an SMS
 * broadcast) or, through returning, by seeding the default shared preferences with a session
 * before the screen opens. AppUtils.motoCardMap is static and would otherwise outlive a test, so
 * it is cleared after each one.
 */
package app.payment.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.torriren.sslcommerzlibrary.R;
import com.torriren.sslcommerzlibrary.model.initializer.SSLCommerzInitialization;
import com.torriren.sslcommerzlibrary.view.activity.MainUIActivitySSLC;
import com.torriren.sslcommerzlibrary.view.activity.WebViewActivitySSLC;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.helpers.AppUtils;
import gateway.GatewayStandIn;
import testing.Flow;

@RunWith(RobolectricTestRunner.class)
public class SavedCardsTest {
    /**
     * Receives the payment outcome; flow.success stays null until a validated payment is reported
     * to it.
     */
    private final Flow flow = new Flow();
    /**
     * One order per test instance; its tran_id is what the success checks compare against and what
     * markPaid flags.
     */
    private final SSLCommerzInitialization order = Flow.order(1200);
    /**
     * The suffix ranges from 10000000 to 99999998, so it always has eight digits and the number is
     * eleven characters long. A fresh number per test means each test registers its own customer.
     */
    private final String mobile = "017" + (10000000 + (int) (Math.random() * 89999999));
    private MainUIActivitySSLC main;
    private OtpEntryFragment cards;

    /**
     * Every helper below reads fields set here, so open (directly or through returning) must run
     * first; cards is null until then.
     */
    private void open() {
        main = flow.startPayment(order);
        cards = main.cardsFragment;
        // Widgets such as otpSection or cardsRecycler are only usable once the fragment has
        // inflated its view, which may happen after startPayment returns.
        Flow.until(() -> cards.getView() != null);
    }

    /** A customer with saved cards who logged in on this device before. */
    private void returning(boolean... withoutOtp) {
        // Each boolean passed saves one more card with that value as its moto flag. An empty call
        // registers the customer with no cards.
        String session = GatewayStandIn.registerCustomer(mobile, "Karim", "Ahmed");
        for (boolean moto : withoutOtp) GatewayStandIn.saveCard(mobile, "411111******1111", "visa", moto);
        // commit writes synchronously, so the session and number are in place before open starts
        // the fragment that reads them.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("cust_session", session).putString("mobile_no", mobile).commit();
        open();
        // Waiting for position 1 to be bound means row(0) and row(1) are laid out before any test
        // clicks them.
        Flow.until(() -> cards.cardsAdapter != null && cards.cardsRecycler.findViewHolderForAdapterPosition(1) != null);
    }

    /**
     * Throws NullPointerException if that position has no bound view holder yet, which is why
     * returning waits first.
     */
    private View row(int position) {
        return cards.cardsRecycler.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Works for both the login field and the save-card field passed in. Typing the number must be
     * what enables submit. The code is read from GatewayStandIn by this payment's session key and
     * the number, once the OTP section is shown.
     */
    private String requestOtp(EditText field, View submit) {
        Flow.type(field, mobile);
        assertTrue(submit.isEnabled());
        submit.performClick();
        Flow.until(() -> cards.otpSection.getVisibility() == View.VISIBLE);
        return GatewayStandIn.otpOf(main.mainResponse.getSessionkey(), mobile);
    }

    private void typeOtp(String otp) {
        EditText[] digits = {cards.otpDigit1, cards.otpDigit2, cards.otpDigit3, cards.otpDigit4, cards.otpDigit5, cards.otpDigit6};
        // One character per box; otp must have at least six characters or substring throws.
        for (int i = 0; i < 6; i++) digits[i].setText(otp.substring(i, i + 1));
    }

    /** The one link the customer sees with text, as text alone or with a countdown after it. */
    private TextView shownLink(int text) {
        ArrayList<View> links = new ArrayList<>();
        // A missing or duplicated link fails the assertion below instead of letting a test click
        // the wrong view.
        cards.getView().findViewsWithText(links, main.getString(text), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, links.size());
        return (TextView) links.get(0);
    }

    /** Resends the OTP once the first countdown has ended; the link counts down again. */
    private TextView resendAfterCountdown() {
        TextView resend = shownLink(R.string.ssl_resend_otp);
        assertFalse(resend.isEnabled());
        // Twenty-one seconds of main-looper time is enough for the first countdown to end, as the
        // next assertion checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertTrue(resend.isEnabled());

        resend.performClick();
        // The click disables the link again while it counts down. Its text then ends in a count in
        // brackets, such as "(20s)", which the regex below matches.
        Flow.until(() -> !resend.isEnabled());
        assertEquals(mobile, last("resend-otp").get("mobile_no"));
        assertTrue(resend.getText().toString().matches(".*\\(\\d+s\\)"));
        return resend;
    }

    private Map<String, String> last(String endpoint) {
        // Throws if the endpoint got no request, since index -1 is out of range.
        List<Map<String, String>> requests = GatewayStandIn.received(endpoint);
        return requests.get(requests.size() - 1);
    }

    @After
    public void forgetRefusedCards() {
        // Entries put by everyCardRefusedAsMotoAsksForItsCvc would otherwise carry into the next
        // test.
        AppUtils.motoCardMap.clear();
    }

    @Test
    public void otpLoginShowsTheSavedCards() {
        GatewayStandIn.registerCustomer(mobile, "Karim", "Ahmed");
        GatewayStandIn.saveCard(mobile, "411111******1111", "visa", false);
        open();
        String otp = requestOtp(cards.mobileInput, cards.mobileSubmitButton);
        // Typing one digit must move focus on to the next box before the rest are filled.
        cards.otpDigit1.setText(otp.substring(0, 1));
        assertTrue(cards.otpDigit2.hasFocus());

        typeOtp(otp);
        Flow.until(() -> cards.cardsAdapter != null);

        assertEquals("Karim Ahmed", main.loginText.getText().toString());
        assertEquals(View.GONE, cards.loginLayout.getVisibility());
        assertEquals(2, cards.cardsAdapter.getItemCount());
        assertEquals(View.VISIBLE, cards.formSection.getVisibility());
        // Login stores the number and a non-empty session, the same two values returning seeds to
        // skip the OTP.
        assertEquals(mobile, PreferenceManager.getDefaultSharedPreferences(main).getString("mobile_no", ""));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(main).getString("cust_session", "").isEmpty());
    }

    @Test
    public void wrongOtpKeepsTheCustomerOut() {
        open();
        String otp = requestOtp(cards.mobileInput, cards.mobileSubmitButton);
        // Chooses a code sure to differ from the issued one: 000000, unless that is the real code,
        // in which case 111111.
        typeOtp(otp.equals("000000") ? "111111" : "000000");
        Flow.until(() -> "Wrong OTP".equals(Flow.lastMessage()));

        assertEquals(main.getString(R.string.ssl_sdk_login), main.loginText.getText().toString());
    }

    @Test
    public void cardSavedWithAPastedOtp() {
        open();
        Flow.type(cards.cardNumberInput, "4111111111111111");
        Flow.type(cards.expiryInput, "1230");
        Flow.type(cards.cvvInput, "123");
        // Ticking save-card before login shows the register prompt, which uses the alternate
        // mobile field and button.
        cards.saveCardCheckbox.performClick();
        assertEquals(View.VISIBLE, cards.registerPrompt.getVisibility());

        String otp = requestOtp(cards.altMobileInput, cards.altMobileSubmitButton);
        // While the OTP is pending the card form collapses to a masked number that keeps only the
        // last four digits.
        assertEquals(" **** **** **** 1111", cards.maskedCardText.getText().toString());
        assertEquals(View.GONE, cards.cardDetailsSection.getVisibility());

        // On this path the whole code goes into the single otpInput, unlike the six digit boxes of
        // the login path.
        cards.otpInput.setText(otp);
        Flow.until(() -> cards.cardDetailsSection.getVisibility() == View.VISIBLE);
        assertTrue(main.payButton.isEnabled());
        assertEquals(View.GONE, cards.loginLayout.getVisibility());

        main.payButton.performClick();
        Flow.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        // save_card = 1 together with the number shows the card was sent for storing under this
        // customer.
        assertEquals("1", last("card-pay").get("save_card"));
        assertEquals(mobile, last("card-pay").get("mobile_no"));
    }

    @Test
    public void smsFillsTheOtpBoxes() {
        open();
        String otp = requestOtp(cards.mobileInput, cards.mobileSubmitButton);
        // Delivers an SmsRetriever broadcast with a success status and the code after a text
        // prefix, as the fragment's receiver expects.
        main.sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "Your OTP is " + otp));
        // Waits on the stored number, because the SMS code logs the customer in, and that stores
        // the number.
        Flow.until(() -> mobile.equals(PreferenceManager.getDefaultSharedPreferences(main).getString("mobile_no", "")));

        // The sixth box holds the last digit, so all six were filled from the message.
        assertEquals(otp.substring(5), cards.otpDigit6.getText().toString());
    }

    @Test
    public void otpIsResentAfterItsCountdown() {
        open();
        requestOtp(cards.mobileInput, cards.mobileSubmitButton);
        TextView resend = resendAfterCountdown();
        // A second 21-second wait ends the resend countdown; the link is usable again and drops
        // the bracketed count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertTrue(resend.isEnabled());
        assertEquals(main.getString(R.string.ssl_resend_otp), resend.getText().toString());
    }

    @Test
    public void resendWhileSavingACardLocksTheChangeNumberLink() {
        open();
        cards.saveCardCheckbox.performClick();
        requestOtp(cards.altMobileInput, cards.altMobileSubmitButton);
        TextView resend = resendAfterCountdown();
        // During the resend countdown the change-number link is disabled too. Both are enabled
        // again when the countdown ends.
        TextView change = shownLink(R.string.ssl_change_number);
        assertFalse(change.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertTrue(resend.isEnabled());
        assertTrue(change.isEnabled());
    }

    @Test
    public void returningCustomerPaysWithASavedCardsCvc() {
        returning(false);
        // A returning customer's header shows only the first name, while OTP login shows the full
        // name.
        assertEquals("Karim", main.loginText.getText().toString());

        // Choosing a card saved without moto opens the CVC field, and pay stays disabled until a
        // CVC is typed.
        row(0).performClick();
        assertEquals(View.VISIBLE, cards.cvcLayout.getVisibility());
        assertFalse(main.payButton.isEnabled());
        Flow.type(cards.cvcInput, "123");
        assertTrue(main.payButton.isEnabled());

        main.payButton.performClick();
        Flow.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivitySSLC.class.getName(), page.getComponent().getClassName());
        // The web page is told which saved card is paying by its index, c1 for the first saved
        // card.
        assertEquals("c1", page.getStringExtra("savedCardIndex"));
        assertEquals("123", last("stored-card-pay").get("card_cvv"));
    }

    @Test
    public void failedMotoPaymentFallsBackToTheCvc() {
        // One card saved with moto on, so choosing it enables pay with no CVC.
        returning(true);
        row(0).performClick();
        assertTrue(main.payButton.isEnabled());

        main.payButton.performClick();
        // The charge sent with moto = 1 is refused. After that, pay is disabled and a CVC field
        // opens inside the card's row.
        Flow.until(() -> "The card could not be charged without its CVC".equals(Flow.lastMessage()));
        assertEquals("1", last("stored-card-pay").get("moto"));
        assertFalse(main.payButton.isEnabled());
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.layout_cvc).getVisibility());

        Flow.type(row(0).findViewById(R.id.et_card_cvc), "123");
        assertTrue(main.payButton.isEnabled());
        main.payButton.performClick();
        Flow.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        // The retry goes out with moto = 0 and the typed CVC.
        assertEquals("0", last("stored-card-pay").get("moto"));
        assertEquals("123", last("stored-card-pay").get("card_cvv"));
        // Builds the gateway page from the started intent and flags the order paid. It then
        // reports the success URL as loaded, and the validation this triggers sets flow.success.
        WebViewActivitySSLC page = Robolectric.buildActivity(WebViewActivitySSLC.class, shadowOf(main).getNextStartedActivity()).setup().get();
        GatewayStandIn.markPaid(order.getTran_id());
        shadowOf(page.webView).getWebViewClient().onPageFinished(page.webView, order.getSuccess_url());
        Flow.until(() -> flow.success != null);
        assertEquals(order.getTran_id(), flow.success.getTranId());
    }

    @Test
    public void everyCardRefusedAsMotoAsksForItsCvc() {
        // Both indexes are already flagged before the fragment loads, so even the second card asks
        // for its CVC and pay stays disabled.
        AppUtils.motoCardMap.put("c1", Boolean.TRUE);
        AppUtils.motoCardMap.put("c2", Boolean.TRUE);
        returning(true, true);
        row(1).performClick();

        assertFalse(main.payButton.isEnabled());
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.layout_cvc).getVisibility());
    }

    @Test
    public void deletingTheLastCardShowsNoCards() {
        returning(false);
        // Delete asks for confirmation first. The positive button sends delete_card with the
        // card's index.
        row(0).findViewById(R.id.layout_card_delete).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Flow.until(() -> cards.emptyCardsLayout.getVisibility() == View.VISIBLE);

        assertEquals(View.GONE, cards.cardsRecycler.getVisibility());
        assertEquals("c1", last("delete_card").get("card_index"));
    }

    @Test
    public void logoutReturnsToTheLogin() {
        returning(false);
        // Logout shows the login form again and clears the static AppUtils.loggedIn flag.
        main.logoutView.performClick();
        Flow.until(() -> cards.loginLayout.getVisibility() == View.VISIBLE);

        assertEquals(View.GONE, cards.savedCardsLayout.getVisibility());
        assertFalse(AppUtils.loggedIn);
    }
}
