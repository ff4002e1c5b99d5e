package payment.viewmodel;

import android.content.Context;

import com.google.gson.Gson;
import com.torriren.sslcommerzlibrary.model.response.SSLCVerifyOtpAndLoginModel;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCVerifyOtpAndLoginListener;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Logs the customer of a mobile number in with the OTP sent to it.
 */
public final class OtpLoginViewModel extends GatewayRequest {
	public SSLCVerifyOtpAndLoginListener listener;

	public OtpLoginViewModel(Context context) {
		super(context);
	}

	public final void login(String mobile, String otp, String sessionKey, SSLCVerifyOtpAndLoginListener listener) {
		this.listener = listener;
		HashMap<String, String> params = new HashMap<>();
		params.put("mobile_no", mobile);
		params.put("otp", otp);
		params.put("gw_session_key", sessionKey);
		post("verify-otp-login", params);
	}

	@Override
	public final void fail(String error) {
		listener.verifyOtpAndLoginFail(error);
	}

	@Override
	public final void onSuccess(JSONObject data) {
		listener.verifyOtpAndLoginSuccess(new Gson().fromJson(data.toString(), SSLCVerifyOtpAndLoginModel.class));
	}
}
