package com.lanrelor.rubik.symptom.task;

import android.app.Activity;

import com.lanrelor.rubik.symptom.PossiableDiseaseFragment;
import com.lanrelor.rubik.symptom.model.ListItemDiseaseModel;
import com.yaming.httpclient.adapter.AppHttpPageRequest;
import com.yaming.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

/**
 * Paged list of the diseases that fit the given symptoms, best fit first, parsed from the
 * response's "list" array.
 */
public class PossiableDiseaseListTask extends RequestCallBackAdapter<ArrayList<ListItemDiseaseModel>> implements ListPagerRequestListener {
    private AppHttpPageRequest<ArrayList<ListItemDiseaseModel>> request;

    public PossiableDiseaseListTask(Activity activity, Object listener) {
        super(activity, listener);
        request = new AppHttpPageRequest<>(activity, this);
        request.setApiName("Z004003");
    }

    /**
     * Both are comma-separated id lists.
     */
    public PossiableDiseaseListTask setParams(String symptomIds, String questionOptionIds) {
        request.add("symptom_id_list", symptomIds);
        request.add("question_option_id_list", questionOptionIds);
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
    public ArrayList<ListItemDiseaseModel> parse(JSONObject jsonObject) throws AppPaserException {
        return ParseUtil.parseList(null, jsonObject.optJSONArray("list"), ListItemDiseaseModel.class);
    }

    @Override
    public void onResult(ArrayList<ListItemDiseaseModel> result) {
        ((PossiableDiseaseFragment) listener).onLoadFinish(result);
    }
}
