/*
 * Handles the result of confirming a buy-now-pay-later service for the pay-later screen and
 * reports each outcome in a short toast. Only a success status dismisses the given dialog, so a
 * failed call or any other status leaves it open for the user to retry or cancel.
 */
package app.sslc.ui;

import android.app.Dialog;
import android.widget.Toast;

import com.torriren.sslcommerzlibrary.R;
import com.torriren.sslcommerzlibrary.model.response.SSLCConfirmBNPLServiceResponse;
import com.torriren.sslcommerzlibrary.model.util.SSLCEnums;
import com.torriren.sslcommerzlibrary.view.activity.SSLPayLaterActivitySSLC;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCConfirmBNPLServiceListener;

public final class BnplConfirmResponseHandler implements SSLCConfirmBNPLServiceListener {
    public final SSLPayLaterActivitySSLC activity;
    public final Dialog dialog;

    public BnplConfirmResponseHandler(final SSLPayLaterActivitySSLC sslPayLaterActivitySSLC, final Dialog dialog) {
        activity = sslPayLaterActivitySSLC;
        this.dialog = dialog;
    }

    @Override
    public final void confirmBnplServiceFail(String fail) {
        Toast.makeText(
                activity.getApplicationContext(),
                fail,
                Toast.LENGTH_SHORT
        ).show();
    }

    @Override
    public final void confirmBnplServiceSuccess(SSLCConfirmBNPLServiceResponse confirmBnplResponseModel) {
        // Status is compared case-insensitively with the lowercased SUCCESS enum name, so
        // "success" and "SUCCESS" both pass; null data goes straight to the else branch.
        if (confirmBnplResponseModel.getData() != null
                && confirmBnplResponseModel.getData().getStatus().equalsIgnoreCase(SSLCEnums.StatusType.SUCCESS.name().toLowerCase())) {
            Toast.makeText(
                    activity.getApplicationContext(),
                    confirmBnplResponseModel.getData().getMsgToDisplay(),
                    Toast.LENGTH_SHORT
            ).show();
            dialog.dismiss();
        } else {
            // The server's reason is preferred; with no data or a null reason the generic error
            // string is shown instead.
            Toast.makeText(
                    activity.getApplicationContext(),
                    confirmBnplResponseModel.getData() != null && confirmBnplResponseModel.getData().getReason() != null ?
                            confirmBnplResponseModel.getData().getReason() : activity.getString(R.string.ssl_something_wrong),
                    Toast.LENGTH_SHORT
            ).show();
        }
    }
}
