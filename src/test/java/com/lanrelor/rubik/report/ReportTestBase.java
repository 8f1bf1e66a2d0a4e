package com.lanrelor.rubik.report;

import com.yaming.httpclient.abs.AbsHttpContext;
import com.yaming.utils.AesUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import hospital.server.AppTestBase;

/**
 * Each test runs logged in as the seeded patient account (phone 13800000001), whose cards are
 * 张三's, 李梅's and the virtual card of 陈晨.
 */
public abstract class ReportTestBase extends AppTestBase {

    @Before
    public void login() throws Exception {
        JSONObject body = new JSONObject().put("api_name", "U001003").put("session", "")
                .put("params", new JSONObject().put("login_name", "13800000001")
                        .put("password", AesUtils.encrypt("123456")).put("type", 1));
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url()).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        AbsHttpContext.session = new JSONObject(new String(connection.getInputStream().readAllBytes(),
                StandardCharsets.UTF_8)).getString("S");
        AbsHttpContext.isLogin = true;
    }

    @After
    public void logout() {
        AbsHttpContext.session = null;
        AbsHttpContext.isLogin = false;
    }
}
