/*
 * Lists progress entries identified by two intent extras: "no" is sent as bed_number and "no1" as
 * schedule_id to the S001002 API. The reply's "list" array is parsed into ListItemProgressModel
 * items, which onResult binds to the ListView. It uses the same layout as the application screens,
 * so it depends on that layout holding a ListView with id lv.
 */
package com.lanrelor.rubik.operation;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanrelor.liuzhourenmin.R;
import com.lanrelor.rubik.operation.adapter.OperationProgressAdapter;
import com.lanrelor.rubik.operation.model.ListItemProgressModel;

import java.util.ArrayList;

import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;
import zj.health.patient.ui.RequestPagerBuilder;

@Instrumented
public class OperationProgressActivity extends BaseLoadingActivity<ArrayList<ListItemProgressModel>> {

    String bedNumber;
    String scheduleNo;

    ListView listView;

    protected void onCreate(Bundle savedInstanceState) {
        com.bonree.agent.android.harvest.ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_operation_apply);
        new HeaderView(this).setTitleText("手术进展查询");

        bedNumber = getIntent().getStringExtra("no");
        // Both extras are read only here in onCreate, so the caller must put them in the starting
        // intent.
        scheduleNo = getIntent().getStringExtra("no1");
        listView = ButterKnife.findById(this, R.id.lv);
        new RequestPagerBuilder(this)
                .api("S001002")
                .param("bed_number", bedNumber)
                .param("schedule_id", scheduleNo)
                .parseList("list", ListItemProgressModel.class).request();

        com.bonree.agent.android.harvest.ActivityInfo.endTraceActivity(this.getClass().getName());
	}

    @Override
    public void onResult(ArrayList<ListItemProgressModel> result) {
        listView.setAdapter(new OperationProgressAdapter(this, result));
    }

}
