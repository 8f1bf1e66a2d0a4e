/*
 * Stand-in for the maker's update library (com.yaming.updata.manager), rebuilt from its callers:
 * asks the hospital server for the newest version, compares it with the installed one and offers
 * the newer one or says the app is current. The download itself is left to the browser: taking
 * the offer opens the link.
 */
package com.yaming.updata.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.yaming.httpclient.abs.AbsHttpContext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The request is {"api_name", "session", "params": {"version": installed version}}; the reply goes
 * as text to the ParseInfoListener (on the worker thread), which fills in the version, link,
 * content and force flag. A refused forced update ("1") calls the OnExitListener.
 */
public class UpdataManager {

    public interface ParseInfoListener {
        void parseInfo(UpdataManager manager, String infomation);
    }

    public interface OnExitListener {
        void onExit();
    }

    private final Activity activity;
    private final String apiName;
    private final boolean showTip;
    private ParseInfoListener parseInfoListener;
    private OnExitListener onExitListener;
    private String version;
    private String url;
    private String content;
    private String forceUpdate;

    /** showTip: also say so when the app is current or the check failed. */
    public UpdataManager(Activity activity, String apiName, boolean showTip) {
        this.activity = activity;
        this.apiName = apiName;
        this.showTip = showTip;
    }

    public void setParseInfoListener(ParseInfoListener parseInfoListener) {
        this.parseInfoListener = parseInfoListener;
    }

    public void setOnExitListener(OnExitListener onExitListener) {
        this.onExitListener = onExitListener;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setForceUpdate(String forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public void checkUpdate() {
        JSONObject body = new JSONObject();
        try {
            body.put("api_name", apiName);
            body.put("session", AbsHttpContext.session == null ? "" : AbsHttpContext.session);
            body.put("params", new JSONObject().put("version", AbsHttpContext.versionName));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        ((AbsHttpContext) activity.getApplication()).getHttpClient().post(body, reply -> {
            parseInfoListener.parseInfo(this, reply == null ? null : reply.toString());
            return this::showResult;
        });
    }

    private void showResult() {
        if (activity.isFinishing()) {
            return;
        }
        if (TextUtils.isEmpty(version)) {
            if (showTip) {
                Toast.makeText(activity, "检查更新失败，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        } else if (compare(version, AbsHttpContext.versionName) > 0) {
            offer();
        } else if (showTip) {
            Toast.makeText(activity, "当前已是最新版本 " + AbsHttpContext.versionName, Toast.LENGTH_SHORT).show();
        }
    }

    private void offer() {
        final boolean forced = "1".equals(forceUpdate);
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + version)
                .setMessage(content)
                .setCancelable(!forced)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                })
                .setNegativeButton(forced ? "退出" : "以后再说", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (forced && onExitListener != null) {
                            onExitListener.onExit();
                        }
                    }
                })
                .show();
    }

    /** Compares dotted versions number by number ("1.10" is newer than "1.9"); a missing part is 0. */
    public static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = (b == null ? "" : b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(part(x, i), part(y, i));
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        String digits = i < parts.length ? parts[i].replaceAll("\\D", "") : "";
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
