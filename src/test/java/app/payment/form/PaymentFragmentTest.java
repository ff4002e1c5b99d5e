/*
 * Exercises PaymentFragment on the mobile banking (page 1) and net banking (page 2) tabs of
 * MainUIActivitySSLC for an order of 800. open starts the payment and switches page, tap selects a
 * grid row through Flow.tapGateway, and pay follows the pay button to WebViewActivitySSLC, whose
 * redirectUrl names the chosen gateway. GatewayStandIn sets up the session: autoselect marks a
 * gateway to be chosen on first display and is cleared after each test. registerCustomer and
 * saveWallet give a customer saved wallets, and received lists the requests made.
 */
package app.payment.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.torriren.sslcommerzlibrary.R;
import com.torriren.sslcommerzlibrary.model.initializer.SSLCommerzInitialization;
import com.torriren.sslcommerzlibrary.view.activity.MainUIActivitySSLC;
import com.torriren.sslcommerzlibrary.view.activity.SSLPayLaterActivitySSLC;
import com.torriren.sslcommerzlibrary.view.activity.WebViewActivitySSLC;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import gateway.GatewayStandIn;
import testing.Flow;

@RunWith(RobolectricTestRunner.class)
public class PaymentFragmentTest {
    private final Flow flow = new Flow();
    private final SSLCommerzInitialization order = Flow.order(800);
    private MainUIActivitySSLC main;
    private PaymentFragment tab;

    private void open(int page) {
        main = flow.startPayment(order);
        // With no gateway marked, the cards tab shows first and nothing is chosen.
        assertEquals(0, main.viewPager.getCurrentItem());
        assertFalse(main.payButton.isEnabled());
        main.viewPager.setCurrentItem(page);
        // Page 1 maps to the mobile banking listener and any other page to net banking.
        tab = (PaymentFragment) (page == 1 ? main.mobileBankingTabListener : main.netBankingTabListener);
    }

    private void tap(int position) {
        // Grid 2 is used for net banking and grid 1 otherwise, matching the page numbers.
        Flow.tapGateway(main, tab.type.equals(PaymentFragment.NET_BANKING) ? 2 : 1, position);
    }

