/*
 * Shows the suspended sessions in a plain list. onCreate sets up the header and views and starts
 * the "StopSchedule" request, whose reply is parsed into raw JSON objects and later handed to
 * onResult. onResult binds them to ListItemStopAdapter and toggles the empty message. Rows stay
 * JSONObject, so the adapter reads the keys itself.
 */
package com.lanrelor.rubik.registration;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanrelor.rubik.registration.adapter.ListItemStopAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadViewActivity;
import zj.health.patient.ui.RequestBuilder;

/**
 * Doctors' suspended clinic sessions (停诊信息), one row each: department, doctor, date and half-day.
 */
public class StopScheduleActivity extends BaseLoadViewActivity<ArrayList<JSONObject>> {
    ListView listView;
    TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_listview);
        new HeaderView(this).setTitleText("停诊信息");
        listView = ButterKnife.findById(this, R.id.list_view);
        emptyView = ButterKnife.findById(this, R.id.emptyview);
        emptyView.setText(R.string.tip_no_data);
        new RequestBuilder(this)
                .api("StopSchedule")
                .setParse(new RequestBuilder.RequestParse<ArrayList<JSONObject>>() {
                    @Override
                    public ArrayList<JSONObject> parse(JSONObject json) {
                        ArrayList<JSONObject> list = new ArrayList<JSONObject>();
                        JSONArray array = json.optJSONArray("list");
                        // A reply without "list" gives an empty list instead of failing, and an
                        // element that is not an object is added as null.
                        for (int i = 0; array != null && i < array.length(); i++) {
                            list.add(array.optJSONObject(i));
                        }
                        return list;
                    }
                })
                .request();
    }

    /**
     * These ids point into layout_listview and are handed to BaseLoadViewActivity as its loading
     * and content views.
     */
    @Override
    protected int getLoadViewId() {
        return R.id.listview_loading;
    }

    @Override
    protected int getContentViewId() {
        return R.id.list_view;
    }

    @Override
    public void onResult(ArrayList<JSONObject> list) {
        listView.setAdapter(new ListItemStopAdapter(this, list));
        // An empty result still sets an adapter, so the list is cleared and the no-data text set
        // in onCreate shows instead.
        emptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
