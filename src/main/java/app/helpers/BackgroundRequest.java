/*
 * Sends one HTTPS GET or POST request on a background thread and throws the reply away, with no
 * callback and no context. execute runs doInBackground on a fresh executor. doInBackground builds
 * the URL from host, path and method, and sends params through encodeParams, as a query or as a
 * form body via sendBody. It then reads the response and drops it. Failures are either swallowed
 * or only printed.
 */
package app.helpers;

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

public final class BackgroundRequest {

    public URL url;
    public String host, method, path;
    public Map params;
    public boolean skipParams;

    /**
     * Makes one single-thread executor per call; nothing is posted back, so callers get no sign of
     * success or failure.
     */
    public final void execute() {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(this::doInBackground);
        executor.shutdown();
    }

    /**
     * getResponseCode waits for the server's reply, and a 200 body is read to its end and
     * discarded. Errors are printed, except socket timeouts, which are ignored.
     */
    public static void sendBody(HttpsURLConnection connection, Map params) {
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
            }
        } catch (SocketTimeoutException e) {

        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same encoding as ApiRequest.encodeParams: UTF-8 URL-encoded key=value pairs joined
     * by '&', with "" for an empty map.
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

    public final void doInBackground() {

        String result = null;
        try {
            if (method.equals("POST")) {
                url = new URL(host + path);
            } else if (method.equals("GET")) {
                // result briefly holds the query string; it is overwritten once a GET body is
                // read.
                result = encodeParams(params);
                url = new URL(host + path + "?" + result);
            }

            HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
            // 40-second read and connect timeouts.
            connection.setReadTimeout(40000);
            connection.setConnectTimeout(40000);
            connection.setRequestMethod(method);
            connection.setDoInput(true);
            connection.setDoOutput(method.equals("POST"));
            connection.connect();


            if (method.equals("POST")) {
                // skipParams sends an empty body; it defaults to false and nothing here sets it.
                Map mapParams = this.skipParams ? new HashMap() : this.params;
                sendBody(connection, mapParams);

            } else if (method.equals("GET")) {

                try {
                    InputStream inputStream = connection.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuilder buffer = new StringBuilder();
                    // result doubles as the line variable and is null after the loop, before it
                    // takes the buffer's contents.
                    while ((result = reader.readLine()) != null) {
                        buffer.append(result).append("\n");
                    }
                    result = buffer.toString();
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }


        } catch (Exception e) {
        }
    }
}
