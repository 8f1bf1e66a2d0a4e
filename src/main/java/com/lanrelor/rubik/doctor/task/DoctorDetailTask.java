/*
 * Wraps one G002004 request whose parsed list goes straight to a DoctorDetailActivity listener.
 * Callers add parameters with addParam and then call request. parse turns the response into
 * DoctorDetail objects, and onResult passes them on through showDetails.
 */
package com.lanrelor.rubik.doctor.task;

import android.app.Activity;

import com.lanrelor.rubik.doctor.DoctorDetailActivity;
import com.lanrelor.rubik.doctor.model.DoctorDetail;
import com.yaming.httpclient.adapter.AppHttpRequest;
import com.yaming.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

/**
 * Loads a doctor's details in one request; hasNext is always false, so no further page is asked
 * for.
 */
public class DoctorDetailTask extends RequestCallBackAdapter implements ListPagerRequestListener {
    private AppHttpRequest<ArrayList<DoctorDetail>> request;

    public DoctorDetailTask(Activity activity, Object listener) {
        super(activity, listener);
        request = new AppHttpRequest<>(activity, this);
        request.setApiName("G002004");
    }

    public DoctorDetailTask addParam(String key, String value) {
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
    public void request() {
        request.execute();
    }

    /**
     * Does nothing; with hasNext false there is no later page to ask for.
     */
    @Override
    public void requestNext() {

    }

    /**
     * The cast assumes the object is the list parse returned, which may be null.
     */
    @Override
    public void onResult(Object object) {
        showDetails((ArrayList<DoctorDetail>) object);
    }

    @Override
    public Object parse(JSONObject jsonObject) throws AppPaserException {
        return parseDetails(jsonObject);
    }

    @Override
    public boolean hasNext() {
        return false;
    }

    /**
     * The listener must be a DoctorDetailActivity, otherwise this cast throws ClassCastException.
     */
    public void showDetails(ArrayList<DoctorDetail> result) {
        ((DoctorDetailActivity) getListener()).onResult(result);
    }

    public ArrayList<DoctorDetail> parseDetails(JSONObject jsonObject)
            throws AppPaserException {
        // optJSONArray gives null when list is missing or is not an array.
        JSONArray array = jsonObject.optJSONArray("list");
        // Returns null, not an empty list, when the response has no "list" array, so
        // onResult can receive null.
        return array != null ? ParseUtil.parseList(null, array, DoctorDetail.class) : null;
    }



}
