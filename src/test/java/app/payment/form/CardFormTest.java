/*
 * Drives the card tab of the payment screen that Flow.startPayment opens for an order of 1000. It
 * types into OtpEntryFragment's inputs through Flow.type and watches the pay button of
 * MainUIActivitySSLC. A successful pay opens WebViewActivitySSLC, whose redirectUrl names the
 * gateway, and the card-pay requests recorded by GatewayStandIn show what was sent. Other tests
 * cover expiry formatting, CVV length per brand, EMI tenures and discounts, the other-cards grid,
 * the FAQ dialog, and the UnionPay prompts for mobile number and OTP.
 */
package app.payment.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.torriren.sslcommerzlibrary.R;
import com.torriren.sslcommerzlibrary.model.initializer.SSLCommerzInitialization;
import com.torriren.sslcommerzlibrary.view.activity.FAQActivitySSLC;
import com.torriren.sslcommerzlibrary.view.activity.MainUIActivitySSLC;
import com.torriren.sslcommerzlibrary.view.activity.WebViewActivitySSLC;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import gateway.GatewayStandIn;
import testing.Flow;

@RunWith(RobolectricTestRunner.class)
public class CardFormTest {
    private final Flow flow = new Flow();
    /**
     * The same order serves the payment and, through its transaction id, the later paid and
     * success checks.
     */
    private final SSLCommerzInitialization order = Flow.order(1000);
    private MainUIActivitySSLC main;
    private OtpEntryFragment cards;

    @Before
    public void setUp() {
        main = flow.startPayment(order);
        cards = main.cardsFragment;
        // The fragment's inputs exist only once its view is created, so every test starts after
        // this wait.
        Flow.until(() -> cards.getView() != null);
    }

    private void fill(String number, String expiry, String cvv) {
        Flow.type(cards.cardNumberInput, number);
        Flow.type(cards.expiryInput, expiry);
        Flow.type(cards.cvvInput, cvv);
    }

