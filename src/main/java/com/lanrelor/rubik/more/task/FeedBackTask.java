/*
 * Wraps one form request to the feedback API and ties its outcome to the calling activity. The
 * constructor fixes the API name, setFormData adds the two form fields and startRequest executes
 * the request, so setFormData must be called first. The reply body is ignored: parse yields an
 * empty string, onResult forwards it to onSuccess, and onSuccess finishes the inherited activity.
 */
package com.lanrelor.rubik.more.task;

import android.app.Activity;

import com.lanrelor.resource.AppContext;
import com.umed.rubik.more.R;
import com.yaming.httpclient.adapter.AppHttpRequest;
import com.yaming.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

/**
 * 反馈信息 Task
 */
public class FeedBackTask extends RequestCallBackAdapter {

    private AppHttpRequest<String> request;

    public FeedBackTask(Activity activity, Object callback) {
        super(activity, callback);
        request = new AppHttpRequest<>(activity, this);
        request.setApiName("Z011001");
    }

    public FeedBackTask setFormData(String content, String info) {
        // The content field carries the user's text followed by a formatted suffix holding the
        // app's label and version name, so the server receives all of it in one value.
        request.add("content", content + AppContext.getInstance().getString(R.string.more_feedback_temp, AppContext.getInstance().getApplicationInfo().loadLabel(AppContext.getInstance().getPackageManager()).toString(), AppContext.versionName));
        request.add("contact_way", info);
        return this;
    }

    public void startRequest() {
        request.execute();
    }

    public int getLoadingMessageRes() {
        return R.string.more_feedback_3;
    }

    public int getErrorMessageRes() {
        return -1;
    }

    public void onFinish() {

    }

    public boolean isCancelable() {
        return false;
    }

    public String parseResponse(JSONObject response) throws AppPaserException {
        return "";
    }

    @Override
    public void onResult(Object object) {
        onSuccess((String) object);
    }

    @Override
    public Object parse(JSONObject response) throws AppPaserException {
        return parseResponse(response);
    }

    public void onSuccess(String object) {
        activity.finish();
    }
}
