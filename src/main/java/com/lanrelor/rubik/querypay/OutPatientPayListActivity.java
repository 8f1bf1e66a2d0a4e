/*
 * Loads a patient's outpatient fee records and lists them, unpaid or paid depending on the "type"
 * extra. onCreate sets the layout, reads the type, then initListAndLoad sets the title and sends
 * the matching request through RequestBuilder. The parser turns the JSON into UserPayListModel
 * objects, and the loading base class hands them to onResult. onResult fills the list or shows the
 * empty view. Tapping a row opens OutPatientPayDetailActivity with the record, patient id and
 * name, and the same type.
 */
package com.lanrelor.rubik.querypay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanrelor.rubik.querypay.adapter.ListItemOutPatientPayListAdapter;
import com.lanrelor.rubik.querypay.model.UserPayListModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;
import zj.health.patient.ui.RequestBuilder;
import zj.health.patient.utils.ParseUtil;

@Instrumented
public class OutPatientPayListActivity extends BaseLoadingActivity<List<UserPayListModel>> implements AdapterView.OnItemClickListener {

    /**
     * 0 means unpaid and 1 means paid; it is passed on unchanged to the detail screen.
     */
    private int type;
    private ListView listView;
    /**
     * Set only when onResult gets a non-empty list, which is also the only time the item listener
     * is set.
     */
    private List<UserPayListModel> payList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.layout_list_view);
        // A missing extra gives 0, the unpaid query.
        type = getIntent().getIntExtra("type", 0);
        this.initListAndLoad();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    /**
     * listView must be found before the request so that onResult has a view to fill. A type other
     * than 0 or 1 sets no title and sends no request.
     */
    private void initListAndLoad() {
        listView = (ListView) findViewById(R.id.list_view);

        switch (type) {
            case 0:
                new HeaderView(this).setTitleRes(R.string.title_outpatient_no_pay);
                // The unpaid and paid queries use different APIs, parameter names ("patient_id"
                // and "PatientID") and array keys ("AdmInfos" and "list").
                new RequestBuilder(this, this)
                        .api("CostItemList")
                        .param("patient_id", getIntent().getStringExtra("patient_id"))
                        .setParse(new RequestBuilder.RequestParse() {
                            public List<UserPayListModel> parse(JSONObject jsonObject) {
                                List<UserPayListModel> list = new ArrayList();
                                // optJSONArray returns null when the key is missing instead of
                                // throwing.
                                ParseUtil.parseList(list, jsonObject.optJSONArray("AdmInfos"), UserPayListModel.class);
                                return list;
                            }
                        }).request();
                break;
            case 1:
                new HeaderView(this).setTitleRes(R.string.title_outpatient_paid);

                new RequestBuilder(this, this)
                        .api("SearchCost")
                        .param("PatientID", getIntent().getStringExtra("patient_id"))
                        .setParse(new RequestBuilder.RequestParse() {
                            public List<UserPayListModel> parse(JSONObject jsonObject) {
                                List<UserPayListModel> list = new ArrayList();
                                ParseUtil.parseList(list, jsonObject.optJSONArray("list"), UserPayListModel.class);
                                return list;
                            }
                        }).request();
                break;
        }

    }

    /**
     * A null or empty result shows the empty view and leaves the list without an adapter or click
     * listener.
     */
    @Override
    public void onResult(List<UserPayListModel> data) {
        if (data != null && data.size() > 0) {
            payList = data;
            listView.setAdapter(new ListItemOutPatientPayListAdapter(this, data));
            listView.setOnItemClickListener(this);
        } else {
            findViewById(R.id.empty).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CrashTrail.getInstance().onItemClickEnter(view, position, this);
        // The position indexes payList, which is the same list given to the adapter, so the row
        // and the record match.
        UserPayListModel item = payList.get(position);
        startActivity(new Intent(this, OutPatientPayDetailActivity.class)
                        .putExtra("data", item)
                        .putExtra("patient_id", getIntent().getStringExtra("patient_id"))
                        .putExtra("patient_name", getIntent().getStringExtra("patient_name"))
                        .putExtra("type", type)
        );
    }
}
