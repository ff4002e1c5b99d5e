package com.torriren.sslcommerzlibrary.view.activity;

import android.content.Context;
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
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCTabCardsSelectListener;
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

    public SSLCEMIModel A;
    public SSLCOfferModel B;
    public SSLCProgressBarHandler C;
    public Context E;
    public ViewPager G;
    // The login row of the header.
    public View H;
    // The offers badge and its count.
    public LinearLayout L;
    public TextView O;
    // The session countdown.
    public TextView U;
    public SessionTimer V;
    // Set while the customer logs in from the header; nothing sets it yet.
    public boolean Z;
    // Opens the gateway page; its OK result ends the payment.
    public ActivityResultLauncher<Intent> b0;
    public ActivityResultLauncher<Intent> offersLauncher;
    public SSLCSdkMainResponseModel e_3;
    public SSLCPayClickListener f;
    public OtpEntryFragment h;
    public SSLCTabCardsSelectListener i;
    public SSLCTabMobileBankingSelectListener j_2;
    public SSLCTabNetBankingSelectListener k;
    // Logout, shown while a customer is logged in.
    public View l;
    public ImageView n;
    public TextView p;
    public TextView r;
    public TextView payButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The session timer restarts this screen with Exit once the session has ended.
        if (getIntent().getBooleanExtra(SSLCEnums.Common.Exit.name(), false)) {
            if (IntegrateSSLCommerz.sslcTransactionResponseListener != null) {
                IntegrateSSLCommerz.sslcTransactionResponseListener.transactionFail(getString(R.string.ssl_session_expired));
            }
            finish();
            return;
        }
        setContentView(R.layout.activity_main_ui_sslc);
        E = this;
        e_3 = new SSLCSdkMainResponseModel().fromJSON(getIntent().getStringExtra("main_response"));

        p = findViewById(R.id.tv_store_name);
        n = findViewById(R.id.iv_merchant_logo);
        r = findViewById(R.id.tv_login);
        l = findViewById(R.id.tv_logout);
        H = findViewById(R.id.layout_login_row);
        L = findViewById(R.id.layout_offer_badge);
        O = findViewById(R.id.tv_offer_count);
        U = findViewById(R.id.tv_session_time);
        G = findViewById(R.id.view_pager);
        payButton = findViewById(R.id.btn_pay);

        p.setText(e_3.getStoreName());
        ((TextView) findViewById(R.id.tv_amount)).setText(AppUtils.formatAmount(e_3.getAmount()) + " " + e_3.getCurrency());
        new SSLCDownloadImageTask(this, n, e_3.getStoreLogo(), new DownloadImageListener(this));

        b0 = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == RESULT_OK) finish();
        });
        offersLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == RESULT_OK && h != null) {
                h.discountId = result.getData().getStringExtra("discountId");
                G.setCurrentItem(0);
            }
        });

        payButton.setEnabled(false);
        payButton.setOnClickListener(new PayClickListener(this));
        findViewById(R.id.tv_faq).setOnClickListener(new FaqButtonListener(this));
        findViewById(R.id.tv_support).setOnClickListener(v -> startActivity(new Intent(this, SupportActivitySSLC.class)
                .putExtra("phone", e_3.getSupportPhone()).putExtra("url", e_3.getFAQURL())));
        L.setOnClickListener(v -> offersLauncher.launch(new Intent(this, SSLOffersActivitySSLC.class)
                .putExtra("offers", new Gson().toJson(B)).putExtra("amount", e_3.getAmount())));
        r.setOnClickListener(v -> G.setCurrentItem(0));
        l.setOnClickListener(v -> {
            C.show();
            new LogOutViewModel(this).logOut(new LogOutResponseListener(this));
        });

        V = new SessionTimer(this, e_3.getSessionTimeout() * 1000L);
        V.start();

        C = new SSLCProgressBarHandler(this, Color.parseColor("#" + e_3.getPrimaryColor()));
        C.show();
        new OfferViewModel(this).getOffers(e_3.getSessionkey(), new OfferResponseListener(this));
    }

    /**
     * Next to the offers: the EMI tenures, after which the tabs are built.
     */
    public final void d() {
        C.show();
        new EmiViewModel(this).getEmi(e_3.getSessionkey(), new EmiResponseListener(this));
    }

    /**
     * Fills the pager with the cards, mobile banking and net banking tabs.
     */
    public final void a(ViewPager pager) {
        String session = getIntent().getStringExtra("main_response");
        h = OtpEntryFragment.newInstance(session);
        PaymentFragment mobileBanking = PaymentFragment.newInstance(session, PaymentFragment.MOBILE_BANKING);
        PaymentFragment netBanking = PaymentFragment.newInstance(session, PaymentFragment.NET_BANKING);
        i = h;
        j_2 = mobileBanking;
        k = netBanking;
        f = h;
        Fragment[] pages = {h, mobileBanking, netBanking};
        String[] titles = {getString(R.string.ssl_cards), getString(R.string.ssl_mobile_banking), getString(R.string.ssl_net_banking)};
        pager.setOffscreenPageLimit(pages.length);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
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
        intent.putExtra("session_key", e_3.getSessionkey());
        intent.putExtra("sdkMainResponse", OtpEntryFragment.sdkMainResponse);
        intent.putExtra(SSLCEnums.Params.isMultiAttempt.name(), e_3.isMultiAttempt());
        b0.launch(intent);
    }

    /**
     * Enables the pay button for the chosen gateway (name), or disables it.
     */
    public final void onBtnPayActive(boolean active, String name, String extra) {
        payButton.setEnabled(active);
        payButton.setBackgroundColor(Color.parseColor("#" + (active ? e_3.getActiveColor() : "BDBDBD")));
        payButton.setText(getString(R.string.ssl_pay) + " " + AppUtils.formatAmount(e_3.getAmount()) + " " + e_3.getCurrency());
    }

    /**
     * Shows the logged-in customer's name, or the login link; a logged-in customer's cards tab
     * no longer asks to log in.
     */
    public final void onUserVerify(String customerName, boolean verified) {
        r.setText(verified ? customerName : getString(R.string.ssl_sdk_login));
        l.setVisibility(verified ? View.VISIBLE : View.GONE);
        if (verified) h.loginLayout.setVisibility(View.GONE);
    }

    @Override
    public void finish() {
        sendBroadcast(new Intent(FINISH_ACTION).setPackage(getPackageName()));
        if (V != null) V.cancel();
        super.finish();
    }
}
