package com.lanrelor.rubik.symptom.task;

import android.app.Activity;

import com.lanrelor.rubik.symptom.BodyFragment;
import com.lanrelor.rubik.symptom.model.ListItemBodyModel;
import com.yaming.httpclient.adapter.AppHttpPageRequest;
import com.yaming.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

/**
 * Paged list of the body parts, parsed from the response's "list" array.
 */
public class BodyListTask extends RequestCallBackAdapter<ArrayList<ListItemBodyModel>> implements ListPagerRequestListener {
    private AppHttpPageRequest<ArrayList<ListItemBodyModel>> request;

    public BodyListTask(Activity activity, Object listener) {
        super(activity, listener);
        request = new AppHttpPageRequest<>(activity, this);
        request.setApiName("Z004001");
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
    public ArrayList<ListItemBodyModel> parse(JSONObject jsonObject) throws AppPaserException {
        return ParseUtil.parseList(null, jsonObject.optJSONArray("list"), ListItemBodyModel.class);
    }

    @Override
    public void onResult(ArrayList<ListItemBodyModel> result) {
        ((BodyFragment) listener).onLoadFinish(result);
    }
}
