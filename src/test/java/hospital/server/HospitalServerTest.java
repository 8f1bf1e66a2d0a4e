/*
 * Tests HospitalServer on its own, over plain HTTP, with no app code involved. Each test POSTs a
 * JSON envelope of api_name, session and params and reads the reply's R code, M message, S session
 * and user fields. One server runs on a free port for the whole class. A login supplies the
 * session that the user-info check then reuses.
 */
package hospital.server;

import com.yaming.utils.AesUtils;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;

public class HospitalServerTest {
    private static HospitalServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = new HospitalServer();
        server.start(0);
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    /**
     * Unlike AppTestBase.call, the session is passed in, so tests can send an empty or made-up
     * one.
     */
    private static JSONObject post(String api, String session, JSONObject params) throws Exception {
        JSONObject body = new JSONObject().put("api_name", api).put("session", session).put("params", params);
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url()).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        return new JSONObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    private static JSONObject login(String password) throws Exception {
        // Login always goes out with an empty session and type 1, and the password is first
        // encrypted with AesUtils.encrypt.
        return post("U001003", "", new JSONObject().put("login_name", "13800000001")
                .put("password", AesUtils.encrypt(password)).put("type", 1));
    }

    @Test
    public void wrongPasswordFails() throws Exception {
        JSONObject reply = login("654321");
        // A wrong password still gets an ordinary reply: the failure is carried in R as
        // HospitalServer.FAIL, with the message in M.
        assertEquals(HospitalServer.FAIL, reply.getInt("R"));
        assertEquals("用户名或密码错误", reply.getString("M"));
    }

    @Test
    public void loginSessionOpensUserInfo() throws Exception {
        JSONObject reply = login("123456");
        assertEquals(200, reply.getInt("R"));
        assertEquals("张三", reply.getJSONObject("user").getString("real_name"));
        // The S from login is sent as the session of the next call, showing the server keeps
        // sessions between requests.
        JSONObject info = post("U001007", reply.getString("S"), new JSONObject());
        assertEquals("13800000001", info.getJSONObject("user").getString("phone"));
    }

    @Test
    public void unknownSessionGets401() throws Exception {
        // An unknown session is refused with 401 in the JSON R field, not as an HTTP error status,
        // because post would otherwise throw.
        assertEquals(401, post("U001007", "no-such-session", new JSONObject()).getInt("R"));
    }
}
