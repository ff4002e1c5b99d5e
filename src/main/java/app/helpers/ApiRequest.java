/*
 * Runs one HTTPS GET or POST request on a background thread, built from the public fields, and
 * hands the outcome to a listener on the main thread. configure fills host, path, method, params,
 * context and callback, then calls execute, which runs doInBackground on a fresh executor.
 * doInBackground builds the URL and sends params through encodeParams, as a query string for GET
 * or as a form body for POST through writeBodyAndRead. It then reduces the outcome to one string.
 * On the main thread that string is read as an HTTP status code, as a JSON object passed to
 * onSuccess, or else as a failure that is logged and passed to fail.
 */
package app.helpers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.torriren.sslcommerzlibrary.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

import payment.viewmodel.ResponseLogViewModel;

public final class ApiRequest {

    /**
     * Rebuilt from host and path on each run; if method is neither "POST" nor "GET" it keeps
     * whatever value it held before.
     */
    public URL url;
    public Context context;
    public String host, method, path;
    public Map params;
    public JsonResponseListener callback;
    /**
     * When true, a POST sends an empty body instead of params; configure always resets it to
     * false.
     */
    public boolean skipParams;

    public ApiRequest(Context context) {
        this.context = context;
    }

    /**
     * The worker thread reads the public fields only when it runs, so they must be set before this
     * call.
     */
    public final void execute() {
        // Each call makes a new single-thread executor for this one request. The handler posts the
        // result back to the main looper, so callback always runs on the UI thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        final Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(() -> doInBackground(handler));
        // The thread ends once its one request is done.
        executor.shutdown();
    }

    /**
     * Sends the form-encoded params as the body, then waits for the status. A 200 returns the body
     * with its lines joined without separators. Any other status returns just the number, e.g. 404
     * gives "404", which doInBackground then treats as a status code. A socket timeout returns
     * "Exception: Socket timed out", and other failures return null.
     */
    public static String writeBodyAndRead(HttpsURLConnection connection, Map params) {
        try {
            OutputStream os = connection.getOutputStream();
            os.write(encodeParams(params).getBytes());
            os.flush();
            os.close();

            int responseCode = connection.getResponseCode();

            if (responseCode == HttpsURLConnection.HTTP_OK) {
                String line;
                BufferedReader br = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                StringBuilder response = new StringBuilder();
                while ((line = br.readLine()) != null) {
                    response.append(line);
                }
                br.close();
                return response.toString();

            } else {

                return Integer.toString(responseCode);
            }
        } catch (SocketTimeoutException e) {
            return "Exception: Socket timed out";
        } catch (IOException ignored) {

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Joins entries as key=value pairs separated by '&', with each side URL-encoded as UTF-8, so
     * {"a b": "x&y"} gives "a+b=x%26y". Keys must be Strings, a null value becomes "null", and an
     * empty map gives "". Pair order follows the map's iteration order.
     */
    public static String encodeParams(Map params) throws UnsupportedEncodingException {
        StringBuilder sbParams = new StringBuilder();

        for (Object o : params.entrySet()) {
            Map.Entry param = (Map.Entry) o;
            if (sbParams.length() != 0) {
                sbParams.append('&');
            }
            sbParams.append(URLEncoder.encode((String) param.getKey(), "UTF-8"));
            sbParams.append('=');
            sbParams.append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
        }

        return sbParams.toString();
    }

    public final void doInBackground(Handler handler) {

        String result = null;
        try {
            // POST keeps the params out of the URL. GET appends them after '?', and the '?' is
            // still added when params is empty.
            if (method.equals("POST")) {
                url = new URL(host + path);
            } else if (method.equals("GET")) {
                url = new URL(host + path + "?" + encodeParams(params));
            }

            HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
            // 40000 ms, i.e. 40 seconds, for both reading and connecting.
            connection.setReadTimeout(40000);
            connection.setConnectTimeout(40000);
            connection.setRequestMethod(method);
            connection.setDoInput(true);
            // Only a POST may write a body, and writeBodyAndRead needs that output stream.
            connection.setDoOutput(method.equals("POST"));
            connection.connect();


            if (method.equals("POST")) {
                // An empty map encodes to "", so with skipParams the POST still goes out with a
                // zero-length body.
                Map mapParams = this.skipParams ? new HashMap() : this.params;
                result = writeBodyAndRead(connection, mapParams);

            } else if (method.equals("GET")) {

                try {
                    // For an error status getInputStream throws, so result stays null, later
                    // becomes "", and is reported as unknown code 0. Each line read here keeps a
                    // trailing "\n".
                    InputStream inputStream = connection.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuilder buffer = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        buffer.append(line).append("\n");
                    }
                    reader.close();
                    result = buffer.toString();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }


        } catch (Exception e) {
            // This text is neither numeric nor two characters or shorter, so below it reaches the
            // JSON parser, fails there, and is logged as a generic failure.
            result = "Exception: " + e.getMessage();
        }

        // A missing result is read as an empty one, which falls to the unknown code below.
        String finalResult = result == null ? "" : result;
        handler.post(() -> {
            try {
                // Numeric or very short results are treated as HTTP status codes
                if (finalResult.matches("[0-9]+") || finalResult.length() <= 2) {

                    // Text that is no number, such as "" or "ok", counts as the unknown code 0.
                    int code = finalResult.matches("[0-9]{1,9}") ? Integer.parseInt(finalResult) : 0;
                    // A 408 gives the time-out message, and a 500, 502 or 504 gives the generic
                    // error string.
                    if (code == HttpsURLConnection.HTTP_CLIENT_TIMEOUT) {
                        callback.fail(context.getString(R.string.ssl_time_out_please_try_again));

                    } else if (code == HttpsURLConnection.HTTP_INTERNAL_ERROR || code == HttpsURLConnection.HTTP_GATEWAY_TIMEOUT || code == HttpsURLConnection.HTTP_BAD_GATEWAY) {
                        callback.fail(context.getString(R.string.ssl_something_wrong));

                    } else {

                        // Any other code, e.g. 404 or 0, is logged raw before the generic failure
                        // is reported.
                        new ResponseLogViewModel(context).logResponse(finalResult);
                        callback.fail("Oops, something went wrong. Please Try Again.");
                    }
                } else {
                    // Any longer non-numeric text must be a JSON object; an array or plain text
                    // throws JSONException and lands in the handler below.
                    callback.onSuccess(new JSONObject(finalResult));
                }
            } catch (JSONException e) {
                new ResponseLogViewModel(context).logResponse(finalResult);
                callback.fail("Oops, something went wrong. Try Again.");
            }
        });
    }

    /**
     * The context given here replaces the one passed to the constructor, and the request starts at
     * once.
     */
    public final void configure(Context context, String host, String uriPath, String method, HashMap params, JsonResponseListener callback) {
        this.context = context;
        this.host = host;
        this.path = uriPath;
        this.method = method;
        this.params = params;
        this.skipParams = false;
        this.callback = callback;
        this.execute();
    }
}
