/*
 * Runs ApiRequest.configure against the gateway started by Flow.startGateway, using
 * GatewayStandIn.breakNext to dictate the status and body of the next answer. Each test checks the
 * message handed to fail or the JSON handed to onSuccess. For failures it also checks the entry
 * that reaches create-request-log, found by the random transaction id that setUp writes to
 * preferences along with the store id. The fields failure and answer are shared between send and
 * the tests.
 */
package app.helpers;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.preference.PreferenceManager;


import com.torriren.sslcommerzlibrary.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import gateway.GatewayStandIn;
import testing.Flow;

@RunWith(RobolectricTestRunner.class)
public class ApiRequestTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private String tranId;
    private String failure;
    private JSONObject answer;

    @Before
    public void setUp() {
        Flow.startGateway();
        // A fresh id per test lets logOf pick this test's entry out of every create-request-log
        // call recorded so far.
        tranId = UUID.randomUUID().toString();
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("ssl_store_id", "teststore").putString("ssl_tran_id", tranId).commit();
    }

    private void send(String method) {
        // Every request uses the same base URL, endpoint and empty parameter map, so only the
        // forced answer and the method differ between tests.
        new ApiRequest(context).configure(context, "https://sandbox.sslcommerz.com/securepay/api.php/", "create-request-log", method,
                new HashMap<>(), new JsonResponseListener() {
                    @Override
                    public void fail(String error) {
                        failure = error;
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        answer = response;
                    }
                });
        // Blocks until either callback has set its field, so a value left over from an earlier
        // send would end the wait at once.
        Flow.until(() -> failure != null || answer != null);
    }

    private Map<String, String> logOf(String tranId) {
        // Polled for separately, since reaching fail does not by itself show that the log post has
        // been recorded.
        Flow.until(() -> GatewayStandIn.received("create-request-log").stream().anyMatch(r -> tranId.equals(r.get("tran_id"))));
        List<Map<String, String>> logs = GatewayStandIn.received("create-request-log");
        // findFirst().get() cannot throw here, because the wait above ends only once a matching
        // entry exists.
        return logs.stream().filter(r -> tranId.equals(r.get("tran_id"))).findFirst().get();
    }

    @Test
    public void unreadableAnswerFailsAndIsPostedToTheRequestLog() {
        GatewayStandIn.breakNext(200, "<html>maintenance</html>");
        send("POST");
        // A 200 whose body is not JSON gets this message, and the body itself is logged as the
        // response.
        assertEquals("Oops, something went wrong. Try Again.", failure);
        Map<String, String> log = logOf(tranId);
        assertEquals("teststore", log.get("store_id"));
        assertEquals("<html>maintenance</html>", log.get("response"));
    }

    @Test
    public void otherErrorCodeFailsAndIsPostedToTheRequestLog() {
        GatewayStandIn.breakNext(403, "");
        send("POST");
        assertEquals("Oops, something went wrong. Please Try Again.", failure);
        // For a 403 the log records the status code, not the empty body.
        assertEquals("403", logOf(tranId).get("response"));
    }

    @Test
    public void shortOrMissingAnswerFails() {
        GatewayStandIn.breakNext(200, "ok");
        send("POST");
        assertEquals("Oops, something went wrong. Please Try Again.", failure);
        assertEquals("ok", logOf(tranId).get("response"));
        // Reset so the next send waits for its own answer instead of returning on the old message.
        failure = null;
        GatewayStandIn.breakNext(404, "");
        send("GET");
        // The GET that meets a 404 fails with the same message; its log entry is not checked.
        assertEquals("Oops, something went wrong. Please Try Again.", failure);
    }

    @Test
    public void timeoutAndServerErrorsGetTheirMessages() {
        // The 408 answer maps to the timeout string and the 502 answer to ssl_something_wrong.
        // Both messages are read from resources; failure is cleared between the two.
        GatewayStandIn.breakNext(408, "");
        send("POST");
        assertEquals(context.getString(R.string.ssl_time_out_please_try_again), failure);
        failure = null;
        GatewayStandIn.breakNext(502, "");
        send("POST");
        assertEquals(context.getString(R.string.ssl_something_wrong), failure);
    }

    @Test
    public void jsonAnswerIsHandedOn() throws Exception {
        // With nothing forced, the gateway answers normally and the parsed JSON reaches onSuccess.
        send("POST");
        assertEquals("success", answer.getString("status"));
    }
}
