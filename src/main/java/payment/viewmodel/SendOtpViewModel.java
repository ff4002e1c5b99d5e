package payment.viewmodel;

import android.content.Context;

import com.google.gson.Gson;
import com.torriren.sslcommerzlibrary.model.response.SSLCSendOtpToRegisterModel;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCSendOtpToRegisterListener;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Sends the OTP that logs a customer in, or registers one, by mobile number.
 */
public final class SendOtpViewModel extends GatewayRequest {
	public SSLCSendOtpToRegisterListener listener;

	public SendOtpViewModel(Context context) {
		super(context);
	}

	public final void send(String mobile, String sessionKey, SSLCSendOtpToRegisterListener listener) {
		this.listener = listener;
		HashMap<String, String> params = new HashMap<>();
		params.put("mobile_no", mobile);
		params.put("gw_session_key", sessionKey);
		post("send-otp", params);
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
