/*
 * Runs the paged Z003003 doctor search and delivers each page's doctors to a DoctorSearchFragment.
 * The hospital id is added once in the constructor and the keyword is added by setKeyword. request
 * or requestNext then runs the page request, and hasNext defers to that request.
 */
package com.lanrelor.rubik.doctor.task;

import android.app.Activity;

import com.lanrelor.resource.AppConfig;
import com.lanrelor.rubik.doctor.DoctorSearchFragment;
import com.lanrelor.rubik.doctor.model.ListItemDoctor;
import com.yaming.httpclient.adapter.AppHttpPageRequest;
import com.yaming.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

public class DoctorSearchListTask extends RequestCallBackAdapter implements ListPagerRequestListener {
    private AppHttpPageRequest<ArrayList<ListItemDoctor>> request;

    public DoctorSearchListTask(Activity activity, Object listener) {
        super(activity, listener);
        request = new AppHttpPageRequest<>(activity, this);
        request.setApiName("Z003003");
        // Read from AppConfig when the task is built, so a later change to hospitalId does not
        // reach this task.
        request.add("hospital_id", AppConfig.hospitalId);
    }

    public DoctorSearchListTask setKeyword(String keyword) {
        // Chain this before request or requestNext; the task never sets a keyword itself.
        request.add("keyword", keyword);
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

    /**
     * Casts to the list type parseDoctors builds.
     */
    @Override
    public void onResult(Object object) {
        showDoctors((ArrayList<ListItemDoctor>) object);
    }

    @Override
    public Object parse(JSONObject jsonObject) throws AppPaserException {
        return parseDoctors(jsonObject);
    }

    @Override
    public boolean hasNext() {
        return request.hasMore();
    }

    /**
     * The listener must be a DoctorSearchFragment, otherwise the cast throws ClassCastException.
     */
    public void showDoctors(ArrayList<ListItemDoctor> result) {
        ((DoctorSearchFragment) getListener()).onLoadFinish(result);
    }

    public ArrayList<ListItemDoctor> parseDoctors(JSONObject jsonObject)
            throws AppPaserException {
        JSONArray array = jsonObject.optJSONArray("list");
        // Always a new list, so callers never get null from here.
        ArrayList<ListItemDoctor> doctorList = new ArrayList<>();
        ParseUtil.parseList(doctorList, array, ListItemDoctor.class);
        return doctorList;
    }
}
