/*
 * Handles the reply to an OTP resend request. It hides the progress dialog and greys out both
 * resend views. On a success status it starts a new countdown on the timer view. The server's
 * message is then shown whether or not the status was success.
 */
package app.payment.form;

import android.graphics.Color;

import app.helpers.AppUtils;
import app.helpers.CountdownTimer;

import com.torriren.sslcommerzlibrary.R;
import com.torriren.sslcommerzlibrary.model.response.SSLCResendOtpModel;
import com.torriren.sslcommerzlibrary.model.util.SSLCEnums;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCResendOtpListener;

public final class ResendOtpListener implements SSLCResendOtpListener {
    public final OtpEntryFragment fragment;

    public ResendOtpListener(OtpEntryFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void resendOtpFail(String error) {
        fragment.progressDialog.hide();
        AppUtils.showMessage(fragment.getActivity(), error);
    }

    @Override
    public void resendOtpSuccess(SSLCResendOtpModel resendOtpModel) {
        fragment.progressDialog.hide();
        //disable the resend views
        fragment.resendView.setEnabled(false);
        fragment.secondResendView.setEnabled(false);
        fragment.resendView.setTextColor(fragment.getResources().getColor(R.color.grey));
        fragment.secondResendView.setTextColor(fragment.getResources().getColor(R.color.grey));

        // On a non-success status no timer is started, so both resend views stay disabled and
        // grey.
        if (resendOtpModel.getStatus().toLowerCase().equalsIgnoreCase(SSLCEnums.StatusType.SUCCESS.name().toLowerCase())) {
            fragment.timerView.setEnabled(false);
            // The config's primary colour is stored without a leading hash, so one is prepended
            // before Color.parseColor. The timer receives 20000 along with the timer view and both
            // resend views.
            CountdownTimer timer = new CountdownTimer(20000, fragment.timerView, fragment.resendView, fragment.secondResendView, Color.parseColor("#"+ fragment.sdkConfig.getPrimaryColor()), fragment.getActivity());
            timer.start();
        }

        AppUtils.showMessage(fragment.getActivity(), resendOtpModel.getMessage());
    }
}
