/*
 * Asks the gateway to send the OTP again. resend records the listener and posts the mobile number
 * and gateway session key to resend-otp. The answer reaches that listener through fail as a
 * message, or through onSuccess as an SSLCResendOtpModel parsed by Gson.
 */
package payment.viewmodel;

import android.content.Context;

import com.google.gson.Gson;
import com.torriren.sslcommerzlibrary.model.response.SSLCResendOtpModel;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCResendOtpListener;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Sends the login OTP to a mobile number again.
 */
public final class ResendOtpViewModel extends GatewayRequest {
	public SSLCResendOtpListener listener;

	public ResendOtpViewModel(Context context) {
		super(context);
	}

	public final void resend(String mobile, String sessionKey, SSLCResendOtpListener listener) {
		// Stored before posting because the callbacks read the field; a later resend replaces it.
		this.listener = listener;
		HashMap<String, String> params = new HashMap<>();
		params.put("mobile_no", mobile);
		params.put("gw_session_key", sessionKey);
		post("resend-otp", params);
	}

	@Override
	public final void fail(String error) {
		listener.resendOtpFail(error);
	}

	@Override
	public final void onSuccess(JSONObject data) {
		listener.resendOtpSuccess(new Gson().fromJson(data.toString(), SSLCResendOtpModel.class));
	}
}