    private WebViewActivitySSLC pay() {
        // Checked first so that a still-invalid form fails here instead of clicking a disabled
        // button.
        assertTrue(main.payButton.isEnabled());
        main.payButton.performClick();
        // Waits for the start to be queued, then builds the WebView screen from that exact intent.
        Flow.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(WebViewActivitySSLC.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private Map<String, String> lastCardPay() {
        List<Map<String, String>> pays = GatewayStandIn.received("card-pay");
        // Needs at least one recorded card-pay request, otherwise get(-1) throws.
        return pays.get(pays.size() - 1);
    }

    @Test
    public void cardPaidOnTheIssuersPageEndsThePayment() {
        fill("4111 1111 1111 1111", "1230", "123");
        // Typing 1230 shows as 12/30, with the slash added by the form.
        assertEquals("12/30", cards.expiryInput.getText().toString());
        // The logo is compared by the resource it was created from, which shows the Visa image is
        // on display.
        assertEquals(shadowOf(main.getDrawable(R.drawable.ic_visa_new)).getCreatedFromResId(), shadowOf(cards.typeLogo.getDrawable()).getCreatedFromResId());

        WebViewActivitySSLC page = pay();
        assertTrue(page.getIntent().getStringExtra("redirectUrl").endsWith("&gw=card"));
        GatewayStandIn.markPaid(order.getTran_id());
        // The success URL is reported as loaded after the order is marked paid, and this ends the
        // payment with the order's id.
        shadowOf(page.webView).getWebViewClient().onPageFinished(page.webView, order.getSuccess_url());
        Flow.until(() -> flow.success != null);
        assertEquals(order.getTran_id(), flow.success.getTranId());
    }

    @Test
    public void payStaysOffUntilTheFormIsValid() {
        // The last digit breaks the checksum, so the button stays off even though expiry and CVV
        // are fine.
        fill("4111 1111 1111 1112", "1230", "123");
        assertFalse(main.payButton.isEnabled());
        cards.cardNumberInput.setText("");
        Flow.type(cards.cardNumberInput, "4111111111111111");
        assertTrue(main.payButton.isEnabled());
    }

    @Test
    public void expiryGetsItsSlashAndAPastDateIsRefused() {
        Flow.type(cards.expiryInput, "12");
        assertEquals("12/", cards.expiryInput.getText().toString());
        cards.expiryInput.setText("");
        // A month already past is refused with the invalid-expiry message. The form then stays
        // unpayable even after a valid number and CVV.
        Flow.type(cards.expiryInput, "0120");
        assertEquals(main.getString(R.string.ssl_invalid_expire_date), Flow.lastMessage());
        Flow.type(cards.cardNumberInput, "4111111111111111");
        Flow.type(cards.cvvInput, "123");
        assertFalse(main.payButton.isEnabled());
    }

    @Test
    public void amexTakesAFourDigitCvv() {
        fill("378282246310005", "1230", "1234");
        assertEquals("1234", cards.cvvInput.getText().toString());
        assertTrue(main.payButton.isEnabled());

        cards.cardNumberInput.setText("");
        cards.cvvInput.setText("");
        // With a Visa number, the same four typed digits are cut to three.
        fill("4111111111111111", "", "1234");
        assertEquals("123", cards.cvvInput.getText().toString());
    }

    private void chooseTenure(int position) {
        cards.emiInput.performClick();
        Flow.until(() -> cards.emiPopup != null && cards.emiPopup.isShowing());
        // getView builds a fresh row for the position and clicks it, selecting the tenure as a tap
        // in the popup would.
        cards.emiPopup.getListView().getAdapter().getView(position, null, cards.emiPopup.getListView()).performClick();
    }

    @Test
    public void emiTenureWithTheBinsDiscount() {
        fill("4111111111111111", "1230", "123");
        // A valid number of this kind shows the EMI section before any tenure is picked.
        assertEquals(View.VISIBLE, cards.emiInfoLayout.getVisibility());

        chooseTenure(0);

        assertEquals("3 Months", cards.emiInput.getText().toString());
        // The first tenure comes with discount id 101. That shows the offer, closes the popup, and
        // sends the id with the card-pay request.
        assertEquals("101", cards.discountId);
        assertEquals(View.VISIBLE, cards.emiOfferLayout.getVisibility());
        assertFalse(cards.emiPopup.isShowing());
        pay();
        assertEquals("101", lastCardPay().get("discount_id"));
    }

    @Test
    public void emiTenureWithItsRateAddedTakesNoDiscount() {
        fill("4111111111111111", "1230", "123");
        chooseTenure(1);

        // The second tenure resets discountId to 0 and hides the offer, and the request carries
        // its tenure, 6.
        assertEquals("0", cards.discountId);
        assertEquals(View.GONE, cards.emiOfferLayout.getVisibility());
        pay();
        assertEquals("6", lastCardPay().get("emi_tenure"));
    }

    @Test
    public void otherCardIsPaidOnItsPage() {
        RecyclerView grid = cards.formSection.findViewById(R.id.rv_other_cards);
        Flow.until(() -> grid.findViewHolderForAdapterPosition(0) != null);
        // Tapping the first other-card logo selects that gateway, so paying opens its page instead
        // of the card gateway's.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_card).performClick();

        assertTrue(pay().getIntent().getStringExtra("redirectUrl").endsWith("&gw=nexus"));
    }

    @Test
    public void faqDialogOpensTheCardsFaq() {
        cards.getView().findViewById(R.id.tv_card_faq).performClick();
        // Ticking the checkbox after the FAQ link shows container and successView but leaves the
        // pay button off.
        cards.checkBox.performClick();
        assertEquals(View.VISIBLE, cards.container.getVisibility());
        assertEquals(View.VISIBLE, cards.successView.getVisibility());
        assertFalse(main.payButton.isEnabled());

        cards.faqDialog.findViewById(R.id.tv_more_info).performClick();
        assertFalse(cards.faqDialog.isShowing());
        Intent faq = shadowOf(main).getNextStartedActivity();
        assertEquals(FAQActivitySSLC.class.getName(), faq.getComponent().getClassName());
        assertEquals("https://sandbox.sslcommerz.com/faq/cards", faq.getStringExtra("url"));
        // The FAQ screen receives the cards FAQ URL and checker 2 as extras, and the dialog is
        // dismissed first.
        assertEquals(2, faq.getIntExtra("checker", 0));
    }

    /** The UnionPay dialog showing now, other than the one answered before. */
    private DialogFragment unionPayDialog(DialogFragment before) {
        // Both prompts share the unionpay_dialog tag. The identity check against before keeps the
        // answered mobile prompt from being returned again, and the getDialog check waits until
        // the dialog is built.
        Flow.until(() -> {
            DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("unionpay_dialog");
            return dialog != null && dialog != before && dialog.getDialog() != null;
        });
        return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("unionpay_dialog");
    }

    private void answer(DialogFragment dialog, String text) {
        ((EditText) dialog.getDialog().findViewById(R.id.etMobile)).setText(text);
        dialog.getDialog().findViewById(R.id.buttonOk).performClick();
        // Waits for the dialog to leave the fragment manager, so the next lookup cannot find it.
        Flow.until(() -> !dialog.isAdded());
    }

    @Test
    public void unionPayAsksForTheMobileNumberThenItsOtp() {
        fill("6200000000000005", "1230", "123");
        main.payButton.performClick();
        DialogFragment mobile = unionPayDialog(null);
        answer(mobile, "01712345678");

        DialogFragment otp = unionPayDialog(mobile);
        // pendingAction is already empty by the time the OTP prompt shows.
        assertTrue(cards.pendingAction.isEmpty());
        // The OTP is looked up by session key and by the number in the form the gateway received,
        // which differs from what was typed.
        answer(otp, GatewayStandIn.otpOf(main.mainResponse.getSessionkey(), "+88001712345678"));
        Flow.until(() -> shadowOf(main).peekNextStartedActivity() != null);

        assertEquals(WebViewActivitySSLC.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The UnionPay path ends on the WebView screen with no failure reported.
        assertNull(flow.failure);
    }
}
