/*
 * Confirm-button handler for deleting a saved card. It closes the dialog and shows progress. It
 * then builds the delete_card POST parameters from the stored token, preferences and the chosen
 * card's index, and sends them to the live or sandbox endpoint. The reply is routed to a
 * CardDeleteCallback built from this object, so the callback can reach the same fragment, list and
 * position.
 */
package app.payment.form;

import android.content.Context;
import android.content.DialogInterface;
import android.preference.PreferenceManager;

import com.torriren.sslcommerzlibrary.R;
import com.torriren.sslcommerzlibrary.model.response.SSLCVerifyOtpAndLoginModel;

import java.util.HashMap;
import java.util.List;

import payment.viewmodel.ApiRequest;
import app.helpers.AppUtils;
import app.sslc.ui.PreferenceEquality;
import app.sslc.ui.PreferenceStringReader;

public final class CardDeleteClickListener implements DialogInterface.OnClickListener{
	public final OtpEntryFragment fragment;
	/**
	 * Raw list; entries are cast to SSLCVerifyOtpAndLoginModel.CardNo when read, so any other type
	 * fails at the cast.
	 */
	public final List cards;
	public final int position;
	
	public CardDeleteClickListener(OtpEntryFragment fragment, List cardList, int position) {
		this.fragment = fragment;
		this.cards = cardList;
		this.position = position;
	}
	
	@Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        
        // Read before the request starts, so the index sent belongs to the card that was tapped.
        SSLCVerifyOtpAndLoginModel.CardNo cardNo = (SSLCVerifyOtpAndLoginModel.CardNo) cards.get(position);

        fragment.progressDialog.show();
        ApiRequest apiRequest = new ApiRequest(fragment.getActivity());

        String sessionToken = AppUtils.getToken(fragment.getActivity());
        // Both stored values fall back to an empty string when the preference was never written.
        String regID = PreferenceManager.getDefaultSharedPreferences(fragment.getActivity()).getString("reg_id", "");
        String encKey = PreferenceManager.getDefaultSharedPreferences(fragment.getActivity()).getString("enc_key", "");
        String cardindex = cardNo.getCardindex();

        // Set before the request is configured so that both the network reply and the offline
        // branch below report to the same callback.
        apiRequest.deleteListener = new CardDeleteCallback(this);

        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("token", sessionToken);
        paramMap.put("card_index", cardindex);
        paramMap.put("reg_id", regID);
        paramMap.put("enc_key", encKey);
        PreferenceStringReader.putPreferenceString(apiRequest.context, "pref_key_language", "en", paramMap, "lang");

        if (AppUtils.isNetworkAvailable(apiRequest.context)) {
            app.helpers.ApiRequest helperRequest = apiRequest.request;
            Context context = apiRequest.context;
            // Only an sdkType preference equal to "LIVE" selects the live endpoint. A missing or
            // any other value selects the sandbox.
            String url = PreferenceEquality.isPreferenceEqual(context, "sdkType", "", "LIVE")
                    ? "https://api-epay.sslcommerz.com/securepay/api.php/"
                    : "https://sandbox.sslcommerz.com/securepay/api.php/";

            helperRequest.configure(context, url, "delete_card", "POST", paramMap, apiRequest);
        } else {
            // With no network nothing is sent. The failure path runs at once, which hides the
            // progress shown above and shows the connection message.
            apiRequest.deleteListener.cardDeleteFail(apiRequest.context.getResources().getString(R.string.ssl_internet_connection));
        }
        
    }
}
