/*
 * Receives the JSON answer of a pay-later call as a JsonResponseListener and forwards it to
 * listener. A failure message goes to payLaterFail. A successful answer is mapped by Gson onto
 * SSLCPayLaterResponse and passed to payLaterSuccess.
 */
package payment.viewmodel;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import app.helpers.ApiRequest;
import app.helpers.JsonResponseListener;

import com.google.gson.Gson;
import com.torriren.sslcommerzlibrary.model.response.SSLCPayLaterResponse;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCPayLaterListener;

import org.json.JSONObject;

/**
 * Carries a pay-later request (credit check or transaction) and hands its answer to listener.
 */
public final class PayLaterRequest extends ViewModel implements JsonResponseListener {
	public final Context context;

	public final ApiRequest apiRequest;

	/**
	 * Must be assigned before an answer arrives, since both callbacks call it without a null
	 * check.
	 */
	public SSLCPayLaterListener listener;

	public PayLaterRequest(Context context) {
		this.context = context;
		this.apiRequest = new ApiRequest(context);
	}

	@Override
	public final void fail(String error) {
		listener.payLaterFail(error);
	}

	@Override
	public final void onSuccess(JSONObject data) {
		listener.payLaterSuccess(new Gson().fromJson(data.toString(), SSLCPayLaterResponse.class));
	}
}
