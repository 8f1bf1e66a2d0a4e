/*
 * Registers a new account from a phone number, password and verification code, optionally tied to
 * a doctor code, and posts a RegisterSuccessEvent on success. Callers chain setCredentials and, if
 * needed, setDoctor before calling request. It extends RequestBonreeCallBackAdapter, so success
 * arrives through onRequestSuccess, and it supplies an event id through getEventId. Paging is
 * stubbed, so it runs once.
 */
package com.lanrelor.rubik.user.task;

import android.app.Activity;

import com.lanrelor.bonreeeventhelper.RequestBonreeCallBackAdapter;
import com.lanrelor.rubik.user.R;
import com.lanrelor.rubik.user.UserCenterActivity;
import com.lanrelor.rubik.user.event.RegisterSuccessEvent;
import com.yaming.httpclient.adapter.AppHttpRequest;
import com.yaming.httpclient.exception.AppPaserException;
import com.yaming.utils.AesUtils;

import org.json.JSONObject;

import zj.health.patient.BusProvider;
import zj.health.patient.ui.ListPagerRequestListener;

/**
 * 注册，U001002注册接口
 */
public class UserRegisterTask extends RequestBonreeCallBackAdapter implements ListPagerRequestListener {
    private AppHttpRequest<String> request;

    public UserRegisterTask(Activity context, Object ui) {
        super(context, ui);
        request = new AppHttpRequest<String>(context, this);
        // The endpoint is chosen once, at construction, from the static reportEnabled flag: true
        // selects U001002 and false selects U001013. Changing the flag later does not affect a
        // task that is already built.
        if (UserCenterActivity.reportEnabled) {
            request.setApiName("U001002");
        } else {
            request.setApiName("U001013");
        }
    }

    @Override
    public Object parse(JSONObject jsonObject) throws AppPaserException {
        return parseResult(jsonObject);
    }

    @Override
    public void onRequestSuccess(Object result) {
        onRegistered((String) result);
    }

    @Override
    public void requestNext() {

    }

    @Override
    public void request() {
        request.request();
    }

    @Override
    public boolean hasNext() {
        return false;
    }

    public void onRegistered(String result) {
        BusProvider.getInstance().post(new RegisterSuccessEvent());
    }

    @Override
    public String getEventId() {
        return "1102";
    }

    public String parseResult(JSONObject jsonObject) throws AppPaserException {
        // The response body is not read, and onRegistered ignores the value returned here.
        return "";
    }


    public UserRegisterTask setCredentials(String phone, String password, String code) {
        request.add("phone", phone);
        // Only the password is AES-encrypted; the phone and code are sent as given, and type is
        // always 1.
        request.add("password", AesUtils.encrypt(password.toString()));
        request.add("valid", code);
        request.add("type", 1);
        return this;
    }

    public UserRegisterTask setDoctor(String doctorCode) {
        request.add("doctor", doctorCode);
        return this;
    }

    @Override
    public int successMessageId() {
        return R.string.user_sign_success;
    }

    public int getErrorMessageId() {
        return -1;
    }

}
