/*
 * A view model that builds an app.helpers.ApiRequest in its constructor and routes the helper's
 * JSON callbacks to deleteListener. fail passes the error text through; onSuccess parses the
 * answer into SSLCCardDeleteModel with Gson.
 */
package payment.viewmodel;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import app.helpers.JsonResponseListener;

import com.google.gson.Gson;
import com.torriren.sslcommerzlibrary.model.response.SSLCCardDeleteModel;
import com.torriren.sslcommerzlibrary.viewmodel.listener.SSLCCardDeleteListener;

import org.json.JSONObject;

/**
 * Carries the request that deletes a saved card or wallet and hands its answer to deleteListener.
 */
public final class ApiRequest extends ViewModel implements JsonResponseListener {
	public final Context context;

	public final app.helpers.ApiRequest request;

	/**
	 * Both callbacks use this field directly, so it must be set before any answer arrives.
	 */
	public SSLCCardDeleteListener deleteListener;

	public ApiRequest(Context context) {
		this.context = context;
		this.request = new app.helpers.ApiRequest(context);
	}

	@Override
	public final void fail(String error) {
		deleteListener.cardDeleteFail(error);
	}

	@Override
	public final void onSuccess(JSONObject data) {
		deleteListener.cardDeleteSuccess(new Gson().fromJson(data.toString(), SSLCCardDeleteModel.class));
	}
}
