/*
 * Runs the pay-later screen against GatewayStandIn. Before each test, a fresh phone and
 * transaction id are chosen and the phone is stored in the default shared preferences. Flow is
 * also set as the transaction listener. Each test opens a credit account (or none), opens a
 * session for the amount, launches SSLPayLaterActivitySSLC with it, and waits for loading to end.
 * confirm drives the confirmation dialog through to the transaction, and the checks then read
 * screen fields, dialogs, toasts, the Flow result and the requests GatewayStandIn logged.
 */
package com.torriren.sslcommerzlibrary.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.torriren.sslcommerzlibrary.R;
import com.torriren.sslcommerzlibrary.view.singleton.IntegrateSSLCommerz;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Map;
import java.util.UUID;

import gateway.GatewayStandIn;
import testing.Flow;

@RunWith(RobolectricTestRunner.class)
public class PayLaterTest {
    private final Flow flow = new Flow();
    private String phone;
    private String tranId;

    @Before
    public void setUp() {
        Flow.startGateway();
        // The listener is a static field, so each test points it at its own Flow before anything
        // runs.
        IntegrateSSLCommerz.sslcTransactionResponseListener = flow;
        // A random eleven-character number and a UUID keep each test's account and transaction
        // separate.
        phone = "017" + (10000000 + (int) (Math.random() * 89999999));
        tranId = UUID.randomUUID().toString();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("mobile_no", phone).commit();
    }

    /**
     * The amount is a string such as "1500". The intent carries only the session text the gateway
     * returned.
     */
    private SSLPayLaterActivitySSLC open(String amount) {
        String session = GatewayStandIn.openSession(Map.of("store_id", "teststore", "tran_id", tranId, "total_amount", amount));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SSLPayLaterActivitySSLC.class).putExtra("main_response", session);
        ActivityController<SSLPayLaterActivitySSLC> controller = Robolectric.buildActivity(SSLPayLaterActivitySSLC.class, intent).setup();
        SSLPayLaterActivitySSLC activity = controller.get();
        // Fields are read only after the progress dialog closes, once the screen's loading is
        // done.
        Flow.until(() -> !activity.progressDialog.isShowing());
        return activity;
    }

    private void confirm(SSLPayLaterActivitySSLC activity) {
        // Confirm opens an alert first; only its positive button starts the transaction.
        activity.btnConfirmPayLater.performClick();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The dialog's button reaches startTransaction through the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        Flow.until(() -> !activity.progressDialog.isShowing());
    }

    @Test
    public void paysLaterFromTheCreditAccount() {
        // The arguments are, in order: phone, total credit, remaining credit, due amount,
        // pay-before date (null when nothing is due) and subscription end, as the assertions below
        // bear out.
        GatewayStandIn.openCreditAccount(phone, "10000", "5000", "0", null, LocalDate.now().plusMonths(6));
        // Flagging the order paid before confirming is what lets validation succeed.
        GatewayStandIn.markPaid(tranId);
        SSLPayLaterActivitySSLC activity = open("1500");

        assertEquals("5000.00", activity.tvRemainingCredit.getText().toString());
        assertEquals("10000.00", activity.tvTotalCredit.getText().toString());
        // The amount is shown with a grouping separator and two decimals. The progress of 50
        // matches 5000 of a 10000 limit.
        assertEquals("1,500.00", activity.tvPayLaterAmount.getText().toString());
        assertEquals(50, activity.progressBar.getProgress());
        assertTrue(activity.btnConfirmPayLater.isEnabled());
        assertEquals(View.GONE, activity.dueLayout.getVisibility());

        confirm(activity);

        assertEquals(tranId, flow.success.getTranId());
        assertEquals("1500", flow.success.getAmount());
        assertEquals("success", flow.success.getStatus());
        // A successful payment returns RESULT_OK and closes the screen.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unpaidTransactionStaysOnTheScreen() {
        GatewayStandIn.openCreditAccount(phone, "10000", "5000", "0", null, LocalDate.now().plusMonths(6));
        SSLPayLaterActivitySSLC activity = open("1500");

        // Without markPaid the validation fails, which shows a toast, reports no success and
        // leaves the screen open.
        confirm(activity);

        assertEquals("Transaction not approved", ShadowToast.getTextOfLatestToast());
        assertNull(flow.success);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void amountOverTheBalanceIsRefused() {
        // A remaining 1000 is below the 1500 cart amount, so the status explains this and confirm
        // is disabled.
        GatewayStandIn.openCreditAccount(phone, "10000", "1000", "0", null, LocalDate.now().plusMonths(6));
        SSLPayLaterActivitySSLC activity = open("1500");

        assertEquals(activity.getString(R.string.sorry_your_cart_amount_exceeds), activity.tvStatus.getText().toString());
        assertFalse(activity.btnConfirmPayLater.isEnabled());
    }

    @Test
    public void expiredSubscriptionIsRefusedAndOffersTheSubscription() {
        // A subscription that ended yesterday is refused, and the screen offers a new subscription
        // in a dialog.
        GatewayStandIn.openCreditAccount(phone, "10000", "5000", "0", null, LocalDate.now().minusDays(1));
        SSLPayLaterActivitySSLC activity = open("1500");

        assertEquals(activity.getString(R.string.ssl_sorry_due_expired), activity.tvStatus.getText().toString());
        assertFalse(activity.btnConfirmPayLater.isEnabled());
        Dialog subscription = ShadowDialog.getLatestDialog();
        assertTrue(subscription.isShowing());

        // Yes sends sslbnpl/subscription with the phone, then a toast reports the new end.
        subscription.findViewById(R.id.tvYes).performClick();
        Flow.until(() -> !subscription.isShowing());

        assertEquals(phone, GatewayStandIn.received("sslbnpl/subscription").get(GatewayStandIn.received("sslbnpl/subscription").size() - 1).get("phone"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Pay later is active until"));
    }

    @Test
    public void noToTheSubscriptionClosesTheScreen() {
        // No account was opened for this phone, yet the subscription dialog appears. No dismisses
        // it and closes the screen.
        SSLPayLaterActivitySSLC activity = open("1500");

        Dialog subscription = ShadowDialog.getLatestDialog();
        subscription.findViewById(R.id.tvNo).performClick();

        assertFalse(subscription.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void dueBillIsShownWithItsDate() {
        LocalDate payBefore = LocalDate.now().plusDays(10);
        // A due of 700 shows the due section. Its date is printed with LocalDate.toString, in ISO
        // year-month-day form.
        GatewayStandIn.openCreditAccount(phone, "10000", "5000", "700", payBefore, LocalDate.now().plusMonths(6));
        SSLPayLaterActivitySSLC activity = open("1500");

        assertEquals(View.VISIBLE, activity.dueLayout.getVisibility());
        assertEquals("700.00", activity.tvDueAmount.getText().toString());
        assertEquals("Pay before: " + payBefore, activity.tvPayBefore.getText().toString());
        assertTrue(activity.btnConfirmPayLater.isEnabled());
    }

    @Test
    public void offlineSendsNothingAndDisablesConfirm() {
        // Counts the check-enable requests already logged, so the comparison below sees only what
        // this screen sends.
        int checks = GatewayStandIn.received("sslbnpl/check-enable").size();
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the screen sends no check and leaves confirm disabled.
        shadowOf(manager).setActiveNetworkInfo(null);

        SSLPayLaterActivitySSLC activity = open("1500");

        assertFalse(activity.btnConfirmPayLater.isEnabled());
        assertEquals(checks, GatewayStandIn.received("sslbnpl/check-enable").size());
    }
}
