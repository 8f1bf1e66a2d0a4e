/*
 * Logs a user in. setCredentials adds the login name, the password passed through
 * AesUtils.encrypt, and a type of 1, then request() sends them. The API name depends on
 * UserCenterActivity.reportEnabled when the task is built. Parsing stores the session and marks
 * the app logged in; onRequestSuccess then gives the model the application context and passes it
 * to a LoginActivity listener. getEventId supplies a fixed id for the event-tracking base class.
 */
package com.lanrelor.rubik.user.task;

import android.app.Activity;

import com.lanrelor.bonreeeventhelper.RequestBonreeCallBackAdapter;
import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.user.LoginActivity;
import com.lanrelor.rubik.user.UserCenterActivity;
import com.lanrelor.rubik.user.model.UserModel;
import com.yaming.httpclient.adapter.AppHttpRequest;
import com.yaming.httpclient.exception.AppPaserException;
import com.yaming.utils.AesUtils;

import org.json.JSONObject;

import zj.health.patient.ui.ListPagerRequestListener;

public class LoginTask extends RequestBonreeCallBackAdapter implements ListPagerRequestListener {

    private AppHttpRequest<UserModel> request;

    @Override
    public Object parse(JSONObject rsp) throws AppPaserException {
        return parseUserModel(rsp);
    }

    @Override
    public void onRequestSuccess(Object o) {
        onLoginSuccess((UserModel) o);
    }

    public LoginTask(Activity activity, Object listener) {
        super(activity, listener);
        request = new AppHttpRequest<UserModel>(activity, this);
        // The flag is read only here, so changing it later does not affect a task already built.
        if (UserCenterActivity.reportEnabled) {
            request.setApiName("U001003");
        } else {
            request.setApiName("U001014");
        }
    }

    public LoginTask setCredentials(String phone, String password) {
        request.add("login_name", phone);
        // Only the encrypted form is added, so the plain password never enters the request.
        request.add("password", AesUtils.encrypt(password.toString()));
        request.add("type", 1);
        return this;
    }

    @Override
    public void request() {
        request.send();
    }

    public UserModel parseUserModel(JSONObject rsp) throws AppPaserException {
        // Session and login state are set here while parsing, before onRequestSuccess runs.
        AppContext.session = rsp.optString("S");
        AppContext.isLogin = true;
        // optString returns an empty string when "S" is absent, so the session is overwritten even
        // then.
        return rsp.has("user") ? new UserModel(rsp.optJSONObject("user"))
                : new UserModel(rsp);
    }

    public void onLoginSuccess(UserModel user) {
        // The context is set before the hand-off, so the listener receives a model already bound
        // to it.
        user.setContext(AppContext.getContext());
        if (listener instanceof LoginActivity) {
            ((LoginActivity) getListener()).onResult(user);
        }
    }

    @Override
    public int successMessageId() {
        return 0;
    }

    @Override
    public boolean hasNext() {
        return false;
    }

    @Override
    public void requestNext() {
        // Sorry，you can't load more.
    }

    @Override
    public int defaultErrorCode() {
        return -1;
    }

    @Override
    public String getEventId() {
        return "1103";
    }
}
