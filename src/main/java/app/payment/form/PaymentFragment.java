package app.payment.form;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.torriren.sslcommerzlibrary.R;
import com.torriren.sslcommerzlibrary.model.response.SSLCSdkMainResponseModel;
import com.torriren.sslcommerzlibrary.view.activity.MainUIActivitySSLC;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCPayClickListener;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCTabMobileBankingSelectListener;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCTabNetBankingSelectListener;

/**
 * The mobile banking or the net banking tab: a grid of the session's gateways of that kind.
 */
public class PaymentFragment extends Fragment implements SSLCTabMobileBankingSelectListener, SSLCTabNetBankingSelectListener, SSLCPayClickListener {
    public static final String MOBILE_BANKING = "mobilebanking";
    public static final String NET_BANKING = "internetbanking";

    public SSLCSdkMainResponseModel sessionModel;
    public MainUIActivitySSLC payButtonListener;
    // MOBILE_BANKING or NET_BANKING.
    public String type;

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
        sessionModel = new SSLCSdkMainResponseModel().fromJSON(getArguments().getString("main_response"));
        type = getArguments().getString("type");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_payment_sslc, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        payButtonListener = (MainUIActivitySSLC) getActivity();
    }

    @Override
    public void onTabSelect() {
        payButtonListener.f = this;
        payButtonListener.onBtnPayActive(false, "", "");
    }

    @Override
    public void onPayClick() {
    }
}
