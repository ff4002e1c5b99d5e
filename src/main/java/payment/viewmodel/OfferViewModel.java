/*
 * Posts the gateway session key to "offers" and returns the answer through SSLCGetOfferListener,
 * parsed into SSLCOfferModel, the same type the offers screen decodes from its extra.
 */
package payment.viewmodel;

import android.content.Context;

import com.google.gson.Gson;
import com.torriren.sslcommerzlibrary.model.response.SSLCOfferModel;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCGetOfferListener;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Fetches the discounts the session offers.
 */
public final class OfferViewModel extends GatewayRequest {
	public SSLCGetOfferListener listener;

	public OfferViewModel(Context context) {
		super(context);
	}

	public final void getOffers(String sessionKey, SSLCGetOfferListener listener) {
		// Kept before posting because an offline post calls fail right away.
		this.listener = listener;
		HashMap<String, String> params = new HashMap<>();
		params.put("gw_session_key", sessionKey);
		post("offers", params);
	}

	@Override
	public final void fail(String error) {
		listener.getOfferFail(error);
	}

	@Override
	public final void onSuccess(JSONObject data) {
		listener.getOfferSuccess(new Gson().fromJson(data.toString(), SSLCOfferModel.class));
	}
}
