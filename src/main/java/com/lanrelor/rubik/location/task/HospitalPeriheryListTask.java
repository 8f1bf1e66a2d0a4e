package com.lanrelor.rubik.location.task;

import android.app.Activity;
import android.os.Message;

import com.lanrelor.rubik.location.HospitalperiheryFragment;
import com.lanrelor.rubik.location.model.ListItemHospitalPeriheryModel;
import com.yaming.httpclient.adapter.AppHttpPageRequest;
import com.yaming.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import java.util.ArrayList;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

/**
 * Paged places of one category (1 pharmacy, 2 hotel, 3 bank, 4 station) near a position, nearest
 * first. The listener must be a HospitalperiheryFragment.
 */
public class HospitalPeriheryListTask extends RequestCallBackAdapter<ArrayList<ListItemHospitalPeriheryModel>>
        implements ListPagerRequestListener {
    private AppHttpPageRequest<ArrayList<ListItemHospitalPeriheryModel>> request;

    public HospitalPeriheryListTask(Activity activity, Object listener) {
        super(activity, listener);
        request = new AppHttpPageRequest<>(activity, this);
        request.setApiName("Z001002");
    }

    public HospitalPeriheryListTask setParams(int flag, double longitude, double latitude) {
        request.add("type", flag);
        request.add("longitude", longitude);
        request.add("latitude", latitude);
        return this;
    }

    public HospitalPeriheryListTask setFlag(int flag) {
        request.add("type", flag);
        return this;
    }

    @Override
    public void request() {
        request.send();
    }

    @Override
    public void requestNext() {
        request.request();
    }

    @Override
    public boolean hasNext() {
        return request.hasMore();
    }

    @Override
    public ArrayList<ListItemHospitalPeriheryModel> parse(JSONObject json) throws AppPaserException {
        return ParseUtil.parseList(null, json.optJSONArray("list"), ListItemHospitalPeriheryModel.class);
    }

    @Override
    public void onResult(ArrayList<ListItemHospitalPeriheryModel> result) {
        ((HospitalperiheryFragment) listener).onLoadFinish(result);
    }

    @Override
    public void onRequestMessage(Message msg) {
        ((HospitalperiheryFragment) listener).handleMessage(msg);
    }
}
