/*
 * Handles the reply to a pay-with-saved-card request for the OTP fragment. Failure and validation
 * errors hide the progress dialog and show the error. A success status whose data type is otp or
 * moto opens the web view activity with the redirect URL and session data through the host
 * activity's launcher. A success with any other type only hides the progress. A non-success status
 * shows the server message.
 */
package app.payment.form;

import android.content.Intent;

import com.torriren.sslcommerzlibrary.model.response.SSLCTransactionInfo;
import com.torriren.sslcommerzlibrary.model.util.SSLCEnums;
import com.torriren.sslcommerzlibrary.view.activity.MainUIActivitySSLC;
import com.torriren.sslcommerzlibrary.view.activity.WebViewActivitySSLC;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCPayWithCardInfoListener;

import app.helpers.AppUtils;

public final class CardPayInfoListener implements SSLCPayWithCardInfoListener{
	public final OtpEntryFragment fragment;
	
	public CardPayInfoListener(OtpEntryFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
    public void payWithCardInfoFail(String error) {
        fragment.progressDialog.hide();
        AppUtils.showMessage(fragment.getActivity(), error);
    }

    @Override
    public void payWithCardInfoSuccess(SSLCTransactionInfo sslcTransactionInfo) {
        fragment.progressDialog.hide();

        // The case-insensitive compare accepts any casing of SUCCESS; getStatus must not be null.
        if (sslcTransactionInfo.getStatus().toLowerCase().equalsIgnoreCase(SSLCEnums.StatusType.SUCCESS.name().toLowerCase())) {
            // Only the otp and moto types, in any casing, lead to the web view.
            if (sslcTransactionInfo.getData().getType().toLowerCase().equalsIgnoreCase(SSLCEnums.TransactionType.otp.name().toLowerCase())
					|| sslcTransactionInfo.getData().getType().toLowerCase().equalsIgnoreCase(SSLCEnums.TransactionType.moto.name().toLowerCase())) {
                Intent intent = new Intent(fragment.getActivity(), WebViewActivitySSLC.class);
                // The merchant name is sent empty. The session key comes from the fragment's SDK
                // config.
                intent.putExtra("redirectUrl", sslcTransactionInfo.getData().getUrl());
                intent.putExtra("merchantName","");
                intent.putExtra("session_key", fragment.sdkConfig.getSessionkey());
                // initialization is a static field, so every fragment passes on the same value.
                intent.putExtra("sdkMainResponse",OtpEntryFragment.initialization);

                ( (MainUIActivitySSLC)fragment.getActivity()).paymentLauncher.launch(intent);
            }
        } else {
            // Non-success replies do not navigate, so the user stays on the form.
            AppUtils.showMessage(fragment.getActivity(), sslcTransactionInfo.getMessage());
        }
    }

    @Override
    public void payWithCardInfoValidationError(String error) {
        fragment.progressDialog.hide();
        AppUtils.showMessage(fragment.getActivity(), error);
    }
}
