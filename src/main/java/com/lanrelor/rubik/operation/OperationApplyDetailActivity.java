/*
 * Lists the detail entries for one schedule id. The id arrives in the "no" intent extra and is
 * sent as schedule_id to the S001003 API. The "list" array of the reply is parsed into
 * ListItemApplyDetailModel items, which onResult binds to the ListView. listView is looked up
 * before the request starts, so it is already set when a result arrives.
 */
package com.lanrelor.rubik.operation;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanrelor.liuzhourenmin.R;
import com.lanrelor.rubik.operation.adapter.OperationApplyDetailAdapter;
import com.lanrelor.rubik.operation.model.ListItemApplyDetailModel;

import java.util.ArrayList;

import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;
import zj.health.patient.ui.RequestPagerBuilder;

@Instrumented
public class OperationApplyDetailActivity extends BaseLoadingActivity<ArrayList<ListItemApplyDetailModel>> {

    String scheduleNo;

    ListView listView;

    protected void onCreate(Bundle savedInstanceState) {
        com.bonree.agent.android.harvest.ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_operation_apply);
        new HeaderView(this).setTitleText("手术安排查询");

        scheduleNo = getIntent().getStringExtra("no");
        listView = ButterKnife.findById(this, R.id.lv);
        new RequestPagerBuilder(this)
                .api("S001003")
                .param("schedule_id", scheduleNo)
                .parseList("list", ListItemApplyDetailModel.class).request();

        com.bonree.agent.android.harvest.ActivityInfo.endTraceActivity(this.getClass().getName());
	}

    @Override
    public void onResult(ArrayList<ListItemApplyDetailModel> result) {
        // A new adapter replaces any previous one each time a result arrives.
        listView.setAdapter(new OperationApplyDetailAdapter(this, result));
    }

}
