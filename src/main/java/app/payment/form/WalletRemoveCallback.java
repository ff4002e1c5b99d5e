/*
 * Removes one saved wallet when the saved-wallet callback asks for it. It closes the dialog and
 * reads the wallet at the stored position. It then builds a POST request from stored preferences
 * and the fragment's session, and hands the reply to a CardDeleteListener, which updates the same
 * list and fragment.
 */
package app.payment.form;

import android.preference.PreferenceManager;

import app.helpers.AppUtils;
import app.callbacks.SavedWalletCallback;
import app.sslc.ui.PreferenceEquality;
import app.sslc.ui.PreferenceStringReader;
import payment.viewmodel.ApiRequest;

import com.torriren.sslcommerzlibrary.R;
import com.torriren.sslcommerzlibrary.model.response.SSLCVerifyLoginSessionModel;

import java.util.HashMap;
import java.util.List;

public final class WalletRemoveCallback implements SavedWalletCallback {
    public final PaymentFragment fragment;
    public final PaymentOptionDialog dialog;
    /**
     * Raw list; each entry is cast to a bKash wallet entry when removal runs.
     */
    public final List walletList;
    public final int position;

    public WalletRemoveCallback(PaymentFragment fragment, PaymentOptionDialog dialog, List walletList, int position){
        this.fragment = fragment;
        this.dialog = dialog;
        this.walletList = walletList;
        this.position = position;
    }

    @Override
    public void removeSavedWallet(String walletNo, String type) {
        // The dialog is closed before the request, so it is gone whichever way the call ends.
        dialog.dismiss();
        SSLCVerifyLoginSessionModel.bKashWT walletRemove = (SSLCVerifyLoginSessionModel.bKashWT) walletList.get(position);

        fragment.loader.show();
        ApiRequest removeCall = new ApiRequest(fragment.getActivity());

        String token = AppUtils.getToken(fragment.getActivity());
        // Both registration id and encryption key fall back to an empty string when absent from
        // the default preferences.
        String regId = PreferenceManager.getDefaultSharedPreferences(fragment.getActivity()).getString("reg_id", "");
        String key = PreferenceManager.getDefaultSharedPreferences(fragment.getActivity()).getString("enc_key", "");

        String walletIndex = walletRemove.getIndex();
        String sessionKey = fragment.sessionModel.getSessionkey();
        String session = fragment.sessionModel.getLoginTransSession();

        // Set before either branch below, because the offline path calls this listener directly.
        removeCall.deleteListener = new CardDeleteListener(this);
        HashMap<String, String> params = new HashMap<>();
        params.put("token",token);
        params.put("reg_id",regId);
        params.put("enc_key",key);
        params.put("gw_session_key", sessionKey);
        params.put("wallet_index", walletIndex);
        params.put("session_id", session);
        // The is_save flag is always sent as 1.
        params.put("is_save", "1");
        // Adds a lang entry from the stored language preference, passing en as a fallback.
        PreferenceStringReader.putPreferenceString(removeCall.context, "pref_key_language", "en", params, "lang");

        if(AppUtils.isNetworkAvailable(removeCall.context)){
            // live or sandbox endpoint depending on the stored sdk type
            String URL;
            // Only a stored sdkType of LIVE selects the live host; any other or missing value uses
            // the sandbox host.
            if (PreferenceEquality.isPreferenceEqual(removeCall.context, "sdkType", "", "LIVE")) {
                URL = "https://api-epay.sslcommerz.com/securepay/api.php/";
            } else {
                URL = "https://sandbox.sslcommerz.com/securepay/api.php/";
            }
            removeCall.request.configure(removeCall.context, URL, "bkash/remove-saved-wallet", "POST", params, removeCall);
        } else {
            // When offline, the failure callback runs at once, which hides the loader just shown
            // and reports the connection message.
            removeCall.deleteListener.cardDeleteFail(removeCall.context.getResources().getString(R.string.ssl_internet_connection));
        }
    }
}
