/*
 * Loads the doctors of a second-level department page by page with API "G002003". Each parsed page
 * of ListItemRegisterDoctorModel goes to a RegisterDoctorListActivity listener. withSecDeptId must
 * be called before request, because the department id is sent only as a parameter on the page
 * request.
 */
package com.lanrelor.rubik.registration.task;

import android.app.Activity;

import com.lanrelor.rubik.registration.RegisterDoctorListActivity;
import com.lanrelor.rubik.registration.model.ListItemRegisterDoctorModel;
import com.yaming.httpclient.adapter.AppHttpPageRequest;
import com.yaming.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

public class ListRegisterSchedulesTask extends RequestCallBackAdapter implements ListPagerRequestListener {
    private AppHttpPageRequest<ArrayList<ListItemRegisterDoctorModel>> pageRequest;

    @Override
    public void onResult(Object result) {
        showDoctorList((ArrayList) result);
    }

    public ListRegisterSchedulesTask(Activity context, Object listener) {
        super(context, listener);
        pageRequest = new AppHttpPageRequest<ArrayList<ListItemRegisterDoctorModel>>(context, this);
        pageRequest.setApiName("G002003");
    }

    /**
     * Adds secDeptCode as "sec_dept_id" and returns this, so the call can chain straight into
     * request.
     */
    public ListRegisterSchedulesTask withSecDeptId(String deptName, String secDeptCode) {
        pageRequest.addParam("sec_dept_id", secDeptCode);
        return this;
    }

    public int getPageStart() {
        return 0;
    }

    @Override
    public Object parse(JSONObject result) throws AppPaserException {
        return parseDoctorList(result);
    }

    @Override
    public int defaultErrorCode() {
        return -1;
    }

    @Override
    public void request() {
        // Unlike the other list tasks here, request calls refresh on the page request rather than
        // reload.
        pageRequest.refresh();
    }

    @Override
    public void requestNext() {
        pageRequest.request();
    }

    @Override
    public boolean hasNext() {
        return pageRequest.hasMore();
    }

    /**
     * The listener must be a RegisterDoctorListActivity, whose onResult receives the page, or the
     * cast throws ClassCastException.
     */
    public void showDoctorList(ArrayList<ListItemRegisterDoctorModel> data) {
        ((RegisterDoctorListActivity) getListener()).onResult(data);
    }

    public ArrayList<ListItemRegisterDoctorModel> parseDoctorList(JSONObject result) throws AppPaserException {
        JSONArray array = result.optJSONArray("list");
        // A new list per response keeps each delivered page independent of the pages before it.
        ArrayList<ListItemRegisterDoctorModel> data = new ArrayList<ListItemRegisterDoctorModel>();
        ParseUtil.parseList(data, array, ListItemRegisterDoctorModel.class);
        return data;
    }
}
