/*
 * Shows one disease. onCreate sets the title from the intent and sends the Z004004 request with
 * the class id. The request machinery later calls onResult with the reply, which fills four text
 * views from its "disease" object. The loading-start and message callbacks do nothing here.
 */
package com.lanrelor.rubik.disease.activity.detail;

import android.os.Bundle;
import android.os.Message;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanrelor.rubik.symptom.R;

import org.json.JSONObject;

import zj.health.patient.HeaderView;
import zj.health.patient.OnLoadingDialogListener;
import zj.health.patient.activitys.base.BaseFragmentActivity;
import zj.health.patient.ui.RequestBuilder;

/**
 * One disease from the server, named by the extras "class_id" and "class_name" (the title).
 */
public class DiseaseDetailActivity extends BaseFragmentActivity implements OnLoadingDialogListener<JSONObject> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_disease_detail);
        new HeaderView(this).setTitleText(getIntent().getStringExtra("class_name"));
        // A missing "class_id" extra sends 0 as the class id.
        new RequestBuilder(this).api("Z004004").param("class_id", getIntent().getLongExtra("class_id", 0)).request();
    }

    @Override
    public void onLoadingStart() {
    }

    @Override
    public void onMessage(Message message) {
    }

    @Override
    public void onResult(JSONObject reply) {
        // Department and symptoms go through format strings, so each shows with its label text;
        // name and description are shown as sent.
        JSONObject disease = reply.optJSONObject("disease");
        ((TextView) ButterKnife.findById(this, R.id.disease_detail_name)).setText(disease.optString("class_name"));
        ((TextView) ButterKnife.findById(this, R.id.disease_detail_depart))
                .setText(getString(R.string.disease_detail_depart, disease.optString("dept_name")));
        ((TextView) ButterKnife.findById(this, R.id.disease_detail_symptoms))
                .setText(getString(R.string.disease_detail_symptoms, disease.optString("symptoms")));
        ((TextView) ButterKnife.findById(this, R.id.disease_detail_description)).setText(disease.optString("description"));
    }
}
