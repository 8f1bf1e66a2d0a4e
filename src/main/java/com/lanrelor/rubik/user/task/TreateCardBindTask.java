/*
 * Binds a treatment card. Callers add parameters through addParam, then request() sends them under
 * a fixed API name. Any success parses to 0. onBindResult passes that value to whichever of four
 * binding activities the listener is. getEventId supplies a fixed id for the event-tracking base
 * class.
 */
package com.lanrelor.rubik.user.task;

import android.app.Activity;

import com.lanrelor.bonreeeventhelper.RequestBonreeCallBackAdapter;
import com.lanrelor.rubik.user.ThreadCardSelectActivity;
import com.lanrelor.rubik.user.TreateCardBindActivity;
import com.lanrelor.rubik.user.TreateCardBindWithPhoneActivity;
import com.lanrelor.rubik.user.TreateCardBindWithPhoneSelectActivity;
import com.yaming.httpclient.adapter.AppHttpRequest;
import com.yaming.httpclient.exception.AppPaserException;

import org.json.JSONObject;

public class TreateCardBindTask extends RequestBonreeCallBackAdapter {

    private AppHttpRequest<Integer> request;

    @Override
    public Object parse(JSONObject rsp) throws AppPaserException {
        return parseResponse(rsp);
    }

    @Override
    public void onRequestSuccess(Object o) {
        onBindResult((Integer) o);
    }

    public TreateCardBindTask(Activity activity, Object listener) {
        super(activity, listener);
        request = new AppHttpRequest<Integer>(activity, this);
        request.setApiName("U001010");
    }

    /**
     * No checks here; the caller chooses every key and value.
     */
    public void addParam(String key, Object value) {
        request.add(key, value);
    }

    public void request() {
        request.send();
    }

    public Integer parseResponse(JSONObject rsp) throws AppPaserException {
        // The response body is not read, so every successful bind reports 0.
        return 0;
    }

    public void onBindResult(Integer bindResult) {
        // Checked in order, and the first matching type gets the result; a listener of none of
        // these types gets no callback.
        if (listener instanceof TreateCardBindWithPhoneSelectActivity) {
            ((TreateCardBindWithPhoneSelectActivity) listener).onResult(bindResult);
        } else if (listener instanceof TreateCardBindActivity) {
            ((TreateCardBindActivity) listener).onResult(bindResult);
        } else if (listener instanceof ThreadCardSelectActivity) {
            ((ThreadCardSelectActivity) listener).onResult(bindResult);
        } else if (listener instanceof TreateCardBindWithPhoneActivity) {
            ((TreateCardBindWithPhoneActivity) listener).onResult(bindResult);
        }
    }

    @Override
    public String getEventId() {
        return "1104";
    }
}
