package com.lanrelor.rubik.medicine.task;

import android.app.Activity;

import com.lanrelor.rubik.medicine.activity.bycommon.MedicineTopListFragment;
import com.lanrelor.rubik.medicine.model.ListItemMedicineModel;
import com.yaming.httpclient.adapter.AppHttpPageRequest;

import java.util.ArrayList;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

/**
 * Pages through the top-level medicine classes (Z005001). The listener must be a
 * MedicineTopListFragment.
 */
public class MedicineTopListTask extends RequestCallBackAdapter<ArrayList<ListItemMedicineModel>> implements ListPagerRequestListener {

    private AppHttpPageRequest<ArrayList<ListItemMedicineModel>> httpRequest;

    public MedicineTopListTask(Activity context, Object listener) {
        super(context, listener);
        httpRequest = new AppHttpPageRequest<ArrayList<ListItemMedicineModel>>(context, this);
        httpRequest.setApiName("Z005001");
    }

    @Override
    public void request() {
        httpRequest.send();
    }

    @Override
    public void requestNext() {
        httpRequest.request();
    }

    @Override
    public boolean hasNext() {
        return httpRequest.hasMore();
    }

    @Override
    public ArrayList<ListItemMedicineModel> parse(JSONObject json) {
        return ParseUtil.parseList(null, json.optJSONArray("list"), ListItemMedicineModel.class);
    }

    @Override
    public void onResult(ArrayList<ListItemMedicineModel> data) {
        ((MedicineTopListFragment) getListener()).onLoadFinish(data);
    }
}
