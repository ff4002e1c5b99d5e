/*
 * Sends the payment session key, with the stored cust_session and mobile_no, to
 * "verify-login-session". The answer is parsed into SSLCVerifyLoginSessionModel for the listener,
 * or the error is passed on.
 */
package payment.viewmodel;

import android.content.Context;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.torriren.sslcommerzlibrary.model.response.SSLCVerifyLoginSessionModel;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCVerifyLoginSessionListener;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Checks the customer session stored on this device for the payment session, which answers with
 * the customer's saved cards and wallets.
 */
public final class LoginSessionViewModel extends GatewayRequest {
	public SSLCVerifyLoginSessionListener listener;

	public LoginSessionViewModel(Context context) {
		super(context);
	}

	public final void verify(String sessionKey, SSLCVerifyLoginSessionListener listener) {
		this.listener = listener;
		HashMap<String, String> params = new HashMap<>();
		params.put("gw_session_key", sessionKey);
		// Read when the call is made, so a session saved after this view model was built is still
		// sent; absent values go as empty strings.
		params.put("cust_session", PreferenceManager.getDefaultSharedPreferences(context).getString("cust_session", ""));
		params.put("mobile_no", PreferenceManager.getDefaultSharedPreferences(context).getString("mobile_no", ""));
		post("verify-login-session", params);
	}

	@Override
	public final void fail(String error) {
		listener.verifyLoginSessionFail(error);
	}

	@Override
	public final void onSuccess(JSONObject data) {
		// Gson parses the whole JSON text; fields missing from the answer keep null or default
		// values in the model.
		listener.verifyLoginSessionSuccess(new Gson().fromJson(data.toString(), SSLCVerifyLoginSessionModel.class));
	}
}
