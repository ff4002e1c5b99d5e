/*
 * Handles the reply to sending a registration OTP outside the card flow. The message is shown
 * first. Only a response whose data is present and whose nested status contains "success" opens
 * the OTP section, hides the register prompt and starts the 20-second resend countdown. Unlike the
 * card variant, it leaves the card sections untouched and hides the resend layout.
 */
package app.payment.form;

import android.graphics.Color;
import android.os.Handler;
import android.view.View;

import app.helpers.CountdownTimer;
import app.helpers.DelayedFocusRunnable;
import app.helpers.AppUtils;

import com.torriren.sslcommerzlibrary.model.response.SSLCSendOtpToRegisterModel;
import com.torriren.sslcommerzlibrary.model.util.SSLCEnums;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCSendOtpToRegisterListener;

public final class RegisterOtpSendHandler implements SSLCSendOtpToRegisterListener {
    public final OtpEntryFragment fragment;

    public RegisterOtpSendHandler(OtpEntryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void sendOtpToRegSuccess(SSLCSendOtpToRegisterModel sslcSendOtpToRegisterModel) {
        fragment.progressDialog.hide();
        AppUtils.showMessage(fragment.getActivity(), sslcSendOtpToRegisterModel.getMessage());
        // A null data object skips everything after the message, because the status checked here
        // lives inside it.
        if (sslcSendOtpToRegisterModel.getData() != null) {
            if (sslcSendOtpToRegisterModel.getData().getStatus().toLowerCase().contains(SSLCEnums.StatusType.SUCCESS.name().toLowerCase())) {
                fragment.otpInput.requestFocus();
                new Handler().postDelayed(new DelayedFocusRunnable(fragment.otpInput), 100);
                fragment.otpSection.setVisibility(View.VISIBLE);
                fragment.registerPrompt.setVisibility(View.GONE);
                int primaryColor = Color.parseColor("#" + fragment.sdkConfig.getPrimaryColor());
                // Resend stays disabled until the countdown ends
                fragment.resendOtpText.setEnabled(false);
                new CountdownTimer(20000, fragment.resendOtpText, fragment.resendTimerText, fragment.resendTimerLabel, primaryColor, fragment.getActivity()).start();
                // The resend layout is hidden here, while the card-flow handler shows it.
                fragment.resendLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void sendOtpToRegFail(String errormsg) {
        // Failure only hides the dialog and shows the error.
        fragment.progressDialog.hide();
        AppUtils.showMessage(fragment.getActivity(), errormsg);
    }
}
