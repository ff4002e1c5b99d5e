/*
 * Starts a bKash transaction by posting session credentials and wallet details to the gateway's
 * bkash/init-transaction endpoint. initTransaction stores the caller's listener and builds the
 * form parameters. It then either hands them to the ApiRequest, with this view model as its
 * response listener, or reports a no-connection message immediately. fail and onSuccess forward
 * results to the stored listener, and onSuccess first maps the JSON into an SSLCbKashInitModel.
 */
package payment.viewmodel;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;

import app.helpers.ApiRequest;
import app.helpers.AppUtils;
import app.helpers.JsonResponseListener;
import app.payment.form.BkashInitListener;
import app.sslc.ui.PreferenceEquality;

import com.google.gson.Gson;
import com.torriren.sslcommerzlibrary.R;
import com.torriren.sslcommerzlibrary.model.response.SSLCbKashInitModel;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCbKashInitListener;

import java.util.HashMap;

import org.json.JSONObject;

public final class BkashInitViewModel extends ViewModel implements JsonResponseListener {
	public final Context context;

	public final ApiRequest apiClient;

	public SSLCbKashInitListener listener;


	/**
	 * This view model is responsible for starting bKash transactions.
	 */
	public BkashInitViewModel(FragmentActivity context) {
		this.context = context;

        this.apiClient = new ApiRequest(context);
	}

	public final void initTransaction(String uid, String encKey, String token,
								String sessionId, String gwSessionKey,
								String walletIndex,
								String walletType,
								BkashInitListener listener) {
		// Stored before the request because fail and onSuccess read this field; a later call
		// replaces it.
		this.listener = listener;

		HashMap<String, Object> paramPost = new HashMap<>();
        paramPost.put("reg_id", uid);
        paramPost.put("enc_key", encKey);
        paramPost.put("token", token);
		paramPost.put("session_id", sessionId);

        // Saved-wallet keys are sent only for a non-empty walletIndex, so "" sends neither
        // gw_session_key nor wallet_index; a null walletIndex throws here.
        if(!walletIndex.isEmpty()){
            paramPost.put("gw_session_key", gwSessionKey);
            paramPost.put("wallet_index", walletIndex);
        }

        paramPost.put("is_save", "1");
        // Lowercased with the default locale, so "BKASH" is sent as "bkash".
        paramPost.put("walletType", walletType.toLowerCase());

		if(AppUtils.isNetworkAvailable(context)) {
            // live is true only when sdkType equals "LIVE", and then selects the live host.
            boolean live = PreferenceEquality.isPreferenceEqual(
                context, "sdkType", "", "LIVE"
            );

            this.apiClient.configure(context,
                live ? "https://api-epay.gateway.example/securepay/api.php/" : "https://sandbox.gateway.example/securepay/api.php/",
                "bkash/init-transaction",
                "POST",
                paramPost,
                this
            );

		} else {
            listener.fail(context.getResources().getString(R.string.ssl_internet_connection));
        }
	}

	@Override
    public final void fail(String error) {
        listener.fail(error);
    }

	@Override
    public final void onSuccess(JSONObject data) {
        Gson gson = new Gson();
        // The JSONObject is turned into a string so that Gson can map it onto the model's fields.
        SSLCbKashInitModel resultParams = gson.fromJson(data.toString(), SSLCbKashInitModel.class);

        listener.success(resultParams);
    }
}
