/*
 * Runs the payment screen from the session JSON passed as the "main_response" extra. onCreate
 * parses it, fills the header, registers the result launchers, starts the session timer and asks
 * for offers behind a spinner. Per the methods' own notes, the offers lead to loadEmi and the EMI
 * result leads to setupViewPager, which builds the three tabs. Helper listeners are constructed
 * with this activity, and its fields are public. finish broadcasts FINISH_ACTION and cancels the
 * timer on every exit path.
 */
package com.torriren.sslcommerzlibrary.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.torriren.sslcommerzlibrary.R;
import com.torriren.sslcommerzlibrary.model.response.SSLCEMIModel;
import com.torriren.sslcommerzlibrary.model.response.SSLCOfferModel;
import com.torriren.sslcommerzlibrary.model.response.SSLCSdkMainResponseModel;
import com.torriren.sslcommerzlibrary.model.util.SSLCDownloadImageTask;
import com.torriren.sslcommerzlibrary.model.util.SSLCEnums;
import com.torriren.sslcommerzlibrary.model.util.SSLCProgressBarHandler;
import com.torriren.sslcommerzlibrary.view.singleton.IntegrateSSLCommerz;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCPayClickListener;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCTabMobileBankingSelectListener;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCTabNetBankingSelectListener;

import app.helpers.AppUtils;
import app.payment.form.OtpEntryFragment;
import app.payment.form.PaymentFragment;
import app.sslc.ui.DownloadImageListener;
import app.sslc.ui.EmiResponseListener;
import app.sslc.ui.FaqButtonListener;
import app.sslc.ui.LogOutResponseListener;
import app.sslc.ui.OfferResponseListener;
import app.sslc.ui.PayClickListener;
import app.sslc.ui.SessionTimer;
import app.sslc.ui.TabSelectListener;
import payment.viewmodel.EmiViewModel;
import payment.viewmodel.LogOutViewModel;
import payment.viewmodel.OfferViewModel;

import com.google.gson.Gson;

/**
 * The payment screen: the store, the amount, the session's countdown, the offers badge and the
 * tabs (cards, mobile banking, net banking) whose chosen gateway the pay button pays with. It
 * closes once the gateway page has given its result.
 */
public class MainUIActivitySSLC extends AppCompatActivity {
    // Broadcast when the payment flow ends, so the screens opened from here close too.
    public static final String FINISH_ACTION = "com.torriren.sslcommerzlibrary.FINISH";

    public SSLCEMIModel emiModel;
    /**
     * Serialized with Gson into the "offers" extra when the badge is tapped; if it is still null
     * at that moment, the extra is the text "null".
     */
    public SSLCOfferModel offerModel;
    /**
     * Built near the end of onCreate; the logout click that uses it can only arrive after onCreate
     * returns, so by then it exists.
     */
    public SSLCProgressBarHandler progressHandler;
    public ViewPager viewPager;
    // The login row of the header.
    public View loginRow;
    // The offers badge and its count.
    public LinearLayout offerBadge;
    public TextView offerCountText;
    // The session countdown.
    public TextView sessionTimeText;
    public SessionTimer sessionTimer;
    // Set while the customer logs in from the header; nothing sets it yet.
    public boolean loginFromHeader;
    // Opens the gateway page or the pay-later screen; its OK result ends the payment.
    public ActivityResultLauncher<Intent> paymentLauncher;
    public ActivityResultLauncher<Intent> offersLauncher;
    public SSLCSdkMainResponseModel mainResponse;
    /**
     * Null until setupViewPager assigns the cards fragment, as are the two tab listener fields
     * below.
     */
    public SSLCPayClickListener payClickListener;
    /**
     * Null until setupViewPager runs. The offers result checks for that, but onUserVerify with
     * verified true dereferences it, so that call must come after the tabs are built.
     */
    public OtpEntryFragment cardsFragment;
    public SSLCTabMobileBankingSelectListener mobileBankingTabListener;
    public SSLCTabNetBankingSelectListener netBankingTabListener;
    // Logout, shown while a customer is logged in.
    public View logoutView;
    public ImageView merchantLogo;
    public TextView storeNameText;
    public TextView loginText;
    public TextView payButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The session timer restarts this screen with Exit once the session has ended.
        if (getIntent().getBooleanExtra(SSLCEnums.Common.Exit.name(), false)) {
            // The static listener is checked first, since it may be null.
            if (IntegrateSSLCommerz.sslcTransactionResponseListener != null) {
                IntegrateSSLCommerz.sslcTransactionResponseListener.transactionFail(getString(R.string.ssl_session_expired));
            }
            // Finishing here goes through the overridden finish, which still broadcasts
            // FINISH_ACTION; sessionTimer is null on this path, and the return stops onCreate
            // before any view or timer is set up.
            finish();
            return;
        }
        setContentView(R.layout.activity_main_ui_sslc);
        // fromJSON is called on a throwaway instance; the raw text stays in the intent, and
        // setupViewPager reads it again for the fragments.
        mainResponse = new SSLCSdkMainResponseModel().fromJSON(getIntent().getStringExtra("main_response"));

