/*
 * Starts a payment. openSession posts to init-session the store credentials, the order's amount,
 * currency and transaction id, and any customer session and mobile number kept in default shared
 * preferences. When the answer's status is success, onSuccess saves its token and opens
 * MainUIActivitySSLC with the raw JSON. Any other status, like a failed call, is reported to the
 * static transaction listener of IntegrateSSLCommerz.
 */
package payment.viewmodel;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.torriren.sslcommerzlibrary.model.initializer.SSLCommerzInitialization;
import com.torriren.sslcommerzlibrary.model.response.SSLCSdkMainResponseModel;
import com.torriren.sslcommerzlibrary.view.activity.MainUIActivitySSLC;
import com.torriren.sslcommerzlibrary.view.singleton.IntegrateSSLCommerz;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Opens the payment session for the merchant's order and, once the gateway has opened it, the
 * main screen with it. A refused session is reported to the host app's listener.
 */
public final class SessionViewModel extends GatewayRequest {

	public SessionViewModel(Context context) {
		super(context);
	}

	public final void openSession(SSLCommerzInitialization initialization) {
		HashMap<String, String> params = new HashMap<>();
		params.put("store_id", initialization.getStore_id());
		params.put("store_passwd", initialization.getStore_passwd());
		// Formatted with Locale.US to two decimals so the separator is always a dot, so an amount
		// of 800 is sent as 800.00.
		params.put("total_amount", String.format(Locale.US, "%.2f", initialization.getTotal_amount()));
		params.put("currency", initialization.getCurrency());
		params.put("tran_id", initialization.getTran_id());
		// A customer logged in on this device before is recognised by the session.
		params.put("cust_session", PreferenceManager.getDefaultSharedPreferences(context).getString("cust_session", ""));
		params.put("mobile_no", PreferenceManager.getDefaultSharedPreferences(context).getString("mobile_no", ""));
		post("init-session", params);
	}

	@Override
	public final void fail(String error) {
		IntegrateSSLCommerz.sslcTransactionResponseListener.transactionFail(error);
	}

	@Override
	public final void onSuccess(JSONObject data) {
		SSLCSdkMainResponseModel session = new Gson().fromJson(data.toString(), SSLCSdkMainResponseModel.class);
		// The literal is the receiver, so the comparison ignores case and a null status also
		// counts as a refusal. The gateway's failed reason then goes through fail.
		if (!"success".equalsIgnoreCase(session.getStatus())) {
			fail(session.getFailedreason());
			return;
		}
		// commit writes synchronously, so the token is stored before the main screen starts.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString("token", session.getToken()).commit();
		Intent intent = new Intent(context, MainUIActivitySSLC.class);
		// The whole answer travels as text under main_response. PaymentFragmentTest checks that
		// the pay-later screen receives this same extra.
		intent.putExtra("main_response", data.toString());
		// Required because context need not be an Activity, and starting an activity from a
		// non-activity context without this flag throws.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
