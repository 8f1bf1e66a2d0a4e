/*
 * Stand-in for the maker's HTTP library (com.yaming.httpclient), rebuilt from its callers.
 */
package com.yaming.httpclient.adapter;

import android.app.Activity;
import android.os.Message;
import android.widget.Toast;

import com.yaming.httpclient.RequestCallback;
import com.yaming.httpclient.abs.AbsHttpContext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One API call: {"api_name", "session", "params"} posted to the server. Reply code "R" 200 is a
 * success; any other code, or 700 when nothing usable came back, is a failure with message "M".
 */
public class AppHttpRequest<T> {
    public static final int CODE_SUCCESS = 200;
    public static final int CODE_TRANSPORT = 700;

    public String api;
    protected final Activity activity;
    protected final RequestCallback<T> callback;
    protected JSONObject params = new JSONObject();
    private final Config config = new Config();
    private boolean loading;

    public static class Config {
        String uid;

        public void setUid(String uid) {
            this.uid = uid;
        }
    }

    public AppHttpRequest(Activity activity, RequestCallback<T> callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public AppHttpRequest<T> setApiName(String api) {
        this.api = api;
        return this;
    }

    public Config getConfig() {
        return config;
    }

    public AppHttpRequest<T> add(String key, Object value) {
        try {
            params.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(key, e);
        }
        return this;
    }

    public AppHttpRequest<T> addParam(String key, Object value) {
        return add(key, value);
    }

    public boolean isLoading() {
        return loading;
    }

    public void send() {
        post(params);
    }

    public void execute() {
        send();
    }

    public void request() {
        send();
    }

    protected void post(JSONObject requestParams) {
        JSONObject body = new JSONObject();
        try {
            body.put("api_name", api);
            body.put("session", AbsHttpContext.session == null ? "" : AbsHttpContext.session);
            body.put("params", requestParams);
            if (config.uid != null) {
                body.put("uid", config.uid);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        loading = true;
        callback.onRequestStart();
        AbsHttpContext app = (AbsHttpContext) activity.getApplication();
        app.getHttpClient().post(body, reply -> {
            int code = reply == null ? CODE_TRANSPORT : reply.optInt("R", CODE_TRANSPORT);
            if (code != CODE_SUCCESS) {
                String message = reply == null ? "网络连接失败" : reply.optString("M");
                return () -> fail(code, message);
            }
            try {
                T result = callback.parse(reply);
                return () -> succeed(reply, result);
            } catch (Exception e) {
                return () -> fail(CODE_TRANSPORT, String.valueOf(e.getMessage()));
            }
        });
    }

    protected void onReply(JSONObject reply) {
    }

    private void succeed(JSONObject reply, T result) {
        loading = false;
        onReply(reply);
        callback.onResult(result);
        int messageId = callback.successMessageId();
        if (messageId > 0) {
            Toast.makeText(activity, messageId, Toast.LENGTH_SHORT).show();
        }
        callback.onRequestMessage(Message.obtain(null, CODE_SUCCESS));
    }

    private void fail(int code, String message) {
        loading = false;
        int what = callback.getErrorCode(code);
        ((AbsHttpContext) activity.getApplication()).getRequestFail().onFail(true, activity, code, message);
        callback.onRequestMessage(Message.obtain(null, what));
    }
}
