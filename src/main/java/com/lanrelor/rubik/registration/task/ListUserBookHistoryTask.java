/*
 * Loads the user's booking history page by page with API "G002009". parse turns each response's
 * "list" into ListItemRegisterBookHistoryModel objects, and onResult passes them to a
 * UserBookHistoryFragment listener. request calls reload, requestNext fetches the next page, and
 * hasNext reports whether the page request has more.
 */
package com.lanrelor.rubik.registration.task;

import android.app.Activity;

import com.lanrelor.resource.AppConfig;
import com.lanrelor.rubik.registration.UserBookHistoryFragment;
import com.lanrelor.rubik.registration.model.ListItemRegisterBookHistoryModel;
import com.yaming.httpclient.adapter.AppHttpPageRequest;
import com.yaming.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

public class ListUserBookHistoryTask extends RequestCallBackAdapter implements ListPagerRequestListener {

    private AppHttpPageRequest<ArrayList<ListItemRegisterBookHistoryModel>> pageRequest;

    @Override
    public void onResult(Object result) {
        // The raw ArrayList cast holds because parseBookHistory always returns an ArrayList.
        showBookHistory((ArrayList) result);
    }

    public ListUserBookHistoryTask(Activity context, Object listener) {
        super(context, listener);
        pageRequest = new AppHttpPageRequest<ArrayList<ListItemRegisterBookHistoryModel>>(context, this);
        if ("yy".equals(AppConfig.getInstance(context).getValue("reg_type"))) {
            pageRequest.setApiName("G002009");
        } else {
            pageRequest.setApiName("G002009");
        }
    }

    public int getPageStart() {
        return 0;
    }

    @Override
    public Object parse(JSONObject result) throws AppPaserException {
        return parseBookHistory(result);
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
     * The listener must be a UserBookHistoryFragment, or this cast throws ClassCastException.
     */
    public void showBookHistory(ArrayList<ListItemRegisterBookHistoryModel> data) {
        ((UserBookHistoryFragment) getListener()).onLoadFinish(data);
    }

    public ArrayList<ListItemRegisterBookHistoryModel> parseBookHistory(JSONObject result) throws AppPaserException {
        JSONArray array = result.optJSONArray("list");
        // Each response gets its own new list, so pages are never merged here.
        ArrayList<ListItemRegisterBookHistoryModel> data = new ArrayList<ListItemRegisterBookHistoryModel>();
        ParseUtil.parseList(data, array, ListItemRegisterBookHistoryModel.class);
        return data;
    }
}
