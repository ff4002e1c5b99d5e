/*
 * Posts the stored cust_session and mobile_no to "logout" and gives an SSLCLogOutListener either
 * the answer, parsed into SSLCLogOutModel, or the error.
 */
package payment.viewmodel;

import android.content.Context;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.torriren.sslcommerzlibrary.model.response.SSLCLogOutModel;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCLogOutListener;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Ends the stored customer session.
 */
public final class LogOutViewModel extends GatewayRequest {
	public SSLCLogOutListener listener;

	public LogOutViewModel(Context context) {
		super(context);
	}

	public final void logOut(SSLCLogOutListener listener) {
		this.listener = listener;
		HashMap<String, String> params = new HashMap<>();
		// Read from default shared preferences when the call is made; with no stored session, both
		// go as empty strings. Nothing here removes them after a successful logout.
		params.put("cust_session", PreferenceManager.getDefaultSharedPreferences(context).getString("cust_session", ""));
		params.put("mobile_no", PreferenceManager.getDefaultSharedPreferences(context).getString("mobile_no", ""));
		post("logout", params);
	}

	@Override
	public final void fail(String error) {
		listener.logOutFail(error);
	}

	@Override
	public final void onSuccess(JSONObject data) {
		listener.logOutSuccess(new Gson().fromJson(data.toString(), SSLCLogOutModel.class));
	}
}
