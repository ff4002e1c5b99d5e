/*
 * Exercises DobFragment, the operator billing form opened from the mobile banking grid for an
 * order of 250. A mobile number is sent for an OTP, and the six PIN boxes are filled by typing or
 * from an SMS Retriever broadcast. The outcome lands in flow.success or flow.failure. setUp keeps
 * tranId for markPaid and sessionKey for the OTP lookup, and whether the order was marked paid
 * decides between VALID and a failure.
 */
package app.payment.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.torriren.sslcommerzlibrary.R;
import com.torriren.sslcommerzlibrary.model.initializer.SSLCommerzInitialization;
import com.torriren.sslcommerzlibrary.view.activity.MainUIActivitySSLC;
import com.torriren.sslcommerzlibrary.view.custom.SSLCCustomEdittext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import gateway.GatewayStandIn;
import ui.text.HintDrawable;
import testing.Flow;

@RunWith(RobolectricTestRunner.class)
public class DobFragmentTest {
    private final Flow flow = new Flow();
    private String tranId;
    private String sessionKey;
    private MainUIActivitySSLC activity;
    private DobFragment fragment;

    /** Operator billing is chosen from the mobile banking grid of the payment screen. */
    @Before
    public void setUp() {
        SSLCommerzInitialization order = Flow.order(250);
        tranId = order.getTran_id();
        MainUIActivitySSLC main = flow.startPayment(order);
        activity = main;
        sessionKey = main.mainResponse.getSessionkey();
        // Page 1, position 3 is the same row that PaymentFragmentTest taps to reach this fragment.
        Flow.tapGateway(main, 1, 3);
        // Polls the fragment list because the fragment and its view arrive after the tap.
        Flow.until(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof DobFragment && f.getView() != null));
        fragment = (DobFragment) main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof DobFragment).findFirst().get();
    }

    private String sendOtp(String mobile) {
        fragment.mobileNumber.setText(mobile);
        // The verify button must already be on for this number, otherwise the helper stops here.
        assertTrue(fragment.verifyButton.isEnabled());
        fragment.verifyButton.performClick();
        Flow.until(() -> fragment.otpBox.getVisibility() == View.VISIBLE);
        // The OTP is read from GatewayStandIn for this session and number, as a customer would
        // read it from the SMS.
        return GatewayStandIn.otpOf(sessionKey, mobile);
    }

    /** Types the PIN one digit a box, as a customer does. */
    private void typePin(String pin) {
        SSLCCustomEdittext[] boxes = {fragment.pin1, fragment.pin2, fragment.pin3, fragment.pin4, fragment.pin5, fragment.pin6};
        for (int i = 0; i < 6; i++) boxes[i].setText(pin.substring(i, i + 1));
        // Ends on either result, so the test can then assert which one arrived.
        Flow.until(() -> flow.success != null || flow.failure != null);
    }

    @Test
    public void paysByOperatorBillingOnceThePinIsVerified() {
        String otp = sendOtp("01712345678");
        assertEquals(View.GONE, fragment.loginLayout.getVisibility());
        // The order is marked paid before the PIN is entered, so the check after a correct PIN
        // comes back VALID.
        GatewayStandIn.markPaid(tranId);

        typePin(otp);

        assertEquals(tranId, flow.success.getTranId());
        assertEquals("VALID", flow.success.getStatus());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unpaidOrderIsReportedAsFailed() {
        // Without markPaid, the same correct PIN ends in the unpaid-transaction failure.
        typePin(sendOtp("01312345678"));

        assertEquals("Transaction not paid", flow.failure);
        assertNull(flow.success);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void validationWithoutATransactionIsReportedAsFailed() {
        // Calling the validator callback with no transaction must still end the flow, with the
        // generic transaction-failed message.
        fragment.merchantValidatorSuccess(null);

        assertEquals(fragment.getString(R.string.ssl_transaction_failed), flow.failure);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void smsCodeFillsThePinBoxes() {
        String otp = sendOtp("01712345678");
        GatewayStandIn.markPaid(tranId);
        // Mimics an SMS Retriever result: a success status and a message with the PIN inside other
        // text, from which the fragment takes the digits.
        Intent sms = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "Your payment PIN is " + otp + ". Do not share it.");

        activity.sendBroadcast(sms);
        Flow.until(() -> flow.success != null || flow.failure != null);

        // The sixth box holds the OTP's sixth digit, showing the code was spread over the boxes,
        // and the payment then completes.
        assertEquals(otp.substring(5), fragment.pin6.getText().toString());
        assertEquals("VALID", flow.success.getStatus());
    }

    @Test
    public void wrongPinEndsTheFlow() {
        String otp = sendOtp("01712345678");
        // Picks a PIN that always differs from the issued one.
        typePin(otp.equals("000000") ? "111111" : "000000");

        assertEquals("Wrong PIN", flow.failure);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void onlyTheOperatorsNumbersCanBeVerified() {
        // A number with the country prefix is accepted. One with another prefix is refused and
        // gets the enter-mobile-number hint, and a ten-digit number is refused too.
        fragment.mobileNumber.setText("+8801712345678");
        assertTrue(fragment.verifyButton.isEnabled());
        fragment.mobileNumber.setText("01812345678");
        assertFalse(fragment.verifyButton.isEnabled());
        // Index 2 of getCompoundDrawables is the right-hand drawable, a HintDrawable whose text is
        // checked.
        assertEquals(fragment.getString(R.string.ssl_enter_mobile_number), ((HintDrawable) fragment.mobileNumber.getCompoundDrawables()[2]).text);
        fragment.mobileNumber.setText("0171234567");
        assertFalse(fragment.verifyButton.isEnabled());
    }

    @Test
    public void pinBoxesMoveFocusForwardAndBackOnDelete() {
        sendOtp("01712345678");
        fragment.pin2.requestFocus();
        // Two characters in one box keep only the last and move focus to the next box.
        fragment.pin2.setText("47");

        assertEquals("7", fragment.pin2.getText().toString());
        assertTrue(fragment.pin3.hasFocus());

        // Delete in the empty next box moves focus back.
        fragment.pin3.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        assertTrue(fragment.pin2.hasFocus());
    }

    @Test
    public void shortPinAsksForSixDigits() {
        sendOtp("01712345678");
        // A digit in the last box with earlier boxes empty shows the six-digits toast.
        fragment.pin6.setText("5");

        assertEquals(fragment.getString(R.string.pin_length_must_be), ShadowToast.getTextOfLatestToast());
    }
}
