/*
 * Resets a password from phone, code and new password in one request. The API name depends on
 * UserCenterActivity.reportEnabled when the task is built. A success parses to null, and the empty
 * onSuccess does nothing further. The visible outcome comes from successMessageId, which also
 * finishes the calling activity.
 */
package com.lanrelor.rubik.user.task;

import android.app.Activity;

import com.lanrelor.rubik.user.R;
import com.lanrelor.rubik.user.UserCenterActivity;
import com.yaming.httpclient.adapter.AppHttpRequest;
import com.yaming.httpclient.exception.AppPaserException;
import com.yaming.utils.AesUtils;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

public class ResetPassTask extends RequestCallBackAdapter implements ListPagerRequestListener {

    private AppHttpRequest<Void> request;

    @Override
    public void onResult(Object o) {
        onSuccess((Void) o);
    }

    @Override
    public Object parse(JSONObject rsp) throws AppPaserException {
        return parseResponse(rsp);
    }

    public ResetPassTask(Activity activity, Object listener) {
        super(activity, listener);
        request = new AppHttpRequest<Void>(activity, this);
        if (UserCenterActivity.reportEnabled) {
            request.setApiName("U001015");

        } else {
            request.setApiName("U001004");
        }
    }

    public ResetPassTask setResetParams(String phone, String code,
                                        String password) {
        request.add("phone", phone);
        // The code goes under the "valid" key, and the password is passed through AesUtils.encrypt
        // first.
        request.add("valid", code);
        request.add("password", AesUtils.encrypt(password));
        return this;
    }

    @Override
    public int successMessageId() {
        // Finishing is a side effect of each call, so the calling screen closes whenever the
        // success message id is requested.
        activity.finish();
        return R.string.user_chane_pass_success1;
    }

    @Override
    public int defaultErrorCode() {
        return -1;
    }

    @Override
    public boolean hasNext() {
        return false;
    }

    @Override
    public void request() {
        request.send();
    }

    @Override
    public void requestNext() {

    }

    public Void parseResponse(JSONObject rsp) throws AppPaserException {
        return null;
    }

    public void onSuccess(Void data) {

    }

}
