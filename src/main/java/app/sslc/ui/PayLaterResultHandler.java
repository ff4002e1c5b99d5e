/*
 * Handles the result of submitting a pay-later payment. A success status shows the server's
 * message in a custom toast, reports the transaction to the static listener in
 * IntegrateSSLCommerz, returns RESULT_OK and closes the screen. Any other status toasts the
 * server's reason or a generic failure text and keeps the screen open, and progress is hidden on
 * every path.
 */
package app.sslc.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.torriren.sslcommerzlibrary.R;
import com.torriren.sslcommerzlibrary.model.response.SSLCPayLaterResponse;
import com.torriren.sslcommerzlibrary.model.response.SSLCTransactionInfoModel;
import com.torriren.sslcommerzlibrary.model.util.SSLCEnums;
import com.torriren.sslcommerzlibrary.view.activity.SSLPayLaterActivitySSLC;
import com.torriren.sslcommerzlibrary.view.singleton.IntegrateSSLCommerz;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCPayLaterListener;

public final class PayLaterResultHandler implements SSLCPayLaterListener {
    public final SSLPayLaterActivitySSLC activity;

    public PayLaterResultHandler(final SSLPayLaterActivitySSLC sslPayLaterActivitySSLC) {
        this.activity = sslPayLaterActivitySSLC;
    }

    /**
     * A failed call shows the text in the custom toast layout, then calls activity.hideProgress(). The
     * activity stays open.
     */
    @Override
    public final void payLaterFail(String fail) {
        Context context = activity.getApplicationContext();
        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_LONG);
        // Inflated with no parent because a toast view has nothing to attach to; the layout has to
        // contain a TextView with id toastText.
        View toastView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.custom_toast_layout_sslc, null);
        ((TextView) toastView.findViewById(R.id.toastText)).setText(fail);
        toast.setView(toastView);
        toast.show();
        activity.hideProgress();
    }

    @Override
    public final void payLaterSuccess(SSLCPayLaterResponse payLaterModel) {
        // Same case-insensitive check as the other pay-later handlers, so "SUCCESS" and "success"
        // both pass.
        if (payLaterModel.getData().getStatus().equalsIgnoreCase(
                SSLCEnums.StatusType.SUCCESS.name().toLowerCase()
        )) {
            Context context = activity.getApplicationContext();
            Toast toast = new Toast(context);
            toast.setDuration(Toast.LENGTH_LONG);
            View toastView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.custom_toast_layout_sslc, null);
            ((TextView) toastView.findViewById(R.id.toastText)).setText(payLaterModel.getData().getData().getMsgToDisplay());
            toast.setView(toastView);
            toast.show();
            // Amount and tran id come from mainResponse. Only the status comes from the response.
            SSLCTransactionInfoModel model = new SSLCTransactionInfoModel();
            model.setAmount(activity.mainResponse.getAmount());
            model.setTranId(activity.mainResponse.getTranId());
            model.setStatus(payLaterModel.getData().getStatus());
            // The static listener is notified before the activity finishes, while mainResponse is still
            // reachable.
            IntegrateSSLCommerz.sslcTransactionResponseListener.transactionSuccess(model);
            activity.hideProgress();
            // The activity's own starting intent goes back as result data, so the caller receives
            // the extras it launched the screen with.
            activity.setResult(Activity.RESULT_OK, activity.getIntent());
            activity.finish();
        } else {
            String reason = activity.getString(R.string.ssl_transaction_failed);
            // An empty reason falls back to the generic failed-transaction text, the same as a
            // null one.
            if (payLaterModel.getData().getReason() != null && !payLaterModel.getData().getReason().isEmpty()) {
                reason = payLaterModel.getData().getReason();
            }
            Toast.makeText(activity.getApplicationContext(), reason, Toast.LENGTH_SHORT).show();
            // Only progress is hidden here; the activity stays open so the user can try again.
            activity.hideProgress();
        }
    }
}
