/*
 * Card payment request built on GatewayRequest. pay keeps the listener, checks the number locally,
 * then posts the card map to "card-pay". The answer comes back through fail or onSuccess, and
 * onSuccess turns it into SSLCTransactionInfo with Gson.
 */
package payment.viewmodel;

import android.content.Context;

import app.helpers.CardUtils;

import com.google.gson.Gson;
import com.torriren.sslcommerzlibrary.R;
import com.torriren.sslcommerzlibrary.model.response.SSLCTransactionInfo;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCPayWithCardInfoListener;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Pays the session with a card typed into the form. The gateway answers with the page where the
 * card's issuer confirms the payment, or, for a UnionPay card without its OTP yet, sends the OTP.
 */
public final class CardPayViewModel extends GatewayRequest {
	public SSLCPayWithCardInfoListener listener;

	public CardPayViewModel(Context context) {
		super(context);
	}

	/**
	 * A card number that fails the Luhn check is refused before anything is sent.
	 */
	public final void pay(HashMap<String, String> card, SSLCPayWithCardInfoListener listener) {
		// Stored first, because both the validation error and an offline failure from post report
		// through it.
		this.listener = listener;
		// Only the number is checked here; the other map entries are sent as they are.
		if (!CardUtils.isValidLuhn(card.get("card_number"))) {
			listener.payWithCardInfoValidationError(context.getString(R.string.ssl_invalid_card_number));
			return;
		}
		// post adds reg_id, enc_key, token and lang into this same map, so the caller's map is
		// changed.
		post("card-pay", card);
	}

	@Override
	public final void fail(String error) {
		listener.payWithCardInfoFail(error);
	}

	@Override
	public final void onSuccess(JSONObject data) {
		listener.payWithCardInfoSuccess(new Gson().fromJson(data.toString(), SSLCTransactionInfo.class));
	}
}
