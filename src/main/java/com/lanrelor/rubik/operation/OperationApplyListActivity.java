/*
 * Requests and lists application entries for the value passed in the "no" intent extra, which
 * OperationMainActivity fills with the typed case number. That value is sent as bed_number to the
 * S001001 API, and the reply's "list" array is parsed into ListItemApplyModel items that onResult
 * binds to the ListView.
 */
package com.lanrelor.rubik.operation;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanrelor.liuzhourenmin.R;
import com.lanrelor.rubik.operation.adapter.OperationApplyAdapter;
import com.lanrelor.rubik.operation.model.ListItemApplyModel;

import java.util.ArrayList;

import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;
import zj.health.patient.ui.RequestPagerBuilder;

@Instrumented
public class OperationApplyListActivity extends BaseLoadingActivity<ArrayList<ListItemApplyModel>> {

    String bedNumber;

    ListView listView;

    protected void onCreate(Bundle savedInstanceState) {
        com.bonree.agent.android.harvest.ActivityInfo.startTraceActivity(this.getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_operation_apply);
        new HeaderView(this).setTitleText("手术申请信息");
        
        bedNumber = getIntent().getStringExtra("no");
        listView = ButterKnife.findById(this, R.id.lv);
		// The request starts only after listView is assigned, so onResult can bind the adapter
		// whenever the reply comes back.
		new RequestPagerBuilder(this)
                .api("S001001")
                .param("bed_number", bedNumber)
				.parseList("list", ListItemApplyModel.class).request();

        com.bonree.agent.android.harvest.ActivityInfo.endTraceActivity(this.getClass().getName());
	}

    @Override
    public void onResult(ArrayList<ListItemApplyModel> result) {
        listView.setAdapter(new OperationApplyAdapter(this, result));
    }

}
