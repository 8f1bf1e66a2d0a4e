/*
 * Fetches article list entries for a class id one page at a time and hands each parsed page to a
 * MedicineListFragment. The constructor builds a paged HTTP request and fixes its API name.
 * setClassId adds the filter before request() refreshes from the start, and requestNext() and
 * hasNext() then delegate paging to the same request object. Each response goes through parse,
 * which turns its "list" array into models.
 */
package com.lanrelor.rubik.article.task;

import android.app.Activity;

import com.lanrelor.rubik.article.MedicineListFragment;
import com.lanrelor.rubik.article.model.ListItemActicleModel;
import com.yaming.httpclient.adapter.AppHttpPageRequest;
import com.yaming.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

public class ListMedicineTask extends RequestCallBackAdapter implements ListPagerRequestListener {

    private AppHttpPageRequest<ArrayList<ListItemActicleModel>> httpRequest;

    @Override
    public void onResult(Object data) {
        // The cast holds because parse always returns an ArrayList.
        onResult((ArrayList<ListItemActicleModel>) data);
    }

    public Object parseResponse(JSONObject json) throws AppPaserException {
        return parse(json);
    }

    public int getPageIndex() {
        return 0;
    }

    @Override
    public int defaultErrorCode() {
        return 0;
    }

    public ListMedicineTask(Activity context, Object listener) {
        super(context, listener);
        // The task itself is passed as the callback, so responses come back through parseResponse
        // and onResult.
        httpRequest = new AppHttpPageRequest<ArrayList<ListItemActicleModel>>(context,this);
        httpRequest.setApiName("Z002001");
    }

    /**
     * Adds class_id to the request parameters and returns this for chaining; call it before
     * request().
     */
    public ListMedicineTask setClassId(int id) {
        httpRequest.addParam("class_id", id);
        return this;
    }

    /**
     * refresh starts over, while requestNext asks the same request object for the following page.
     */
    @Override
    public void request() {
        httpRequest.refresh();
    }

    @Override
    public void requestNext() {
        httpRequest.request();
    }

    @Override
    public boolean hasNext() {
        return httpRequest.hasMore();
    }



    /**
     * The listener must be a MedicineListFragment, or this cast throws ClassCastException.
     */
    public void onResult(ArrayList<ListItemActicleModel> data) {
        ((MedicineListFragment)getListener()).onLoadFinish(data);
    }

    public ArrayList<ListItemActicleModel> parse(JSONObject json) throws AppPaserException {
        // optJSONArray gives null when "list" is absent or not an array. data is a new list on
        // each call, so pages never share a list.
        JSONArray array = json.optJSONArray("list");
        ArrayList<ListItemActicleModel> data=new ArrayList<ListItemActicleModel>();
        ParseUtil.parseList(data,array, ListItemActicleModel.class);
        return data;
    }



}
