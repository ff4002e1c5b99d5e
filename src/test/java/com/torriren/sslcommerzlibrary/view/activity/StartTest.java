/*
 * Covers the main payment screen and the activities it starts. setUp starts a 1500 payment through
 * Flow before every test, so each one begins on a loaded MainUIActivitySSLC. next checks which
 * activity main last started and builds it from that same intent, following the screen's own
 * navigation. Results are handed back to main by hand with receiveResult, and the host app's
 * outcome is read from Flow's success and failure fields. gatewayPage opens the web page and
 * reports the success URL; whether GatewayStandIn has the order flagged paid decides the outcome.
 */
package com.torriren.sslcommerzlibrary.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.torriren.sslcommerzlibrary.R;
import com.torriren.sslcommerzlibrary.model.initializer.SSLCommerzInitialization;
import com.torriren.sslcommerzlibrary.model.util.SSLCEnums;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import gateway.GatewayStandIn;
import testing.Flow;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final Flow flow = new Flow();
    private SSLCommerzInitialization order;
    private MainUIActivitySSLC main;

    @Before
    public void setUp() {
        order = Flow.order(1500);
        main = flow.startPayment(order);
    }

    private <T extends Activity> T next(Class<T> type) {
        // Fails if main started nothing or another type. setup runs the built activity through
        // create and resume, so its views are ready.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void mainScreenShowsTheSession() {
        assertEquals("Test Store", main.storeNameText.getText().toString());
        // 1500 shows with a grouping separator and two decimals, then the currency.
        assertEquals("1,500.00 BDT", ((android.widget.TextView) main.findViewById(R.id.tv_amount)).getText().toString());
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertEquals(main.getString(R.string.ssl_mobile_banking), tabs.getTabAt(1).getText().toString());
        assertEquals(View.VISIBLE, main.offerBadge.getVisibility());
        assertEquals("2", main.offerCountText.getText().toString());
        assertTrue(main.sessionTimeText.getText().toString().startsWith("Session Time: 14:"));
        Flow.until(() -> main.merchantLogo.getDrawable() != null);
        assertEquals("teststore", PreferenceManager.getDefaultSharedPreferences(main).getString("ssl_store_id", ""));
    }

    @Test
    public void refusedSessionIsReportedToTheHostApp() {
        Flow refused = new Flow();
        // With wrong credentials startPayment returns null, and the refusal text reaches the host
        // through Flow.
        assertNull(refused.startPayment(new SSLCommerzInitialization("teststore", "wrong", 10, "BDT", "t1", "TESTBOX", "https://merchant.example/success")));
        assertEquals("Store credentials are not valid", refused.failure);
    }

    @Test
    public void offerChosenFromTheBadgeGoesToTheCardsTab() {
        // Starting on tab 2 makes the switch back to tab 0 after the offer visible.
        main.viewPager.setCurrentItem(2);
        main.offerBadge.performClick();
        SSLOffersActivitySSLC offers = next(SSLOffersActivitySSLC.class);
        RecyclerView list = offers.findViewById(R.id.rv_offers);
        assertEquals(2, list.getAdapter().getItemCount());
        View amex = list.getLayoutManager().findViewByPosition(1);
        // 1,425.00 is 75 below the 1,500.00 amount; the second offer is an Amex one, so only the
        // Amex logo shows.
        assertEquals("1,425.00", ((android.widget.TextView) amex.findViewById(R.id.discountedAmount)).getText().toString());
        assertEquals(View.VISIBLE, amex.findViewById(R.id.amexCard).getVisibility());
        assertEquals(View.GONE, amex.findViewById(R.id.visaCard).getVisibility());

        amex.findViewById(R.id.mainLinearLayout).performClick();

        assertTrue(offers.isFinishing());
        Intent result = shadowOf(offers).getResultIntent();
        // Robolectric does not pass results between activities on its own, so the offer screen's
        // result is handed to main here.
        shadowOf(main).receiveResult(new Intent(main, SSLOffersActivitySSLC.class), Activity.RESULT_OK, result);
        // The chosen offer's id goes to the cards fragment, and the pager moves to the cards tab
        // at index 0.
        assertEquals("102", main.cardsFragment.discountId);
        assertEquals(0, main.viewPager.getCurrentItem());
    }

    @Test
    public void faqAndSupport() {
        main.findViewById(R.id.tv_faq).performClick();
        FAQActivitySSLC faq = next(FAQActivitySSLC.class);
        WebView page = faq.findViewById(R.id.web_view);
        assertEquals("https://sandbox.sslcommerz.com/faq", shadowOf(page).getLastLoadedUrl());

        main.findViewById(R.id.tv_support).performClick();
        SupportActivitySSLC support = next(SupportActivitySSLC.class);
        // Tapping the phone number only opens the dialer with it, using ACTION_DIAL rather than
        // placing a call.
        support.findViewById(R.id.tv_support_phone).performClick();
        Intent dial = shadowOf(support).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:16710"), dial.getData());
        support.findViewById(R.id.tv_faq).performClick();
        assertEquals("https://sandbox.sslcommerz.com/faq", shadowOf(support).getNextStartedActivity().getStringExtra("url"));

        // Finishing main also closes the support screen it started.
        main.finish();
        Flow.until(support::isFinishing);
    }

    @Test
    public void logoutResetsTheHeader() {
        // The stored session is what logout must send; the count below checks it went exactly
        // once.
        PreferenceManager.getDefaultSharedPreferences(main).edit().putString("cust_session", "s1").commit();
        // Marks the user as verified, which shows the logout view.
        main.onUserVerify("Rahim", true);
        assertEquals(View.VISIBLE, main.logoutView.getVisibility());

        main.logoutView.performClick();
        Flow.until(() -> main.logoutView.getVisibility() == View.GONE);

        assertEquals(main.getString(R.string.ssl_sdk_login), main.loginText.getText().toString());
        // Logout blanks the stored session rather than removing it, so the lookup gives an empty
        // string, not the null default.
        assertEquals("", PreferenceManager.getDefaultSharedPreferences(main).getString("cust_session", null));
        assertEquals(1, GatewayStandIn.received("logout").stream().filter(r -> "s1".equals(r.get("cust_session"))).count());
    }

    @Test
    public void sessionTimeoutClosesThePayment() {
        // Sixteen minutes of looper time runs past the session limit. main then starts itself with
        // the Exit extra and finishes.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMinutes(16));

        Intent restart = shadowOf(main).getNextStartedActivity();
        assertTrue(restart.getBooleanExtra(SSLCEnums.Common.Exit.name(), false));
        assertTrue(main.isFinishing());
        // Building the restarted activity is what reports the expiry to the host.
        Robolectric.buildActivity(MainUIActivitySSLC.class, restart).setup();
        assertEquals(main.getString(R.string.ssl_session_expired), flow.failure);
    }

    private WebViewActivitySSLC gatewayPage() {
        // Launches through main's own launcher so the page's result comes back to main.
        main.paymentLauncher.launch(new Intent(main, WebViewActivitySSLC.class)
                .putExtra("redirectUrl", "https://sandbox.sslcommerz.com/gwprocess/pay")
                .putExtra("session_key", main.mainResponse.getSessionkey())
                .putExtra("sdkMainResponse", order));
        WebViewActivitySSLC page = next(WebViewActivitySSLC.class);
        assertEquals("https://sandbox.sslcommerz.com/gwprocess/pay", shadowOf(page.webView).getLastLoadedUrl());
        // Reporting the success URL as loaded makes the page validate the order and then finish.
        shadowOf(page.webView).getWebViewClient().onPageFinished(page.webView, order.getSuccess_url());
        Flow.until(page::isFinishing);
        return page;
    }

    @Test
    public void paidOrderIsValidatedAndEndsThePayment() {
        GatewayStandIn.markPaid(order.getTran_id());
        WebViewActivitySSLC page = gatewayPage();

        assertNotNull(flow.success);
        assertEquals(order.getTran_id(), flow.success.getTranId());
        // Passing the page's result code back to main makes main finish after a paid order.
        shadowOf(main).receiveResult(new Intent(main, WebViewActivitySSLC.class), shadowOf(page).getResultCode(), null);
        assertTrue(main.isFinishing());
    }

    @Test
    public void unpaidOrderIsReportedAsFailed() {
        gatewayPage();

        assertNull(flow.success);
        // Without markPaid the validation reports the order as not paid, and no success is set.
        assertEquals("Transaction not paid", flow.failure);
    }
}
