/*
 * Reads the version-check reply handed over by UpdataManager and copies its fields into that
 * manager, always dismissing the loading dialog UpdateUitl created. Parsing runs on whatever
 * thread calls parseInfo; only the dismissal is moved to the UI thread.
 */
package zj.health.patient.activitys;

import android.app.Activity;
import android.app.Dialog;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.yaming.updata.manager.UpdataManager;

import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
final class UpdateParseInfoListener implements UpdataManager.ParseInfoListener {
    /**
     * Used only to reach the UI thread for the dismissal.
     */
    final Activity activity;
    final Dialog dialog;

    UpdateParseInfoListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void parseInfo(UpdataManager manager, String information) {
        // Dismissal is posted to the UI thread and happens whatever the response holds, before any
        // parsing.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        });
        // With a null manager or response, nothing is set on the manager.
        if (manager != null && information != null) {
            try {
                // The instrumentation wrapper builds the JSONObject; a reply that is not a JSON
                // object throws JSONException, caught below.
                JSONObject object = JSONObjectInstrumentation.init(information);

                // A missing or non-numeric "R" gives 0, which counts as a failure and sets
                // nothing.
                int responseCode = object.optInt("R");
                // 返回码200表示获取信息成功
                if (responseCode == 200) {
                    // optString yields "" for missing keys, so absent fields reach the manager as
                    // empty strings rather than null.
                    String versionCode = object.optString("edition");

                    String versionUrl = object.optString("link");

                    String content = object.optString("content");

                    String forceUpdate = object.optString("is_update");
                    // All four setters run together and only on a 200 reply; on any other code the
                    // manager keeps whatever it held before.
                    manager.setVersion(versionCode);
                    manager.setUrl(versionUrl);
                    manager.setContent(content);
                    manager.setForceUpdate(forceUpdate);
                }
            } catch (JSONException e) {
                // Malformed JSON leaves the manager unchanged.
                e.printStackTrace();
            }
        }
    }
}