    private static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Null while the row is not laid out, so callers can poll for it with Flow.until.
        return holder == null ? null : holder.itemView;
    }

    private WebViewActivitySSLC pay() {
        assertTrue(main.payButton.isEnabled());
        main.payButton.performClick();
        // The started intent is read right after the click, with no wait.
        return Robolectric.buildActivity(WebViewActivitySSLC.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private DialogFragment dialog() {
        Flow.until(() -> main.getSupportFragmentManager().findFragmentByTag("dialog_fragment") != null);
        return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("dialog_fragment");
    }

    private void loggedInWithWallets(String... wallets) {
        // The random eight-digit tail, from 10000000 up to 99999998, gives each test its own
        // eleven-digit number and so a fresh customer.
        String mobile = "017" + (10000000 + (int) (Math.random() * 89999999));
        String session = GatewayStandIn.registerCustomer(mobile, "Karim", "Ahmed");
        for (String wallet : wallets) GatewayStandIn.saveWallet(mobile, wallet, "bkash");
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("cust_session", session).putString("mobile_no", mobile).commit();
    }

    @After
    public void tearDown() {
        // Clears the marked gateway so it cannot leak into later tests.
        GatewayStandIn.autoselect(null);
    }

    // The marked gateway's tab is the first display, with no tab touched.
    private void startMarked(String gateway, int page) {
        GatewayStandIn.autoselect(gateway);
        main = flow.startPayment(order);
        tab = (PaymentFragment) (page == 1 ? main.mobileBankingTabListener : main.netBankingTabListener);
        // Waits for the marked row to be selected, which happens without any tap.
        Flow.until(() -> tab.selectedPosition >= 0);
        assertEquals(page, main.viewPager.getCurrentItem());
    }

    @Test
    public void bankTheSessionMarksIsChosenOnFirstDisplay() {
        startMarked("dbblinternet", 2);
        RecyclerView grid = tab.gatewaysLayout.findViewById(R.id.rv_gateways);
        // Only row 1, the marked bank, shows its selected area.
        assertEquals(View.VISIBLE, row(grid, 1).findViewById(R.id.selectedContentArea).getVisibility());
        assertEquals(View.GONE, row(grid, 0).findViewById(R.id.selectedContentArea).getVisibility());

        assertTrue(pay().getIntent().getStringExtra("redirectUrl").endsWith("&gw=dbblinternet"));
        assertEquals(null, Flow.lastMessage());
    }

    @Test
    public void walletTheSessionMarksIsChosenOnFirstDisplay() {
        startMarked("nagad", 1);
        // A marked wallet stays unpayable until its option dialog is confirmed.
        assertFalse(main.payButton.isEnabled());
        dialog().getDialog().findViewById(R.id.btn_ok).performClick();
        Flow.until(() -> tab.redirectUrl != null);

        assertEquals(1, tab.selectedPosition);
        assertTrue(pay().getIntent().getStringExtra("redirectUrl").endsWith("&gw=nagad"));
        assertEquals(null, Flow.lastMessage());
    }

    @Test
    public void netBankingPaysOnTheBanksPage() {
        open(2);
        tap(0);
        WebViewActivitySSLC page = pay();
        assertTrue(page.getIntent().getStringExtra("redirectUrl").endsWith("&gw=citytouch"));

        GatewayStandIn.markPaid(order.getTran_id());
        // As on the card tab, the success URL reported after markPaid ends the payment with the
        // order's id.
        shadowOf(page.webView).getWebViewClient().onPageFinished(page.webView, order.getSuccess_url());
        Flow.until(() -> flow.success != null);
        assertEquals(order.getTran_id(), flow.success.getTranId());
    }

    @Test
    public void secondTapDeselectsAndOfflineTapChangesNothing() {
        open(2);
        tap(1);
        assertTrue(main.payButton.isEnabled());
        // A second tap on the same row clears the choice and turns the button off.
        tap(1);
        assertFalse(main.payButton.isEnabled());

        ConnectivityManager manager = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, a tap selects nothing and leaves row 0's status false.
        shadowOf(manager).setActiveNetworkInfo(null);
        tap(0);
        assertFalse(main.payButton.isEnabled());
        assertFalse(tab.descList.get(0).isStatus());
    }

    @Test
    public void savedWalletPaysOnTheWalletsPage() {
        loggedInWithWallets("01711111111", "01722222222");
        open(1);
        tap(0);
        Flow.until(() -> tab.walletsLayout.getVisibility() == View.VISIBLE);
        RecyclerView wallets = tab.walletsLayout.findViewById(R.id.rv_wallets);
        Flow.until(() -> row(wallets, 2) != null);
        // Two saved wallets give three rows.
        assertEquals(3, wallets.getAdapter().getItemCount());

        // Row 1 is the second saved wallet, sent as wallet=w2.
        row(wallets, 1).performClick();
        Flow.until(() -> tab.redirectUrl != null);

        assertTrue(pay().getIntent().getStringExtra("redirectUrl").endsWith("&gw=bkash&wallet=w2"));
    }

    @Test
    public void newWalletIsPaidAfterTheOptionDialog() {
        open(1);
        tap(0);
        DialogFragment options = dialog();
        // Without saved wallets the tap opens the option dialog, and confirming it sets a redirect
        // for the plain gateway.
        options.getDialog().findViewById(R.id.btn_ok).performClick();
        Flow.until(() -> tab.redirectUrl != null);

        assertTrue(tab.redirectUrl.endsWith("&gw=bkash"));
        assertTrue(main.payButton.isEnabled());
    }

    @Test
    public void removingTheLastWalletShowsTheGatewaysAgain() {
        loggedInWithWallets("01733333333");
        open(1);
        tap(0);
        RecyclerView wallets = tab.walletsLayout.findViewById(R.id.rv_wallets);
        Flow.until(() -> row(wallets, 0) != null);

        row(wallets, 0).findViewById(R.id.layout_card_delete).performClick();
        // Confirming the delete removes the only wallet, so the gateway grid returns and the
        // button goes off.
        dialog().getDialog().findViewById(R.id.btn_ok).performClick();
        Flow.until(() -> tab.gatewaysLayout.getVisibility() == View.VISIBLE);

        assertEquals(View.GONE, tab.walletsLayout.getVisibility());
        assertFalse(main.payButton.isEnabled());
        // Exactly one removal request names wallet w1.
        assertEquals(1, GatewayStandIn.received("bkash/remove-saved-wallet").stream().filter(r -> "w1".equals(r.get("wallet_index"))).count());
    }

    @Test
    public void payLaterAndOperatorBillingOpenTheirScreens() {
        open(1);
        tap(2);
        // Row 2 starts the pay-later screen and passes the session's main_response on unchanged.
        Intent payLater = shadowOf(main).getNextStartedActivity();
        assertEquals(SSLPayLaterActivitySSLC.class.getName(), payLater.getComponent().getClassName());
        assertEquals(main.getIntent().getStringExtra("main_response"), payLater.getStringExtra("main_response"));

        // Row 3 brings up DobFragment, whose verify button is shown.
        tap(3);
        Flow.until(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof DobFragment));
        assertTrue(main.findViewById(R.id.btn_verify).isShown());
    }
}
