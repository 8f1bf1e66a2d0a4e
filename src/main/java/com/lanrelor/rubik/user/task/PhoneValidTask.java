/*
 * Sends a phone-validation request and reports success back to the registration screen. setPhone
 * works with the API name set by the constructor. setValidParams switches to a second API name,
 * adds phone, type and code, and puts the uid on the request config, so it must run before
 * request(). A success parses to an empty string; onSmsSent then calls onCodeSent on a
 * UserRegisterActivity listener.
 */
package com.lanrelor.rubik.user.task;

import android.app.Activity;

import com.lanrelor.rubik.user.R;
import com.lanrelor.rubik.user.UserRegisterActivity;
import com.yaming.httpclient.adapter.AppHttpRequest;
import com.yaming.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

public class PhoneValidTask extends RequestCallBackAdapter implements
        ListPagerRequestListener {
    private AppHttpRequest<String> request;

    @Override
    public void onResult(Object o) {
        onSmsSent((String) o);
    }

    @Override
    public Object parse(JSONObject rsp) throws AppPaserException {
        return parseResponse(rsp);
    }

    public PhoneValidTask(Activity activity, Object listener) {
        super(activity, listener);
        request = new AppHttpRequest<String>(activity, this);
        request.setApiName("U001001");
    }

    public PhoneValidTask setPhone(String phone) {
        request.add("phone", phone);
        return this;
    }

    public PhoneValidTask setValidParams(String phone, String type, String code, String uid) {
        // Replaces the constructor's API name; whichever setter ran last decides which call is
        // made.
        request.setApiName("U00101602");
        request.add("phone", phone);
        request.add("type", type);
        request.add("code", code);
        // The uid goes into the request configuration rather than the parameters.
        request.getConfig().setUid(uid);
        return this;
    }

    @Override
    public void request() {
        request.send();
    }

    public String parseResponse(JSONObject rsp) throws AppPaserException {
        // The response body is not read, so every success yields an empty message.
        return "";
    }

    @Override
    public int successMessageId() {
        return R.string.user_sms_msg;
    }

    @Override
    public boolean hasNext() {
        return false;
    }

    @Override
    public void requestNext() {

    }

    public void onSmsSent(String msg) {
        if (getListener() instanceof UserRegisterActivity) {
            ((UserRegisterActivity) getListener()).onCodeSent(msg);
        }
    }

    @Override
    public int defaultErrorCode() {
        return -1;
    }
}
