/*
 * Shared base for the request view models. Each one builds a parameter map and calls post with a
 * path, then receives the helper's answer through JsonResponseListener, because it passes itself
 * as the callback. post adds the stored customer fields, picks the base address from the stored
 * sdkType, and hands everything to ApiRequest.configure. Subclasses implement fail and onSuccess.
 */
package payment.viewmodel;

import android.content.Context;
import android.preference.PreferenceManager;

import androidx.lifecycle.ViewModel;

import app.helpers.ApiRequest;
import app.helpers.AppUtils;
import app.helpers.JsonResponseListener;
import app.sslc.ui.PreferenceEquality;
import app.sslc.ui.PreferenceStringReader;

import com.torriren.sslcommerzlibrary.R;

import java.util.HashMap;

/**
 * Base of the view models that post one request to the gateway and hand its answer on.
 */
public abstract class GatewayRequest extends ViewModel implements JsonResponseListener {
	public final Context context;

	public final ApiRequest apiClient;

	protected GatewayRequest(Context context) {
		this.context = context;
		this.apiClient = new ApiRequest(context);
	}

	/**
	 * Posts params, with the customer's registration, token and language added, to the live or
	 * the sandbox gateway as the stored sdkType says. Offline, it fails at once.
	 */
	protected final void post(String path, HashMap<String, String> params) {
		// A missing preference becomes an empty string, so these keys are always sent, even before
		// any login.
		params.put("reg_id", PreferenceManager.getDefaultSharedPreferences(context).getString("reg_id", ""));
		params.put("enc_key", PreferenceManager.getDefaultSharedPreferences(context).getString("enc_key", ""));
		params.put("token", AppUtils.getToken(context));
		// Adds the language under "lang", read from "pref_key_language" with "en" given as the
		// default.
		PreferenceStringReader.putPreferenceString(context, "pref_key_language", "en", params, "lang");
		if (AppUtils.isNetworkAvailable(context)) {
			// Any sdkType other than "LIVE", including a missing one, goes to the sandbox.
			// IntegrateSSLCommerz.start saves the type before the first request.
			apiClient.configure(context, PreferenceEquality.isPreferenceEqual(context, "sdkType", "", "LIVE")
					? "https://api-epay.sslcommerz.com/securepay/api.php/"
					: "https://sandbox.sslcommerz.com/securepay/api.php/", path, "POST", params, this);
		} else {
			// Offline, fail runs before post returns, so each subclass sets its listener before
			// calling post.
			fail(context.getResources().getString(R.string.ssl_internet_connection));
		}
	}
}
