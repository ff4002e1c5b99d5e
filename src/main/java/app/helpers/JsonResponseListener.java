/*
 * Callback for a request's answer: a parsed JSON object, or an error message.
 */
package app.helpers;

import org.json.JSONObject;

/**
 * The answer of an ApiRequest: a JSON object, or a failure message.
 */
public interface JsonResponseListener {
    void fail(String error);

    void onSuccess(JSONObject response);
}
