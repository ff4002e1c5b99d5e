/*
 * Pays with a saved card. pay keeps the listener and posts the caller's card map unchanged to
 * stored-card-pay. The answer reaches that listener either as the error message or as an
 * SSLCTransactionInfo read by Gson.
 */
package payment.viewmodel;

import android.content.Context;

import com.google.gson.Gson;
import com.torriren.sslcommerzlibrary.model.response.SSLCTransactionInfo;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCPayWithStoredCardListener;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Pays the session with one of the customer's saved cards, with its CVC or, as a moto payment,
 * without it.
 */
public final class StoredCardPayViewModel extends GatewayRequest {
	public SSLCPayWithStoredCardListener listener;

	public StoredCardPayViewModel(Context context) {
		super(context);
	}

	public final void pay(HashMap<String, String> card, SSLCPayWithStoredCardListener listener) {
		this.listener = listener;
		// The map is sent as given, so the caller must supply every field the request needs.
		post("stored-card-pay", card);
	}

	@Override
	public final void fail(String error) {
		listener.payWithStoredCardInfoFail(error);
	}

	@Override
	public final void onSuccess(JSONObject data) {
		listener.payWithStoredCardInfoSuccess(new Gson().fromJson(data.toString(), SSLCTransactionInfo.class));
	}
}
