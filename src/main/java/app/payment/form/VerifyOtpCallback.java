/*
 * Handles the reply to PIN verification. A success status starts merchant validation with the
 * fragment as listener; any other status reports a failure to the integrating app and closes the
 * screen. A failed call only hides the spinner and shows the reason, so the user stays on the PIN
 * boxes and can retry.
 */
package app.payment.form;

import app.helpers.AppUtils;

import com.torriren.sslcommerzlibrary.R;
import com.torriren.sslcommerzlibrary.model.response.SSLCVerifyOtpAndLoginModel;
import com.torriren.sslcommerzlibrary.model.util.SSLCEnums;
import com.torriren.sslcommerzlibrary.view.singleton.IntegrateSSLCommerz;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCVerifyOtpAndLoginListener;

public final class VerifyOtpCallback implements SSLCVerifyOtpAndLoginListener {

    public final DobFragment fragment;

    public VerifyOtpCallback(final DobFragment dobFragment) {
        fragment = dobFragment;
    }

    @Override
    public final void verifyOtpAndLoginSuccess(SSLCVerifyOtpAndLoginModel sslcVerifyOtpAndLoginModel) {
        fragment.progressHandler.hide();
        // Success means the status contains SUCCESS in any case, matching the check used when the
        // code was sent.
        if (sslcVerifyOtpAndLoginModel.getData() != null && sslcVerifyOtpAndLoginModel.getData().getStatus().toLowerCase().contains(SSLCEnums.StatusType.SUCCESS.name().toLowerCase())) {
            // Needs DobFragment.initialization set; its store id and password go with the session
            // key, and the result comes back in merchantValidatorSuccess or merchantValidatorFail.
            fragment.validator.validate(
                    fragment.mainResponse.getSessionkey(),
                    DobFragment.initialization.getStore_id(),
                    DobFragment.initialization.getStore_passwd(),
                    fragment);
        } else {
            String errorMessage = fragment.getString(R.string.ssl_transaction_failed);
            // Whenever a data block is present, its reason replaces the generic failure text.
            if (sslcVerifyOtpAndLoginModel.getData() != null) {
                errorMessage = sslcVerifyOtpAndLoginModel.getData().getReason();
            }
            if (IntegrateSSLCommerz.sslcTransactionResponseListener != null) {
                IntegrateSSLCommerz.sslcTransactionResponseListener.transactionFail(errorMessage);
            }
            // Finished even when no transaction listener is registered, so a rejected PIN always
            // ends the screen.
            fragment.getActivity().finish();
        }
    }

    @Override
    public final void verifyOtpAndLoginFail(String reason) {
        fragment.progressHandler.hide();
        AppUtils.showToast(fragment.getActivity(), reason);
    }
}
