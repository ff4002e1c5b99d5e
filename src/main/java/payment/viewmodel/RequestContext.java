/*
 * Receives the JSON answer of the pay-later subscription call as a JsonResponseListener. A failure
 * message goes to confirmBnplServiceFail, and a successful answer, mapped by Gson onto
 * SSLCConfirmBNPLServiceResponse, goes to confirmBnplServiceSuccess.
 */
package payment.viewmodel;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import app.helpers.ApiRequest;
import app.helpers.JsonResponseListener;

import com.google.gson.Gson;
import com.torriren.sslcommerzlibrary.model.response.SSLCConfirmBNPLServiceResponse;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCConfirmBNPLServiceListener;

import org.json.JSONObject;

/**
 * Carries the pay-later subscription request and hands its answer to listener.
 */
public final class RequestContext extends ViewModel implements JsonResponseListener {
	public final Context context;

	public final ApiRequest apiRequest;

	/**
	 * Has to be set before either callback runs, since neither checks it for null.
	 */
	public SSLCConfirmBNPLServiceListener listener;

	public RequestContext(Context context) {
		this.context = context;
		this.apiRequest = new ApiRequest(context);
	}

	@Override
	public final void fail(String error) {
		listener.confirmBnplServiceFail(error);
	}

	@Override
	public final void onSuccess(JSONObject data) {
		// Gson reads the JSONObject re-serialised as text, so fields absent from the answer keep
		// their default values.
		listener.confirmBnplServiceSuccess(new Gson().fromJson(data.toString(), SSLCConfirmBNPLServiceResponse.class));
	}
}
