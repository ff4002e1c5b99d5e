package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.google.android.material.tabs.TabLayout;
import com.torriren.sslcommerzlibrary.R;
import com.torriren.sslcommerzlibrary.model.initializer.SSLCommerzInitialization;
import com.torriren.sslcommerzlibrary.model.response.SSLCTransactionInfoModel;
import com.torriren.sslcommerzlibrary.view.activity.MainUIActivitySSLC;
import com.torriren.sslcommerzlibrary.view.activity.WebViewActivitySSLC;
import com.torriren.sslcommerzlibrary.view.singleton.IntegrateSSLCommerz;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCTransactionResponseListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import gateway.GatewayStandIn;
import testing.Flow;

/**
 * Plays a merchant's app under Robolectric: it starts a payment against the gateway stand-in,
 * prints what the payment screen shows, pays on the gateway page and prints what its listener is
 * told. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class MerchantApp implements SSLCTransactionResponseListener {
    /**
     * Stays null until a listener callback runs, so every wait that checks it stops as soon as the
     * transaction has an outcome.
     */
    private String result;

    @Test
    public void pay() throws Exception {
        GatewayStandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        // The tran_id includes the current time, so each run sends a new order id, and markPaid
        // later receives this same id.
        SSLCommerzInitialization order = new SSLCommerzInitialization("teststore", "secret", 1500, "BDT",
                "order-" + System.currentTimeMillis(), "TESTBOX", "https://merchant.example/success");
        IntegrateSSLCommerz.start(app, order, this);

        // Stops waiting once the start has queued an activity, or once the listener has already
        // answered.
        Flow.until(() -> result != null || shadowOf(app).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the intent the start queued, so the screen is built with
        // the library's own extras, and setup takes it through create, start and resume.
        MainUIActivitySSLC main = Robolectric.buildActivity(MainUIActivitySSLC.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The tab and label reads below need the pager's adapter, so this waits until the screen
        // has set it.
        Flow.until(() -> main.viewPager.getAdapter() != null);
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        System.out.println("Store:   " + main.storeNameText.getText());
        System.out.println("Amount:  " + ((android.widget.TextView) main.findViewById(R.id.tv_amount)).getText());
        System.out.println("Offers:  " + main.offerCountText.getText());
        System.out.println("Tabs:    " + tabs.getTabAt(0).getText() + ", " + tabs.getTabAt(1).getText() + ", " + tabs.getTabAt(2).getText());
        System.out.println(main.sessionTimeText.getText());

        // The customer pays on the gateway page, which then reaches the merchant's success URL.
        GatewayStandIn.markPaid(order.getTran_id());
        // The intent carries the pay URL, the session key from the screen's session response and
        // the order, and it goes through the screen's paymentLauncher so that the screen is the
        // one that starts the page.
        main.paymentLauncher.launch(new Intent(main, WebViewActivitySSLC.class).putExtra("redirectUrl", "https://sandbox.sslcommerz.com/gwprocess/pay")
                .putExtra("session_key", main.mainResponse.getSessionkey()).putExtra("sdkMainResponse", order));
        // shadowOf(main) returns the intent the launcher started, so the page is built with
        // exactly those extras.
        WebViewActivitySSLC page = Robolectric.buildActivity(WebViewActivitySSLC.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Calls the page's WebViewClient as though the WebView had just finished loading the
        // merchant's success URL, which ends the payment on the page.
        shadowOf(page.webView).getWebViewClient().onPageFinished(page.webView, order.getSuccess_url());
        Flow.until(() -> result != null);
        System.out.println("Listener: " + result);
    }

    @Override
    public void transactionSuccess(SSLCTransactionInfoModel info) {
        // Setting result here or in transactionFail ends the final wait in pay.
        result = "paid " + info.getAmount() + " for " + info.getTranId() + " (" + info.getStatus() + ")";
    }

    @Override
    public void transactionFail(String error) {
        result = "failed: " + error;
    }
}
