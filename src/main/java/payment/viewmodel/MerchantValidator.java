/*
 * Posts the session key, store id and store password to "transaction-validation". It reports the
 * parsed SSLCTransactionInfoModel, or the error, to the listener that WebViewActivitySSLC
 * implements.
 */
package payment.viewmodel;

import android.content.Context;

import com.google.gson.Gson;
import com.torriren.sslcommerzlibrary.model.response.SSLCTransactionInfoModel;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCMerchantValidatorListener;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Validates the session's order with the store's id and password, which tells whether it was
 * paid.
 */
public final class MerchantValidator extends GatewayRequest {
	public SSLCMerchantValidatorListener listener;

	public MerchantValidator(Context context) {
		super(context);
	}

	public final void validate(String sessionKey, String storeId, String storePasswd, SSLCMerchantValidatorListener listener) {
		this.listener = listener;
		HashMap<String, String> params = new HashMap<>();
		// This request uses the key "sessionkey", not the "gw_session_key" used by the other
		// requests.
		params.put("sessionkey", sessionKey);
		params.put("store_id", storeId);
		params.put("store_passwd", storePasswd);
		// post adds reg_id, enc_key, token and lang alongside these three entries.
		post("transaction-validation", params);
	}

	@Override
	public final void fail(String error) {
		listener.merchantValidatorFail(error);
	}

	@Override
	public final void onSuccess(JSONObject data) {
		listener.merchantValidatorSuccess(new Gson().fromJson(data.toString(), SSLCTransactionInfoModel.class));
	}
}
