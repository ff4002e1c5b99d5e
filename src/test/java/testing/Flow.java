/*
 * Test helper that drives a payment through the library against the local gateway and lets a test
 * wait for, and then inspect, the outcome. startPayment starts the local gateway, hands an order
 * to IntegrateSSLCommerz with this object as the listener, and pumps the main looper through
 * until() until the library either reports a failure or starts its main activity. The library's
 * callbacks write success or failure, which both until() conditions and the test read afterwards.
 * The static helpers act on the built MainUIActivitySSLC: they pick a tab, click a gateway tile,
 * type into fields and read the last toast.
 */
package testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.torriren.sslcommerzlibrary.R;
import com.torriren.sslcommerzlibrary.model.initializer.SSLCommerzInitialization;
import com.torriren.sslcommerzlibrary.model.response.SSLCTransactionInfoModel;
import com.torriren.sslcommerzlibrary.view.activity.MainUIActivitySSLC;
import com.torriren.sslcommerzlibrary.view.singleton.IntegrateSSLCommerz;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCTransactionResponseListener;

import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.payment.form.PaymentFragment;
import gateway.GatewayStandIn;

/**
 * Runs the main looper until the gateway stand-in's answer has arrived, and records what the host
 * app's listener is told.
 */
public final class Flow implements SSLCTransactionResponseListener {
    /**
     * Null until transactionSuccess runs, and then holds the last model it was given.
     */
    public SSLCTransactionInfoModel success;
    /**
     * Null until transactionFail runs; startPayment treats a non-null value as the sign that no
     * main screen will open.
     */
    public String failure;

    /**
     * Turns the checked exception into an unchecked one so callers need no throws clause; calling
     * it again once the server runs returns at once.
     */
    public static void startGateway() {
        try {
            GatewayStandIn.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Polls the condition with a wall-clock limit of 15000 ms, running the main looper's queued
     * tasks between checks so that results posted from other threads get delivered.
     */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            // The deadline is checked before each idle, so a condition that never holds ends in an
            // AssertionError rather than a hang.
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The 10 ms pause gives background threads time to finish and post their results
                // before the next idle.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A final idle runs tasks posted in the same round that made the condition true; it runs
        // even when the condition held at the first check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Starts a payment as the merchant's app does and opens the main screen the library starts,
     * once its tabs are built.
     */
    public MainUIActivitySSLC startPayment(SSLCommerzInitialization initialization) {
        startGateway();
        Application app = RuntimeEnvironment.getApplication();
        IntegrateSSLCommerz.start(app, initialization, this);
        until(() -> failure != null || shadowOf(app).peekNextStartedActivity() != null);
        // Null tells the caller that the start failed; the reason is in failure.
        if (failure != null) return null;
        // getNextStartedActivity consumes the intent the library started, and setup takes the
        // activity through create, start and resume.
        MainUIActivitySSLC main = Robolectric.buildActivity(MainUIActivitySSLC.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The view pager has no adapter until the tabs exist, and tapGateway relies on them.
        until(() -> main.viewPager.getAdapter() != null);
        return main;
    }

    public static SSLCommerzInitialization order(double amount) {
        return new SSLCommerzInitialization("teststore", "secret", amount, "BDT", UUID.randomUUID().toString(), "TESTBOX", "https://merchant.example/success");
    }

    /**
     * Taps a gateway of the mobile banking (page 1) or net banking (page 2) grid.
     */
    public static void tapGateway(MainUIActivitySSLC main, int page, int position) {
        main.viewPager.setCurrentItem(page);
        // Page 1 selects the mobile banking tab, and every other page selects the net banking tab.
        PaymentFragment tab = (PaymentFragment) (page == 1 ? main.mobileBankingTabListener : main.netBankingTabListener);
        RecyclerView grid = tab.gatewaysLayout.findViewById(R.id.rv_gateways);
        // findViewHolderForAdapterPosition returns null until the grid has laid out that row.
        until(() -> grid.findViewHolderForAdapterPosition(position) != null);
        // On page 2 the click goes to the tile's merchantImage child; on other pages it goes to
        // the whole tile.
        View tile = grid.findViewHolderForAdapterPosition(position).itemView;
        (page == 2 ? tile.findViewById(R.id.merchantImage) : tile).performClick();
    }

    /**
     * Types text one character at a time, as a keyboard does.
     */
    public static void type(EditText field, String text) {
        // Each character is appended on its own, so text watchers fire once per character; an
        // empty string changes nothing.
        for (char c : text.toCharArray()) field.append(String.valueOf(c));
    }

    /**
     * The text of the last message the screens showed, in the library's toast or a plain one.
     */
    public static String lastMessage() {
        Toast toast = ShadowToast.getLatestToast();
        // Null means no toast has been shown since the shadow's records were last reset.
        if (toast == null) return null;
        View view = toast.getView();
        // A toast with a custom view is read from its toastText child; a plain text toast has no
        // view, so its text comes from the shadow.
        return view == null ? ShadowToast.getTextOfLatestToast() : ((TextView) view.findViewById(R.id.toastText)).getText().toString();
    }

    @Override
    public void transactionSuccess(SSLCTransactionInfoModel transactionInfoModel) {
        success = transactionInfoModel;
    }

    @Override
    public void transactionFail(String error) {
        failure = error;
    }
}
