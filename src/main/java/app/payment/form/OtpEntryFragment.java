package app.payment.form;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.torriren.sslcommerzlibrary.R;
import com.torriren.sslcommerzlibrary.model.initializer.SSLCommerzInitialization;
import com.torriren.sslcommerzlibrary.model.response.SSLCSdkMainResponseModel;
import com.torriren.sslcommerzlibrary.view.activity.MainUIActivitySSLC;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCPayClickListener;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCTabCardsSelectListener;

import app.helpers.AppUtils;

/**
 * The cards tab: the card form, EMI, other cards, and the customer's login and saved cards.
 */
public class OtpEntryFragment extends Fragment implements SSLCTabCardsSelectListener, SSLCPayClickListener {
    // The merchant's order, handed to the gateway page.
    public static SSLCommerzInitialization sdkMainResponse;

    public SSLCSdkMainResponseModel customerInfo;
    public MainUIActivitySSLC payButtonListener;
    public MainUIActivitySSLC userVerifyCallback;
    // The offer the customer chose, "" for none.
    public String discountId = "";

    public static OtpEntryFragment newInstance(String session) {
        OtpEntryFragment fragment = new OtpEntryFragment();
        Bundle arguments = new Bundle();
        arguments.putString("main_response", session);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customerInfo = new SSLCSdkMainResponseModel().fromJSON(getArguments().getString("main_response"));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_otp_entry_sslc, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        payButtonListener = (MainUIActivitySSLC) getActivity();
        userVerifyCallback = payButtonListener;
    }

    @Override
    public void onTabSelect() {
        payButtonListener.f = this;
        payButtonListener.onBtnPayActive(false, "", "");
    }

    @Override
    public void onPayClick() {
    }

    /**
     * After a logout: back to the guest's card form.
     */
    public void logOutSuccess(boolean loggedIn) {
        AppUtils.loggedIn = loggedIn;
    }
}
