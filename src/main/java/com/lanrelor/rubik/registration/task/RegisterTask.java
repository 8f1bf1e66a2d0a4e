/*
 * Submits a registration with API "G002007", using request parameters supplied as a map. The
 * parsed RegisterResult goes back to the calling activity, but only when that activity is a
 * RegisterActivity. getEventId supplies "1202" as this task's event id. Callers fill the
 * parameters with putParams, then call request.
 */
package com.lanrelor.rubik.registration.task;

import android.app.Activity;

import com.lanrelor.bonreeeventhelper.RequestBonreeCallBackAdapter;
import com.lanrelor.resource.AppConfig;
import com.lanrelor.rubik.registration.RegisterActivity;
import com.lanrelor.rubik.registration.model.RegisterResult;
import com.yaming.httpclient.adapter.AppHttpRequest;
import com.yaming.httpclient.exception.AppPaserException;

import java.util.Map;

import org.json.JSONObject;

public class RegisterTask extends RequestBonreeCallBackAdapter {
    private AppHttpRequest<RegisterResult> request;

    public RegisterTask(Activity context, Object listener) {
        super(context, listener);
        request = new AppHttpRequest<RegisterResult>(context, this);
        if ("yy".equals(AppConfig.getInstance(context).getValue("reg_type"))) {
            request.setApiName("G002007");
        } else {
            request.setApiName("G002007");
        }
    }

    /**
     * A null map adds nothing. Otherwise each entry becomes one request parameter under the same
     * key, with its value passed as given. This must run before request.
     */
    public void putParams(Map<String, Object> map) {
        if (map == null) {
            return;
        }

        for (String key : map.keySet()) {
            request.addParam(key, map.get(key));
        }
    }

    public void request() {
        request.request();
    }

    @Override
    public Object parse(JSONObject object) throws AppPaserException {
        return parseResult(object);
    }

    @Override
    public void onRequestSuccess(Object result) {
        onRegisterResult((RegisterResult) result);
    }

    public void onRegisterResult(RegisterResult result) {
        // Only the registration activity is notified; with any other activity the result is
        // dropped without error.
        if (activity instanceof RegisterActivity) {
            ((RegisterActivity) activity).onResult(result);
        }
    }

    @Override
    public String getEventId() {
        return "1202";
    }

    public RegisterResult parseResult(JSONObject result) throws AppPaserException {
        // Builds the RegisterResult from the whole response object; parse returns it, and
        // onRequestSuccess casts it back.
        return new RegisterResult(result);
    }

}
