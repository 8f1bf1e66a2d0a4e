/*
 * Shared base for Robolectric tests that talk to a HospitalServer. The class-level hooks start one
 * server per test class on a port the system picks, publish its URL under the key
 * HttpClient.SERVER_URL, and remove both when the class ends. Tests can call an api directly with
 * call, take the patient session with login, and pump the main looper with idleUntilDelivered
 * until the app's requests are answered. The session and login flag are static fields of
 * AbsHttpContext, shared by every test in the JVM, so logout resets them after each test.
 */
package hospital.server;

import android.os.Looper;

import com.yaming.httpclient.abs.AbsHttpContext;
import com.yaming.httpclient.client.HttpClient;
import com.yaming.utils.AesUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the Robolectric tests: a fresh hospital server stand-in on a free port for each test
 * class, named by system property "server_url" before the Application is created; logged out
 * after each test.
 */
public abstract class AppTestBase {
    protected static HospitalServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new HospitalServer();
        // Port 0 asks the system for any free port, so repeated runs don't collide on a fixed
        // number.
        server.start(0);
        System.setProperty(HttpClient.SERVER_URL, server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // Cleared so a later test class that does not extend this base does not inherit the
        // address of a stopped server.
        System.clearProperty(HttpClient.SERVER_URL);
    }

    /** One API call to the server stand-in with the app's current session. */
    public static JSONObject call(String api, JSONObject params) throws Exception {
        JSONObject body = new JSONObject().put("api_name", api)
                .put("session", AbsHttpContext.session == null ? "" : AbsHttpContext.session).put("params", params);
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url()).openConnection();
        // setDoOutput makes HttpURLConnection send a POST carrying the JSON body.
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws IOException on an HTTP error status, so a server-side failure
        // shows up as an exception rather than a JSON reply.
        return new JSONObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /** Logs the seeded patient account (13800000001 / 123456) in: the app's session is its. */
    public static void login() throws Exception {
        JSONObject reply = call("U001003", new JSONObject().put("login_name", "13800000001")
                .put("password", AesUtils.encrypt("123456")).put("type", 1));
        // getString throws JSONException when S is absent, so a rejected login fails the test here
        // instead of leaving a null session.
        AbsHttpContext.session = reply.getString("S");
        AbsHttpContext.isLogin = true;
    }

    @After
    public void logout() {
        AbsHttpContext.session = null;
        AbsHttpContext.isLogin = false;
    }

    /** Idles the main looper until every request sent has had its reply delivered. */
    public static void idleUntilDelivered() throws InterruptedException {
        // The deadline is 10000 ms from now, about ten seconds.
        long end = System.currentTimeMillis() + 10000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            // The count is read after idling, so a reply that was posted just before the count
            // dropped has already been handled.
            if (HttpClient.getRunningCount() == 0) {
                return;
            }
            // The short sleep lets worker threads finish requests between idles without a busy
            // loop.
            Thread.sleep(5);
        } while (System.currentTimeMillis() < end);
        // Reports how many requests are still open when the ten-second limit passes.
        throw new AssertionError("replies still waiting: " + HttpClient.getRunningCount());
    }
}
