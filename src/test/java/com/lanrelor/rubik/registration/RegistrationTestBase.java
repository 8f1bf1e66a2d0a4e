package com.lanrelor.rubik.registration;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.yaming.httpclient.abs.AbsHttpContext;
import com.yaming.utils.AesUtils;

import org.json.JSONObject;
import org.junit.After;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import hospital.server.AppTestBase;

/**
 * Logs the seeded patient account in on the server stand-in, and calls it directly to set up or
 * check its state.
 */
abstract class RegistrationTestBase extends AppTestBase {

    /** One API call to the server stand-in with the app's current session. */
    static JSONObject call(String api, JSONObject params) throws Exception {
        JSONObject body = new JSONObject().put("api_name", api)
                .put("session", AbsHttpContext.session == null ? "" : AbsHttpContext.session).put("params", params);
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url()).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        return new JSONObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    static void login() throws Exception {
        JSONObject reply = call("U001003", new JSONObject().put("login_name", "13800000001")
                .put("password", AesUtils.encrypt("123456")).put("type", 1));
        AbsHttpContext.session = reply.getString("S");
        AbsHttpContext.isLogin = true;
    }

    @After
    public void logout() {
        AbsHttpContext.session = null;
        AbsHttpContext.isLogin = false;
    }

    /** Books the first time slot of a session through the server, as the app's booking does. */
    static int book(String scheduleId) throws Exception {
        JSONObject reply = call("G002007", new JSONObject().put("pre_id", scheduleId + "-0").put("name", "张三")
                .put("phone", "13800000001").put("id_card", "450202198001010010").put("sex", "男")
                .put("card_value", "").put("type", "2"));
        return reply.optInt("id");
    }

    /** Clicks the first row of the list whose row view shows the text. */
    static void clickRow(AdapterView<?> list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (rowText(row).contains(text)) {
                list.performItemClick(row, i, list.getItemIdAtPosition(i));
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    static String rowText(View view) {
        if (view instanceof android.widget.TextView) {
            return ((android.widget.TextView) view).getText().toString();
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                text.append(rowText(((android.view.ViewGroup) view).getChildAt(i))).append(' ');
            }
        }
        return text.toString();
    }

    static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ShadowToast.getTextOfLatestToast();
    }
}
