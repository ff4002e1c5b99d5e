/*
 * Shows one payment tab's gateways in a three-column grid and decides, for each chosen gateway,
 * what the pay button does. The session JSON and the tab type arrive as arguments, and onCreate
 * keeps only the gateways of that type, so grid positions index descList. A selection stores its
 * position and clears redirectUrl. onTabSelect rebuilds the pay button's state from those fields
 * whenever the tab is shown, and onPayClick opens either the wallet's redirectUrl or the gateway's
 * own URL.
 */
package app.payment.form;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torriren.sslcommerzlibrary.R;
import com.torriren.sslcommerzlibrary.model.response.SSLCSdkMainResponseModel;
import com.torriren.sslcommerzlibrary.model.response.SSLCVerifyLoginSessionModel;
import com.torriren.sslcommerzlibrary.model.util.SSLCEnums;
import com.torriren.sslcommerzlibrary.model.util.SSLCProgressBarHandler;
import com.torriren.sslcommerzlibrary.view.activity.MainUIActivitySSLC;
import com.torriren.sslcommerzlibrary.view.activity.SSLPayLaterActivitySSLC;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCPayClickListener;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCTabMobileBankingSelectListener;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCTabNetBankingSelectListener;

import java.util.ArrayList;
import java.util.List;

import app.helpers.AppUtils;
import payment.ui.BankAdapter;
import payment.ui.NetBankingAdapter;
import payment.ui.SavedCardAdapter;
import payment.viewmodel.BkashInitViewModel;
import payment.viewmodel.LoginSessionViewModel;

/**
 * The mobile banking or the net banking tab: a grid of the session's gateways of that kind. A
 * wallet (bKash, Nagad) is paid with a saved wallet or a new one, pay later and operator billing
 * open their own screens, and every other gateway is paid on its page.
 */
