/*
 * Handles the reply to paying with a stored card from OtpEntryFragment. A successful otp or moto
 * response opens the web view payment activity with the saved card index, plus a motoEnable flag
 * when motoEnabled is set. If a pending action exists, it is cleared and the OTP UI shown instead.
 * A failed moto response marks the saved card in AppUtils.motoCardMap and expands the card form.
 * Each callback hides the progress dialog and ends with pendingAction empty.
 */
package app.payment.form;

import android.content.Intent;

import app.helpers.AppUtils;

import com.torriren.sslcommerzlibrary.model.response.SSLCTransactionInfo;
import com.torriren.sslcommerzlibrary.model.util.SSLCAnimationManager;
import com.torriren.sslcommerzlibrary.model.util.SSLCEnums;
import com.torriren.sslcommerzlibrary.view.activity.MainUIActivitySSLC;
import com.torriren.sslcommerzlibrary.view.activity.WebViewActivitySSLC;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCPayWithStoredCardListener;

public final class StoredCardPayHandler implements SSLCPayWithStoredCardListener {
    public final OtpEntryFragment fragment;

    public StoredCardPayHandler(OtpEntryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void payWithStoredCardInfoSuccess(SSLCTransactionInfo sslcTransactionInfo) {
        fragment.progressDialog.hide();
        if (sslcTransactionInfo.getStatus().toLowerCase().equalsIgnoreCase(SSLCEnums.StatusType.SUCCESS.name().toLowerCase())) {
            if (sslcTransactionInfo.getData().getType().toLowerCase().equalsIgnoreCase(SSLCEnums.TransactionType.otp.name().toLowerCase()) ||
                    sslcTransactionInfo.getData().getType().toLowerCase().equalsIgnoreCase(SSLCEnums.TransactionType.moto.name().toLowerCase())) {
                if (fragment.pendingAction.isEmpty()) {
                    Intent intent = new Intent(fragment.getActivity(), WebViewActivitySSLC.class);
                    intent.putExtra("redirectUrl", sslcTransactionInfo.getData().getUrl());
                    intent.putExtra("merchantName", "");
                    intent.putExtra("session_key", fragment.sdkConfig.getSessionkey());
                    intent.putExtra("sdkMainResponse", OtpEntryFragment.initialization);
                    // The launch below casts the host to MainUIActivitySSLC and throws
                    // ClassCastException under any other activity.
                    intent.putExtra("savedCardIndex", fragment.savedCardIndex);
                    intent.putExtra(SSLCEnums.Params.isMultiAttempt.name(), fragment.sdkConfig.isMultiAttempt());
                    if (fragment.motoEnabled) {
                        intent.putExtra("motoEnable", true);
                    }
                    ((MainUIActivitySSLC) fragment.getActivity()).paymentLauncher.launch(intent);
                } else {
                    fragment.pendingAction = "";
                    fragment.showUiType(SSLCEnums.UIType.OTP.ordinal());
                }
            }
        } else {
            // A failed moto response records the card index as true in motoCardMap, deactivates
            // the pay button, expands the card form view and resets motoEnabled, so a later launch
            // omits motoEnable unless it is set again.
            if (sslcTransactionInfo.getData() != null && sslcTransactionInfo.getData().getType().toLowerCase().equalsIgnoreCase(SSLCEnums.TransactionType.moto.name().toLowerCase()))  {
                AppUtils.motoCardMap.put(fragment.savedCardIndex, true);
                fragment.payButtonListener.onBtnPayActive(false,"","");
                SSLCAnimationManager.getInstance().expand(fragment.cardFormView);
                fragment.motoEnabled = false;
            }
            // The message is preferred, and the reason is used when the message is null.
            if (sslcTransactionInfo.getMessage() != null) {
                AppUtils.showMessage(fragment.getActivity(), sslcTransactionInfo.getMessage());
            } else {
                AppUtils.showMessage(fragment.getActivity(), sslcTransactionInfo.getReason());
            }
        }
        // Cleared on every path of this callback, including after a launch.
        fragment.pendingAction = "";
    }

    @Override
    public void payWithStoredCardInfoFail(String errormsg) {
        // Fail and validation error share the same cleanup: hide the dialog, clear the pending
        // action and show the text.
        fragment.progressDialog.hide();
        fragment.pendingAction = "";
        AppUtils.showMessage(fragment.getActivity(), errormsg);
    }

    @Override
    public void payWithStoredCardInfoValidationError(String errormsg) {
        fragment.progressDialog.hide();
        fragment.pendingAction = "";
        AppUtils.showMessage(fragment.getActivity(), errormsg);
    }
}
