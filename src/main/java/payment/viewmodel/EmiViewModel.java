/*
 * Posts the gateway session key to "emi" and hands the answer to an SSLCEMIListener, parsed into
 * SSLCEMIModel on success.
 */
package payment.viewmodel;

import android.content.Context;

import com.google.gson.Gson;
import com.torriren.sslcommerzlibrary.model.response.SSLCEMIModel;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCEMIListener;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Fetches the EMI tenures the banks offer for the session.
 */
public final class EmiViewModel extends GatewayRequest {
	public SSLCEMIListener listener;

	public EmiViewModel(Context context) {
		super(context);
	}

	public final void getEmi(String sessionKey, SSLCEMIListener listener) {
		// Replaced on each call, so if two requests are in flight, both answers go to the latest
		// listener.
		this.listener = listener;
		HashMap<String, String> params = new HashMap<>();
		params.put("gw_session_key", sessionKey);
		post("emi", params);
	}

	@Override
	public final void fail(String error) {
		listener.emiFail(error);
	}

	@Override
	public final void onSuccess(JSONObject data) {
		listener.emiSuccess(new Gson().fromJson(data.toString(), SSLCEMIModel.class));
	}
}