public class PaymentFragment extends Fragment implements SSLCTabMobileBankingSelectListener, SSLCTabNetBankingSelectListener,
        SSLCPayClickListener, BankSelectionHandler {
    /**
     * Both values are compared with each gateway's getType() in onCreate; onViewCreated uses the
     * mobile banking adapter only for MOBILE_BANKING and the net banking one for anything else.
     */
    public static final String MOBILE_BANKING = "mobilebanking";
    public static final String NET_BANKING = "internetbanking";

    public SSLCSdkMainResponseModel sessionModel;
    public MainUIActivitySSLC payButtonListener;
    public SSLCProgressBarHandler loader;
    // MOBILE_BANKING or NET_BANKING, and the session's gateways of that type.
    public String type;
    public List<SSLCSdkMainResponseModel.Desc> descList = new ArrayList<>();
    /**
     * -1 means nothing is chosen yet; onTabSelect treats any negative value as no selection and
     * keeps the pay button off.
     */
    public int selectedPosition = -1;
    // The wallet payment's page, once the gateway has started it.
    public String redirectUrl;
    // The gateway grid, and the saved wallets with their gateway's logo.
    public View gatewaysLayout;
    public View walletsLayout;
    public ImageView logoView;
    public SavedCardAdapter walletAdapter;

    /**
     * The session travels as its JSON string under "main_response", and that same string is later
     * forwarded unchanged to the pay later screen and to DobFragment.
     */
    public static PaymentFragment newInstance(String session, String type) {
        PaymentFragment fragment = new PaymentFragment();
        Bundle arguments = new Bundle();
        arguments.putString("main_response", session);
        arguments.putString("type", type);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the arguments from newInstance. The filter keeps the session's order: with
        // gateways typed mobilebanking, internetbanking, mobilebanking, a mobile banking tab holds
        // the first and third at positions 0 and 1, the positions its grid later reports.
        sessionModel = new SSLCSdkMainResponseModel().fromJSON(getArguments().getString("main_response"));
        type = getArguments().getString("type");
        for (SSLCSdkMainResponseModel.Desc desc : sessionModel.getDesc()) {
            if (type.equals(desc.getType())) descList.add(desc);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_payment_sslc, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast requires the host to be MainUIActivitySSLC, because its pager, pay button,
        // launcher and payClickListener are used directly from here on.
        payButtonListener = (MainUIActivitySSLC) getActivity();
        // The session's colour is stored without a leading hash, so "1A73E8" becomes "#1A73E8"; a
        // value that parseColor cannot read throws.
        loader = new SSLCProgressBarHandler(getActivity(), Color.parseColor("#" + sessionModel.getPrimaryColor()));
        gatewaysLayout = view.findViewById(R.id.layout_gateways);
        walletsLayout = view.findViewById(R.id.layout_wallets);
        logoView = view.findViewById(R.id.iv_gateway_logo);
        RecyclerView grid = view.findViewById(R.id.rv_gateways);
        grid.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        if (type.equals(MOBILE_BANKING)) {
            // Each adapter gets its own copy of descList in the same order, so the positions it
            // reports to onBankSelected still index descList.
            BankAdapter adapter = new BankAdapter(getActivity(), new ArrayList<>(descList));
            adapter.listener = this;
            grid.setAdapter(adapter);
        } else {
            NetBankingAdapter adapter = new NetBankingAdapter(getActivity(), new ArrayList<>(descList));
            adapter.callback = this;
            grid.setAdapter(adapter);
        }
    }

    private static boolean isWallet(SSLCSdkMainResponseModel.Desc desc) {
        return desc.getGw().equals("bkash") || desc.getGw().equals("nagad");
    }

    // Wallets, pay later and operator billing are paid through their own flows.
    private static boolean paidOnItsPage(SSLCSdkMainResponseModel.Desc desc) {
        return !isWallet(desc) && !desc.getGw().equals("paylater") && !desc.getGw().equals("dob");
    }

    @Override
    public void onBankSelected(View selectedView, int position, List items, boolean selected) {
        // The new position is stored and any wallet redirect URL is cleared before branching, so a
        // page started for one wallet is never opened for a gateway chosen later.
        selectedPosition = position;
        redirectUrl = null;
        // A gateway the session marks autoselect is chosen while the grids bind at start: its tab
        // is then shown, and the pay button pays with it (a tap is on the tab already showing).
        if (selected) payButtonListener.viewPager.setCurrentItem(payButtonListener.mobileBankingTabListener == this ? 1 : 2);
        SSLCSdkMainResponseModel.Desc desc = descList.get(position);
        if (!selected) {
            payButtonListener.onBtnPayActive(false, "", "");
        } else if (isWallet(desc)) {
            // A wallet keeps the pay button off until its payment page is known.
            // LoginSessionListener receives this fragment and the gateway name along with the
            // result of checking the session key.
            payButtonListener.onBtnPayActive(false, "", "");
            loader.show();
            new LoginSessionViewModel(getActivity()).verify(sessionModel.getSessionkey(), new LoginSessionListener(this, desc.getGw()));
        } else if (desc.getGw().equals("paylater")) {
            // Pay later opens its own activity through the host's launcher with the same session
            // JSON, and the pay button is left as it was.
            payButtonListener.paymentLauncher.launch(new Intent(getActivity(), SSLPayLaterActivitySSLC.class)
                    .putExtra("main_response", getArguments().getString("main_response")));
        } else if (desc.getGw().equals("dob")) {
            DobFragment dob = new DobFragment();
            Bundle arguments = new Bundle();
            arguments.putString("main_response", getArguments().getString("main_response"));
            dob.setArguments(arguments);
            // DobFragment is laid over the whole screen and put on the back stack, so Back removes
            // it and shows this tab again.
            getActivity().getSupportFragmentManager().beginTransaction().add(android.R.id.content, dob).addToBackStack(null).commit();
        } else {
            // Any other gateway enables the pay button with its name, and onPayClick then opens
            // the gateway's own redirect URL.
            payButtonListener.onBtnPayActive(true, desc.getName(), "");
        }
    }

    /**
     * Lists the customer's saved wallets of a type, with a last row to pay with another one.
     */
    public void showWallets(List<SSLCVerifyLoginSessionModel.bKashWT> wallets, String walletType) {
        // The rows are copied so that the extra last row never changes the caller's list.
        ArrayList<SSLCVerifyLoginSessionModel.bKashWT> items = new ArrayList<>(wallets);
        items.add(new SSLCVerifyLoginSessionModel.bKashWT(getString(R.string.ssl_pay_with_another_wallet), walletType, "another"));
        gatewaysLayout.setVisibility(View.GONE);
        walletsLayout.setVisibility(View.VISIBLE);
        logoView.setVisibility(View.VISIBLE);
        // Only a case-insensitive "nagad" gets the Nagad logo; any other wallet type shows the
        // bKash one.
        logoView.setImageResource(walletType.equalsIgnoreCase("nagad") ? R.drawable.ic_nagad_with_text : R.drawable.ic_bkash_with_text);
        walletAdapter = new SavedCardAdapter(getActivity(), items);
        // A row whose type contains "another" pays with a new wallet and sends "" as its index;
        // any other row sends its saved index.
        walletAdapter.cardListener = (view, selectedIndex, previousIndex) ->
                startWalletPayment(items.get(selectedIndex).getType().contains("another") ? "" : items.get(selectedIndex).getIndex(), walletType);
        // Removal asks first: the dialog gets the wallet's UIType ordinal and the remove message,
        // and WalletRemoveCallback gets this fragment, the row list and the tapped position.
        walletAdapter.removeListener = position -> {
            PaymentOptionDialog dialog = new PaymentOptionDialog();
            Bundle arguments = new Bundle();
            arguments.putInt(SSLCEnums.Common.Type.name(), walletType.equalsIgnoreCase("nagad") ? SSLCEnums.UIType.nagad.ordinal() : SSLCEnums.UIType.bKash.ordinal());
            arguments.putString("message", getString(R.string.ssl_remove_wallet));
            dialog.setArguments(arguments);
            dialog.okCallback = new WalletRemoveCallback(this, dialog, items, position);
            dialog.dismissCallback = new DismissCallback(dialog);
            dialog.show(getActivity().getSupportFragmentManager(), "dialog_fragment");
        };
        RecyclerView list = walletsLayout.findViewById(R.id.rv_wallets);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(walletAdapter);
    }

    /**
     * Starts paying with a saved wallet (its index) or, for "", a new one.
     */
    public void startWalletPayment(String walletIndex, String walletType) {
        // Both wallet types go through the same BkashInitViewModel call and are told apart by
        // walletType. reg_id and enc_key are read from default shared preferences and are "" if
        // never stored.
        loader.show();
        new BkashInitViewModel(getActivity()).initTransaction(
                PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("reg_id", ""),
                PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("enc_key", ""),
                AppUtils.getToken(getActivity()), sessionModel.getLoginTransSession(), sessionModel.getSessionkey(),
                walletIndex, walletType, new BkashInitListener(this));
    }

    @Override
    public void onTabSelect() {
        // Makes the host's pay button act for whichever tab was shown last.
        payButtonListener.payClickListener = this;
        SSLCSdkMainResponseModel.Desc desc = selectedPosition < 0 ? null : descList.get(selectedPosition);
        // Payable means a chosen gateway whose status is on and which is either paid on its page
        // or already has a wallet redirect URL. For example, bKash chosen while redirectUrl is
        // still null leaves the button off, and pay later is never payable from here.
        boolean payable = desc != null && desc.isStatus() && (redirectUrl != null || paidOnItsPage(desc));
        payButtonListener.onBtnPayActive(payable, payable ? desc.getName() : "", "");
    }

    @Override
    public void onPayClick() {
        // A wallet's redirect URL takes precedence over the chosen gateway's own URL.
        payButtonListener.openGatewayPage(redirectUrl != null ? redirectUrl : descList.get(selectedPosition).getRedirectGatewayURL());
    }
}
