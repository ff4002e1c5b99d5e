package payment.viewmodel;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import app.helpers.AppUtils;
import app.helpers.BackgroundRequest;
import app.sslc.ui.PreferenceEquality;
import app.sslc.ui.PreferenceStringReader;

import java.util.HashMap;

public final class ResponseLogViewModel extends ViewModel {
	public final Context context;

	public final BackgroundRequest apiRequest;

	/**
	 * Creates the view model that posts SDK responses to the request log.
	 */
	public ResponseLogViewModel(Context context) {
		this.context = context;

        this.apiRequest = new BackgroundRequest();
	}

	/**
	 * Posts the given response together with the store id, transaction id, request params
	 * and language to the request log when a connection is available.
	 */
	public final void logResponse(String response){
		HashMap<String, Object> paramPost = new HashMap<>();

        // Both ids fall back to "" when the preference is unset, so the log is still posted
        // without them.
        PreferenceStringReader.putPreferenceString(context, "ssl_store_id", "", paramPost, "store_id");
		PreferenceStringReader.putPreferenceString(context, "ssl_tran_id", "", paramPost, "tran_id");
        paramPost.put("response", response);
		paramPost.put("params", AppUtils.getParams(context));
        // Only an sdkType of exactly "LIVE" picks the live token; any other value, including an
        // unset one, picks the sandbox token.
        paramPost.put("api_token",
            PreferenceEquality.isPreferenceEqual(
                context,
                "sdkType",
                "",
                "LIVE") ? "YOUR_LIVE_API_TOKEN" : "YOUR_SANDBOX_API_TOKEN"
        );

		PreferenceStringReader.putPreferenceString(context, "pref_key_language", "en",
                paramPost, "lang");

		// When offline nothing is sent and the response is dropped; there is no retry here.
		if (AppUtils.isNetworkAvailable(context)){
            // The shared apiRequest is reconfigured on every call, so each call overwrites the
            // previous host, path and parameters before execute.
            this.apiRequest.host = "https://invoice.gateway.example/api/";
            this.apiRequest.path = "create-request-log";
            this.apiRequest.method = "POST";
            this.apiRequest.params = paramPost;
            this.apiRequest.skipParams = false;
            this.apiRequest.execute();
		}
	}
}
