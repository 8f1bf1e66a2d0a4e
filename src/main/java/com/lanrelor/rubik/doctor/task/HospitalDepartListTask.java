/*
 * Loads either the department list or a department's sub-department list, page by page, for a
 * DepartClassFragment. The constructor picks the API by level, and addParam adds query values.
 * Each response's list array becomes ListItemDepartModel rows whose key is the department or
 * sub-department name.
 */
package com.lanrelor.rubik.doctor.task;

import android.app.Activity;

import com.lanrelor.rubik.doctor.DepartClassFragment;
import com.lanrelor.rubik.doctor.model.ListItemDepartModel;
import com.yaming.httpclient.adapter.AppHttpPageRequest;
import com.yaming.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

public class HospitalDepartListTask extends RequestCallBackAdapter implements ListPagerRequestListener {
    private AppHttpPageRequest<ArrayList<ListItemDepartModel>> request;

    public HospitalDepartListTask(Activity activity, Object listener, int deptOrSubDept) {
        super(activity, listener);
        request = new AppHttpPageRequest<>(activity, this);
        // Level 1 selects G002001 and level 2 selects G002002; for any other value, such as 0, no
        // API name is set here.
        if (deptOrSubDept ==  1) {
            request.setApiName("G002001");
        } else if (deptOrSubDept == 2) {
            request.setApiName("G002002");
        }
    }

    public HospitalDepartListTask addParam(String key, String value) {
        request.add(key, value);
        return this;
    }

    public int getStartPage() {
        return 0;
    }

    @Override
    public int defaultErrorCode() {
        return -1;
    }

    @Override
    public void requestNext() {
        request.nextPage();

    }

    @Override
    public void request() {
        request.execute();
    }

    @Override
    public void onResult(Object object) {
        showDepartments((ArrayList<ListItemDepartModel>) object);
    }

    @Override
    public Object parse(JSONObject jsonObject) throws AppPaserException {
        return parseDepartments(jsonObject);
    }

    /**
     * Delegates to the page request; this task keeps no page count of its own.
     */
    @Override
    public boolean hasNext() {
        return request.hasMore();
    }

    /**
     * The listener must be a DepartClassFragment, otherwise this cast throws ClassCastException.
     */
    public void showDepartments(ArrayList<ListItemDepartModel> result) {
        ((DepartClassFragment) getListener()).onLoadFinish(result);
    }

    public ArrayList<ListItemDepartModel> parseDepartments(JSONObject jsonObject)
            throws AppPaserException {
        JSONArray array = jsonObject.optJSONArray("list");
        // A new list each time, so the returned value is never null.
        ArrayList<ListItemDepartModel> departList = new ArrayList<>();
        ParseUtil.parseList(departList, array, ListItemDepartModel.class);
        return departList;
    }
}
