/*
 * Sends a change-password request to API U001005 and, on its result, logs the user out locally.
 * Callers chain changePassword, then call request. The result of parse reaches onResult, which
 * calls onPassChanged to reset the saved settings and session and post a RegisterSuccessEvent. The
 * paging methods are stubs, so the task runs once.
 */
package com.lanrelor.rubik.user.task;

import android.app.Activity;

import com.lanrelor.resource.AppConfig;
import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.user.R;
import com.lanrelor.rubik.user.event.RegisterSuccessEvent;
import com.yaming.httpclient.adapter.AppHttpRequest;
import com.yaming.httpclient.exception.AppPaserException;
import com.yaming.utils.AesUtils;

import org.json.JSONObject;

import zj.health.patient.BusProvider;
import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

public class UpdatePassTask extends RequestCallBackAdapter implements ListPagerRequestListener {

    private AppHttpRequest<Integer> request;

    public UpdatePassTask(Activity context, Object ui) {
        super(context, ui);
        request = new AppHttpRequest<Integer>(context, this);
        request.setApiName("U001005");
    }

    @Override
    public Object parse(JSONObject jsonObject) throws AppPaserException {
        return parseResult(jsonObject);
    }

    @Override
    public void onResult(Object result) {
        // The Integer from parse is never inspected; onPassChanged does the same thing for any
        // value.
        onPassChanged((Integer) result);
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

    public void onPassChanged(Integer result) {
        // the saved password is no longer valid, so clear it and log out
        AppConfig config = AppConfig.getInstance(activity);
        config.putValue("re_pass", "0");
        config.putValue("pass_word","");
        AppContext.isLogin = false;
        AppContext.session = null;
        BusProvider.getInstance().post(new RegisterSuccessEvent());
    }

    public Integer parseResult(JSONObject object) throws AppPaserException {
        // The response JSON is not read; the result is always the constant 1.
        return 1;
    }


    /**
     * Call this before request so both fields are in the body. Both passwords are AES-encrypted
     * before they are added, and returning this allows chaining into request().
     */
    public UpdatePassTask changePassword(String oldpass, String newpass) {
        request.add("old_psw", AesUtils.encrypt(oldpass));
        request.add("new_psw", AesUtils.encrypt(newpass.toString()));
        return this;
    }

    @Override
    public int successMessageId() {
        return R.string.user_change_pass_success;
    }

    public int getErrorMessageId() {
        return -1;
    }

}
