/*
 * Submits edited profile fields to API U001006 and reports the outcome to the calling activity and
 * to the event bus. Callers chain updateInfo with the five fields, then call request. parse reads
 * the response code, and onResult passes it to onInfoUpdated. Paging is stubbed, so only one
 * request is made.
 */
package com.lanrelor.rubik.user.task;

import android.app.Activity;

import com.lanrelor.rubik.user.R;
import com.lanrelor.rubik.user.event.RegisterSuccessEvent;
import com.yaming.httpclient.adapter.AppHttpRequest;
import com.yaming.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.BusProvider;
import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

/**
 * 对接口U001006上传的信息进行封装请求
 */
public class UpdateUserInfoTask extends RequestCallBackAdapter implements ListPagerRequestListener {

    private AppHttpRequest<Integer> request;

    public UpdateUserInfoTask(Activity context, Object ui) {
        super(context, ui);

        request = new AppHttpRequest<Integer>(context, this);

        request.setApiName("U001006");
    }

    @Override
    public Object parse(JSONObject jsonObject) throws AppPaserException {
        return parseResult(jsonObject);
    }

    @Override
    public void onResult(Object result) {
        onInfoUpdated((Integer) result);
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

    public void onInfoUpdated(Integer result) {
        // A code of 200 sets activity result 100 for the activity's caller. For example, {"R":200}
        // gives 200 and result 100, while {} gives 0 and leaves the result unset. The event below
        // is posted in either case.
        if (result == 200) {
            activity.setResult(100);
        }
        BusProvider.getInstance().post(new RegisterSuccessEvent());
    }

    public Integer parseResult(JSONObject object) throws AppPaserException {
        // optInt returns a primitive, so the Integer compared in onInfoUpdated is never null. A
        // missing or non-numeric "R" becomes 0.
        return object.optInt("R", 0);
    }


    public UpdateUserInfoTask updateInfo(String name, String treateCard, String idCard, String sex, String address) {
        request.add("name", name);
        request.add("treate_card", treateCard);
        request.add("id_card", idCard);
        request.add("sex", sex);
        request.add("address", address);
        return this;
    }

    @Override
    public int successMessageId() {
        return R.string.update_success;
    }

    public int getErrorMessageId() {
        return -1;
    }

}