        storeNameText = findViewById(R.id.tv_store_name);
        merchantLogo = findViewById(R.id.iv_merchant_logo);
        loginText = findViewById(R.id.tv_login);
        logoutView = findViewById(R.id.tv_logout);
        loginRow = findViewById(R.id.layout_login_row);
        offerBadge = findViewById(R.id.layout_offer_badge);
        offerCountText = findViewById(R.id.tv_offer_count);
        sessionTimeText = findViewById(R.id.tv_session_time);
        viewPager = findViewById(R.id.view_pager);
        payButton = findViewById(R.id.btn_pay);

        storeNameText.setText(mainResponse.getStoreName());
        ((TextView) findViewById(R.id.tv_amount)).setText(AppUtils.formatAmount(mainResponse.getAmount()) + " " + mainResponse.getCurrency());
        // The constructor starts the download and no reference is kept; the bitmap or the failure
        // reaches DownloadImageListener on the main thread.
        new SSLCDownloadImageTask(this, merchantLogo, mainResponse.getStoreLogo(), new DownloadImageListener(this));

        // Both launchers are registered in onCreate because AndroidX requires registration before
        // the activity is started.
        paymentLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            // Only RESULT_OK closes this screen; any other result, such as a cancelled gateway
            // page, leaves it open.
            if (result.getResultCode() == RESULT_OK) finish();
        });
        offersLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            // The discount is applied only if the cards tab exists; a result that arrives before
            // setupViewPager is dropped.
            if (result.getResultCode() == RESULT_OK && cardsFragment != null) {
                cardsFragment.discountId = result.getData().getStringExtra("discountId");
                // Position 0 is the cards tab, given the page order in setupViewPager.
                viewPager.setCurrentItem(0);
            }
        });

        // Stays disabled until onBtnPayActive(true, ...) turns it on.
        payButton.setEnabled(false);
        payButton.setOnClickListener(new PayClickListener(this));
        findViewById(R.id.tv_faq).setOnClickListener(new FaqButtonListener(this));
        findViewById(R.id.tv_support).setOnClickListener(v -> startActivity(new Intent(this, SupportActivitySSLC.class)
                .putExtra("phone", mainResponse.getSupportPhone()).putExtra("url", mainResponse.getFAQURL())));
        offerBadge.setOnClickListener(v -> offersLauncher.launch(new Intent(this, SSLOffersActivitySSLC.class)
                .putExtra("offers", new Gson().toJson(offerModel)).putExtra("amount", mainResponse.getAmount())));
        // The login link only switches to the cards tab, whose login layout onUserVerify hides
        // once verified.
        loginText.setOnClickListener(v -> viewPager.setCurrentItem(0));
        logoutView.setOnClickListener(v -> {
            progressHandler.show();
            new LogOutViewModel(this).logOut(new LogOutResponseListener(this));
        });

        // The session gives seconds and the timer takes milliseconds, so 300 becomes 300000. The L
        // makes the product long, so a large timeout cannot overflow int.
        sessionTimer = new SessionTimer(this, mainResponse.getSessionTimeout() * 1000L);
        sessionTimer.start();

        // Colours come without the hash, so "1A73E8" becomes "#1A73E8"; a missing or malformed
        // value makes Color.parseColor throw IllegalArgumentException.
        progressHandler = new SSLCProgressBarHandler(this, Color.parseColor("#" + mainResponse.getPrimaryColor()));
        progressHandler.show();
        // First request of the chain: offers, then EMI through loadEmi, then the tabs.
        new OfferViewModel(this).getOffers(mainResponse.getSessionkey(), new OfferResponseListener(this));
    }

    /**
     * Next to the offers: the EMI tenures, after which the tabs are built.
     */
    public final void loadEmi() {
        // Shows the spinner again, since each request in the chain runs behind it.
        progressHandler.show();
        new EmiViewModel(this).getEmi(mainResponse.getSessionkey(), new EmiResponseListener(this));
    }

    /**
     * Fills the pager with the cards, mobile banking and net banking tabs.
     */
    public final void setupViewPager(ViewPager pager) {
        // Each fragment gets the raw JSON text, not the parsed object.
        String session = getIntent().getStringExtra("main_response");
        cardsFragment = OtpEntryFragment.newInstance(session);
        PaymentFragment mobileBanking = PaymentFragment.newInstance(session, PaymentFragment.MOBILE_BANKING);
        PaymentFragment netBanking = PaymentFragment.newInstance(session, PaymentFragment.NET_BANKING);
        mobileBankingTabListener = mobileBanking;
        netBankingTabListener = netBanking;
        payClickListener = cardsFragment;
        // Array order fixes the tab positions: 0 is cards, 1 is mobile banking and 2 is net
        // banking; titles must follow the same order.
        Fragment[] pages = {cardsFragment, mobileBanking, netBanking};
        String[] titles = {getString(R.string.ssl_cards), getString(R.string.ssl_mobile_banking), getString(R.string.ssl_net_banking)};
        // A limit equal to the page count keeps all three fragments alive, so switching tabs does
        // not rebuild their views.
        pager.setOffscreenPageLimit(pages.length);
        // With this behaviour only the visible page is resumed; the others stay started.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Returns the prebuilt instances; the adapter asks only when the fragment manager
                // holds no fragment for that position.
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        TabLayout tabs = findViewById(R.id.tab_layout);
        tabs.setupWithViewPager(pager);
        tabs.addOnTabSelectedListener(new TabSelectListener(this));
    }

    /**
     * Opens a gateway's page for the session; its result ends the payment.
     */
    public final void openGatewayPage(String url) {
        Intent intent = new Intent(this, WebViewActivitySSLC.class);
        intent.putExtra("redirectUrl", url);
        intent.putExtra("merchantName", "");
        intent.putExtra("session_key", mainResponse.getSessionkey());
        // Taken from OtpEntryFragment's static field rather than from this activity's session.
        intent.putExtra("sdkMainResponse", OtpEntryFragment.initialization);
        // Keyed by the enum constant's name, as with the Exit check in onCreate.
        intent.putExtra(SSLCEnums.Params.isMultiAttempt.name(), mainResponse.isMultiAttempt());
        paymentLauncher.launch(intent);
    }

    /**
     * Enables the pay button for the chosen gateway (name), or disables it.
     */
    public final void onBtnPayActive(boolean active, String name, String extra) {
        payButton.setEnabled(active);
        // Active uses the session's active colour and inactive uses a fixed grey, so false gives
        // "#BDBDBD".
        payButton.setBackgroundColor(Color.parseColor("#" + (active ? mainResponse.getActiveColor() : "BDBDBD")));
        // The label is rebuilt on every call and is the same whether the button is active or not.
        payButton.setText(getString(R.string.ssl_pay) + " " + AppUtils.formatAmount(mainResponse.getAmount()) + " " + mainResponse.getCurrency());
    }

    /**
     * Shows the logged-in customer's name, or the login link; a logged-in customer's cards tab
     * no longer asks to log in.
     */
    public final void onUserVerify(String customerName, boolean verified) {
        loginText.setText(verified ? customerName : getString(R.string.ssl_sdk_login));
        logoutView.setVisibility(verified ? View.VISIBLE : View.GONE);
        // Only the verified case touches the cards tab's login layout; a false call leaves it as
        // it is.
        if (verified) cardsFragment.loginLayout.setVisibility(View.GONE);
    }

    @Override
    public void finish() {
        // setPackage limits the broadcast to receivers in this app; it is sent on every finish,
        // including the session-expired path.
        sendBroadcast(new Intent(FINISH_ACTION).setPackage(getPackageName()));
        // Null when onCreate returned early on Exit.
        if (sessionTimer != null) sessionTimer.cancel();
        super.finish();
    }
}
