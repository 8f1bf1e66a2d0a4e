/*
 * Drives the paged G002015 doctor list for either a DoctorListFragment or a DoctorListActivity.
 * Parameters are added through setFacultyId or addParam, and then request runs the page request;
 * reset clears page state before a fresh load. Each response's list array becomes a new list of
 * ListItemDoctor. showDoctors hands that list to whichever of the two listener types is present.
 */
package com.lanrelor.rubik.doctor.task;

import android.app.Activity;

import com.lanrelor.rubik.doctor.DoctorListActivity;
import com.lanrelor.rubik.doctor.DoctorListFragment;
import com.lanrelor.rubik.doctor.model.ListItemDoctor;
import com.yaming.httpclient.adapter.AppHttpPageRequest;
import com.yaming.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

/**
 * Paged doctor list. requestNext asks for the following page and request runs the request again.
 */
public class DoctorListTask extends RequestCallBackAdapter implements ListPagerRequestListener {
    private AppHttpPageRequest<ArrayList<ListItemDoctor>> request;

    public DoctorListTask(Activity activity, Object listener) {
        super(activity, listener);
        request = new AppHttpPageRequest<>(activity, this);
        request.setApiName("G002015");
    }

    /**
     * Takes a long, so the faculty id is passed to add as a number rather than as the String
     * values addParam takes.
     */
    public DoctorListTask setFacultyId(long facultyId) {
        request.add("faculty_id", facultyId);
        return this;
    }

    public DoctorListTask addParam(String key, String value) {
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

    /**
     * Resets only the page state; no request goes out until request or requestNext.
     */
    public void reset() {
        request.resetPage();
    }

    @Override
    public void onResult(Object object) {
        showDoctors((ArrayList<ListItemDoctor>) object);
    }

    @Override
    public Object parse(JSONObject jsonObject) throws AppPaserException {
        return parseDoctors(jsonObject);
    }

    /**
     * Whether more pages exist is decided entirely by the page request, not by the size of the
     * last result.
     */
    @Override
    public boolean hasNext() {
        return request.hasMore();
    }

    public void showDoctors(ArrayList<ListItemDoctor> result) {
        // Reads the listener field directly; a listener of any other type gets no callback, and
        // the result is dropped.
        if (listener instanceof DoctorListFragment) {
            ((DoctorListFragment) listener).onLoadFinish(result);
        } else if (listener instanceof DoctorListActivity) {
            ((DoctorListActivity) listener).onResult(result);
        }
    }

    public ArrayList<ListItemDoctor> parseDoctors(JSONObject jsonObject)
            throws AppPaserException {
        JSONArray array = jsonObject.optJSONArray("list");
        // A fresh list per response, so the returned value is never null even when list is
        // missing.
        ArrayList<ListItemDoctor> doctorList = new ArrayList<>();
        ParseUtil.parseList(doctorList, array, ListItemDoctor.class);
        return doctorList;
    }


}
