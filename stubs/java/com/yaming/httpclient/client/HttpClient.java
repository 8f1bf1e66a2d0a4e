/*
 * Stand-in for the maker's HTTP library (com.yaming.httpclient), rebuilt from its callers.
 */
package com.yaming.httpclient.client;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Posts a JSON body to the hospital server on a worker thread and hands the reply back on the
 * main thread. The address is the manifest meta-data "server_url", or the system property of
 * that name when it is set.
 */
public class HttpClient {
    public static final String SERVER_URL = "server_url";
    private static final AtomicInteger RUNNING = new AtomicInteger();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "http");
        t.setDaemon(true);
        return t;
    });
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String url;
    private final String userAgent;

    public interface Reply {
        /** Runs on the worker thread with the reply, or null when nothing usable came back. */
        Runnable onReply(JSONObject reply);
    }

    public HttpClient(Context context) {
        String address = null;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                address = info.metaData.getString(SERVER_URL);
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        url = System.getProperty(SERVER_URL, address);
        userAgent = context.getPackageName() + " (Android " + Build.VERSION.RELEASE + ")";
    }

    public String getUserAgent() {
        return userAgent;
    }

    /** Requests still waiting for their reply to be delivered. */
    public static int getRunningCount() {
        return RUNNING.get();
    }

    public void post(JSONObject body, Reply reply) {
        RUNNING.incrementAndGet();
        EXECUTOR.execute(() -> {
            Runnable delivery = reply.onReply(postNow(body));
            handler.post(() -> {
                try {
                    delivery.run();
                } finally {
                    RUNNING.decrementAndGet();
                }
            });
        });
    }

    private JSONObject postNow(JSONObject body) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            connection.setRequestProperty("User-Agent", userAgent);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                return new JSONObject(bytes.toString("UTF-8"));
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
