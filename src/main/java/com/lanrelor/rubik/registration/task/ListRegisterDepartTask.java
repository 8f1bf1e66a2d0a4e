/*
 * Loads the first-level department list page by page with API "G002001" and passes each parsed
 * page to a DepartListFragment listener. request calls reload, requestNext calls request, and
 * hasNext asks the page request for more. parse turns each response's "list" array into
 * ListItemRegisterDepartModel objects, and onResult forwards them.
 */
package com.lanrelor.rubik.registration.task;

import android.app.Activity;

import com.lanrelor.rubik.registration.DepartListFragment;
import com.lanrelor.rubik.registration.model.ListItemRegisterDepartModel;
import com.yaming.httpclient.adapter.AppHttpPageRequest;
import com.yaming.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

public class ListRegisterDepartTask extends RequestCallBackAdapter implements ListPagerRequestListener {

    private AppHttpPageRequest<ArrayList<ListItemRegisterDepartModel>> pageRequest;

    @Override
    public void onResult(Object result) {
        // The raw ArrayList cast holds because parse, through parseDepartList, returns an
        // ArrayList.
        showDepartList((ArrayList) result);
    }

    public ListRegisterDepartTask(Activity context, Object listener) {
        super(context, listener);
        pageRequest = new AppHttpPageRequest<ArrayList<ListItemRegisterDepartModel>>(context, this);
        pageRequest.setApiName("G002001");
    }

    public int getPageStart() {
        return 0;
    }

    @Override
    public Object parse(JSONObject result) throws AppPaserException {
        return parseDepartList(result);
    }

    @Override
    public int defaultErrorCode() {
        return -1;
    }

    @Override
    public void request() {
        pageRequest.reload();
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
     * The listener must be a DepartListFragment, or this cast throws ClassCastException.
     */
    public void showDepartList(ArrayList<ListItemRegisterDepartModel> data) {
        ((DepartListFragment) getListener()).onLoadFinish(data);
    }

    public ArrayList<ListItemRegisterDepartModel> parseDepartList(JSONObject object) throws AppPaserException {
        JSONArray array = object.optJSONArray("list");
        // A fresh list is made for each response, so each page reaches the listener as its own
        // list.
        ArrayList<ListItemRegisterDepartModel> data = new ArrayList<ListItemRegisterDepartModel>();
        ParseUtil.parseList(data, array, ListItemRegisterDepartModel.class);
        return data;
    }
}
