/*
 * Posts a mobile number and the gateway session key to a path the caller chooses, so one class
 * serves every OTP request of this shape. It reports the parsed SSLCSendOtpToRegisterModel or the
 * error.
 */
package payment.viewmodel;

import android.content.Context;

import com.google.gson.Gson;
import com.torriren.sslcommerzlibrary.model.response.SSLCSendOtpToRegisterModel;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCSendOtpToRegisterListener;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Asks the gateway to send an OTP to a mobile number for the session.
 */
public final class OtpSender extends GatewayRequest {
	public SSLCSendOtpToRegisterListener listener;

	public OtpSender(Context context) {
		super(context);
	}

	/**
	 * Only "gw_session_key" and "mobile" are set here; path goes to post unchanged, and post adds
	 * the customer fields.
	 */
	public final void send(String mobile, String sessionKey, String path, SSLCSendOtpToRegisterListener listener) {
		this.listener = listener;
		HashMap<String, String> params = new HashMap<>();
		params.put("gw_session_key", sessionKey);
		params.put("mobile", mobile);
		post(path, params);
	}

	@Override
	public final void fail(String error) {
		listener.sendOtpToRegFail(error);
	}

	@Override
	public final void onSuccess(JSONObject data) {
		listener.sendOtpToRegSuccess(new Gson().fromJson(data.toString(), SSLCSendOtpToRegisterModel.class));
	}
}
