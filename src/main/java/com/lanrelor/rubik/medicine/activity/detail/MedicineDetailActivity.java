/*
 * Shows one medicine. onCreate sets the title and sends Z005003 with the class id, and onResult
 * fills name, indication and usage from the reply's "medicine" object. The base activity gets the
 * ids of the loading view and the scrolling content view, and switches between them while the
 * request runs.
 */
package com.lanrelor.rubik.medicine.activity.detail;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanrelor.rubik.medicine.R;

import org.json.JSONObject;

import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadViewActivity;
import zj.health.patient.ui.RequestBuilder;

/**
 * One medicine from the server (Z005003), named by the extras "class_id" (its id) and
 * "class_name" (the title).
 */
public class MedicineDetailActivity extends BaseLoadViewActivity<JSONObject> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_medicine_detail);
        new HeaderView(this).setTitleText(getIntent().getStringExtra("class_name"));
        // Without a "class_id" extra, the request sends 0.
        new RequestBuilder(this).api("Z005003").param("class_id", getIntent().getLongExtra("class_id", 0)).request();
    }

    @Override
    protected int getLoadViewId() {
        return R.id.medicine_detail_loading;
    }

    @Override
    protected int getContentViewId() {
        return R.id.medicine_detail_scroll;
    }

    @Override
    public void onResult(JSONObject reply) {
        // Each field is shown as sent; a missing key shows as empty text.
        JSONObject medicine = reply.optJSONObject("medicine");
        ((TextView) ButterKnife.findById(this, R.id.medicine_detail_name)).setText(medicine.optString("name"));
        ((TextView) ButterKnife.findById(this, R.id.medicine_detail_indication)).setText(medicine.optString("indication"));
        ((TextView) ButterKnife.findById(this, R.id.medicine_detail_usage)).setText(medicine.optString("usage"));
    }
}
