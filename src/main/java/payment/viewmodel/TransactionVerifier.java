/*
 * Checks a PIN with the gateway. verify keeps the listener and posts three values to whichever
 * path the caller names: the session key from the main response, the mobile number, and the PIN
 * under the key otp. The answer goes to that listener as a message or as an
 * SSLCVerifyOtpAndLoginModel parsed by Gson.
 */
package payment.viewmodel;

import android.content.Context;

import com.google.gson.Gson;
import com.torriren.sslcommerzlibrary.model.response.SSLCSdkMainResponseModel;
import com.torriren.sslcommerzlibrary.model.response.SSLCVerifyOtpAndLoginModel;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCVerifyOtpAndLoginListener;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Has the gateway check the PIN that a mobile number received for the session.
 */
public final class TransactionVerifier extends GatewayRequest {
	public SSLCVerifyOtpAndLoginListener listener;

	public TransactionVerifier(Context context) {
		super(context);
	}

	public final void verify(String mobile, SSLCSdkMainResponseModel mainResponse, String pin, String path, SSLCVerifyOtpAndLoginListener listener) {
		this.listener = listener;
		HashMap<String, String> params = new HashMap<>();
		// mainResponse must be non-null, because its session key is read before anything is
		// posted.
		params.put("gw_session_key", mainResponse.getSessionkey());
		params.put("mobile", mobile);
		params.put("otp", pin);
		// The path is taken as given, so this class serves whichever verification endpoint the
		// caller chooses.
		post(path, params);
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
