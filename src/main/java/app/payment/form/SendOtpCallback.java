/*
 * Handles the reply to a code send request. A success status switches the fragment from the number
 * form to the PIN boxes and starts a countdown; any other status toasts the server's reason, and a
 * failed call toasts the failure reason. The progress spinner is hidden on every path.
 */
package app.payment.form;

import android.graphics.Color;
import android.os.Handler;
import android.text.Html;
import android.view.View;

import app.helpers.AppUtils;
import app.helpers.CountdownTimer;
import app.helpers.DelayedFocusRunnable;

import com.torriren.sslcommerzlibrary.R;
import com.torriren.sslcommerzlibrary.model.response.SSLCSendOtpToRegisterModel;
import com.torriren.sslcommerzlibrary.model.util.SSLCEnums;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCSendOtpToRegisterListener;

public final class SendOtpCallback implements SSLCSendOtpToRegisterListener {

    public final DobFragment fragment;

    public SendOtpCallback(final DobFragment dobFragment) {
        fragment = dobFragment;
    }

    @Override
    public final void sendOtpToRegSuccess(SSLCSendOtpToRegisterModel sslcSendOtpToRegisterModel) {
        fragment.progressHandler.hide();
        // Success means the response status contains SUCCESS in any case; a response with no data
        // block shows nothing at all.
        if (sslcSendOtpToRegisterModel.getData() != null && sslcSendOtpToRegisterModel.getData().getStatus().toLowerCase().contains(SSLCEnums.StatusType.SUCCESS.name().toLowerCase())) {
            // The title adds the formatted session amount and the currency label after the
            // sent-message text.
            fragment.pageTitle.setText(Html.fromHtml(fragment.getString(R.string.we_just_sent_you_secure_otp_message_to_your_mobile_to_pay) + AppUtils.formatAmount(fragment.mainResponse.getAmount()) + " " + fragment.getString(R.string.ssl_taka)));
            if (sslcSendOtpToRegisterModel.getData() != null) {
                AppUtils.showToast(fragment.getActivity(), sslcSendOtpToRegisterModel.getData().getData().getMsgToDisplay());
            }
            // The change-number and resend links are disabled and greyed before the 20000
            // countdown starts; the timer gets both links and the session's primary color.
            fragment.changeNumberOtpText.setEnabled(false);
            fragment.changeNumberOtpText.setTextColor(fragment.getResources().getColor(R.color.grey));
            fragment.otpBox.setVisibility(View.VISIBLE);
            fragment.loginLayout.setVisibility(View.GONE);
            // Focus is requested now and again 100 ms later through DelayedFocusRunnable, after
            // the PIN area has been made visible.
            fragment.pin1.requestFocus();
            new Handler().postDelayed(new DelayedFocusRunnable(fragment.pin1), 100L);
            fragment.resendOtpText.setEnabled(false);
            new CountdownTimer(20000, fragment.resendOtpText, fragment.changeNumberOtpText, null, Color.parseColor("#" + fragment.mainResponse.getPrimaryColor()), fragment.getActivity()).start();
        } else if (sslcSendOtpToRegisterModel.getData() != null) {
            // On a non-success status the user stays on the number form and sees the server's
            // reason.
            AppUtils.showToast(fragment.getActivity(), sslcSendOtpToRegisterModel.getData().getReason());
        }
    }

    @Override
    public final void sendOtpToRegFail(String reason) {
        // Only the spinner and a toast are handled here, so the user can press Verify again.
        fragment.progressHandler.hide();
        AppUtils.showToast(fragment.getActivity(), reason);
    }
}
