/*
 * Receives the outcome of a pay-with-card-details request for OtpEntryFragment and chooses the
 * next step. A successful otp or moto transaction either opens the web view payment activity
 * through the host activity's paymentLauncher or, when fragment.pendingAction holds a value,
 * clears it and switches the fragment to its OTP UI. Each callback hides the progress dialog first
 * and ends with pendingAction empty, so the next response starts with nothing pending.
 */
package app.payment.form;

import android.content.Intent;

import app.helpers.AppUtils;

import com.torriren.sslcommerzlibrary.model.response.SSLCTransactionInfo;
import com.torriren.sslcommerzlibrary.model.util.SSLCEnums;
import com.torriren.sslcommerzlibrary.view.activity.MainUIActivitySSLC;
import com.torriren.sslcommerzlibrary.view.activity.WebViewActivitySSLC;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCPayWithCardInfoListener;

public final class CardPayInfoHandler implements SSLCPayWithCardInfoListener {
    public final OtpEntryFragment fragment;

    public CardPayInfoHandler(OtpEntryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void payWithCardInfoSuccess(SSLCTransactionInfo sslcTransactionInfo) {
        fragment.progressDialog.hide();
        // Status and type are compared case-insensitively. A successful response whose type is
        // neither otp nor moto only hides the dialog and clears pendingAction.
        if (sslcTransactionInfo.getStatus().toLowerCase().equalsIgnoreCase(SSLCEnums.StatusType.SUCCESS.name().toLowerCase())) {
            if (sslcTransactionInfo.getData().getType().toLowerCase().equalsIgnoreCase(SSLCEnums.TransactionType.otp.name().toLowerCase()) ||
                    sslcTransactionInfo.getData().getType().toLowerCase().equalsIgnoreCase(SSLCEnums.TransactionType.moto.name().toLowerCase())) {
                if (fragment.pendingAction.isEmpty()) {
                    // The launch below casts the host activity to MainUIActivitySSLC, so this path
                    // requires that host; any other activity throws ClassCastException.
                    Intent intent = new Intent(fragment.getActivity(), WebViewActivitySSLC.class);
                    intent.putExtra("redirectUrl", sslcTransactionInfo.getData().getUrl());
                    intent.putExtra("merchantName", "");
                    intent.putExtra("session_key", fragment.sdkConfig.getSessionkey());
                    intent.putExtra("sdkMainResponse", OtpEntryFragment.initialization);
                    intent.putExtra(SSLCEnums.Params.isMultiAttempt.name(), fragment.sdkConfig.isMultiAttempt());
                    ((MainUIActivitySSLC) fragment.getActivity()).paymentLauncher.launch(intent);
                } else {
                    fragment.pendingAction = "";
                    fragment.showUiType(SSLCEnums.UIType.OTP.ordinal());
                }

            }
        } else {
            // The message is preferred, and the reason is shown only when the message is null.
            if (sslcTransactionInfo.getMessage() != null) {
                AppUtils.showMessage(fragment.getActivity(), sslcTransactionInfo.getMessage());
            } else {
                AppUtils.showMessage(fragment.getActivity(), sslcTransactionInfo.getReason());
            }
        }
        // Runs on every path of this callback, including after the web view is launched.
        fragment.pendingAction = "";
    }

    @Override
    public void payWithCardInfoFail(String errorMsg) {
        // Failure and validation error share the same cleanup: hide the dialog, drop any pending
        // action and show the error text.
        fragment.progressDialog.hide();
        fragment.pendingAction = "";
        AppUtils.showMessage(fragment.getActivity(), errorMsg);

    }

    @Override
    public void payWithCardInfoValidationError(String errorMsg) {
        fragment.progressDialog.hide();
        fragment.pendingAction = "";
        AppUtils.showMessage(fragment.getActivity(), errorMsg);
    }
}
