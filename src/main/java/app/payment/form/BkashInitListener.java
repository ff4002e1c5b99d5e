/*
 * Handles the reply to a bKash init request. Either way it first hides the fragment's loader. On a
 * success status it stores the returned redirect URL on the fragment and enables the pay button
 * with the selected option's name. Otherwise it shows the server's message, and a transport
 * failure shows its error text.
 */
package app.payment.form;

import app.helpers.AppUtils;

import com.torriren.sslcommerzlibrary.model.response.SSLCbKashInitModel;
import com.torriren.sslcommerzlibrary.model.util.SSLCEnums;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCbKashInitListener;

public final class BkashInitListener implements SSLCbKashInitListener {
    public final PaymentFragment fragment;

    public BkashInitListener(PaymentFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void fail(String error) {
        fragment.loader.hide();
        AppUtils.showMessage(fragment.getActivity(), error);
    }

    @Override
    public void success(SSLCbKashInitModel bkashInitModel) {
        fragment.loader.hide();
        // The status check lowercases both sides and tests for a substring, so any status
        // containing the word success passes.
        if (bkashInitModel.getStatus().toLowerCase().contains(SSLCEnums.StatusType.SUCCESS.name().toLowerCase())) {

            fragment.redirectUrl = bkashInitModel.getData().getData().getRedirectURL();
            // The button label comes from the entry at the fragment's current selectedPosition in
            // descList.
            fragment.payButtonListener.onBtnPayActive(true, fragment.descList.get(fragment.selectedPosition).getName(), "");
        } else {
            AppUtils.showMessage(fragment.getActivity(), bkashInitModel.getMessage());
        }
    }
}
