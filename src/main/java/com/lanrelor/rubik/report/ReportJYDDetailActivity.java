/*
 * Shows the detail of one row from the JYD report list, with its per-item results. onCreate binds
 * the views, reads the row from the "model" extra and sends API C010002 with the row's his id and
 * type. It then fills the name, number, check name and date straight from that row, so these show
 * before the reply arrives. When the parsed JYDDetailModel reaches onResult, the three row views
 * become visible and the result's items are listed with side margins.
 */
package com.lanrelor.rubik.report;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanrelor.rubik.report.adapter.ListItemAssayInHospitalItemAdapter;
import com.lanrelor.rubik.report.model.JYDDetailModel;
import com.lanrelor.rubik.report.model.ListItemJYDModel;
import com.yaming.widget.LinearListView;

import org.json.JSONObject;

import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;
import zj.health.patient.ui.RequestBuilder;

@Instrumented
public class ReportJYDDetailActivity extends BaseLoadingActivity<JYDDetailModel> {
	ListItemJYDModel listItem;

	TextView nameView;
	TextView cardView;
	TextView numberView;
	TextView checkNameView;
	TextView checkDateView;
	TextView resultView;
	TextView conclusionView;
	TextView doctorView;
	TextView timeView;

	TextView row1View;
	TextView row2View;
	TextView row3View;

	LinearListView reportList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(ReportJYDDetailActivity.this
				.getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_report_jyd_detail);
		initViews();
		new HeaderView(this).setTitleRes(R.string.report_jyd_detail);
		// A missing "model" extra leaves listItem null, and the param calls below then throw
		// NullPointerException.
		listItem = (ListItemJYDModel) getIntent().getSerializableExtra("model");
		new RequestBuilder(this).api("C010002")
				.param("his_id", listItem.hisId).param("type", listItem.type)
				.setParse(new RequestBuilder.RequestParse() {

					@Override
					public Object parse(JSONObject json) {
						return new JYDDetailModel(json);
					}
				}).request();
		// These fields come from the passed row, not the response. cardView and the result,
		// conclusion, doctor and time views are not set anywhere in this class.
		nameView.setText(listItem.name);

		numberView.setText(listItem.hisId);
		checkNameView.setText(listItem.checkName);
		checkDateView.setText(listItem.orderDate);
		ActivityInfo.endTraceActivity(ReportJYDDetailActivity.this.getClass()
				.getName());
	}

	private void initViews() {
		nameView = (TextView) findViewById(R.id.tv_name);
		cardView = (TextView) findViewById(R.id.tv_card);
		numberView = (TextView) findViewById(R.id.tv_number);
		checkNameView = (TextView) findViewById(R.id.tv_check_name);
		checkDateView = (TextView) findViewById(R.id.tv_check_date);
		resultView = (TextView) findViewById(R.id.tv_result);
		conclusionView = (TextView) findViewById(R.id.tv_conclusion);
		doctorView = (TextView) findViewById(R.id.tv_check_doctor);
		timeView = (TextView) findViewById(R.id.tv_check_time);

		row1View = (TextView) findViewById(R.id.tv_report_row1);
		row2View = (TextView) findViewById(R.id.tv_report_row2);
		row3View = (TextView) findViewById(R.id.tv_report_row3);

		reportList = (LinearListView) findViewById(R.id.report_report_jy_list_item);
	}

	@Override
	public void onResult(JYDDetailModel result) {
		// Until a result arrives, the three row views keep the visibility the layout gives them.
		row1View.setVisibility(View.VISIBLE);
		row2View.setVisibility(View.VISIBLE);
		row3View.setVisibility(View.VISIBLE);
		reportList.setAdapter(new ListItemAssayInHospitalItemAdapter(this,
				result.items));
		// New params replace the list's current ones: full parent width, height wrapping the
		// content.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Converts 10 dp to pixels, rounding to the nearest pixel. At density 1.5, 10 × 1.5 + 0.5
		// = 15.5, which truncates to 15. At density 2.75, 27.5 + 0.5 = 28.0, which gives 28.
		lp.leftMargin = (int) (10 * dm.density + 0.5);
		lp.rightMargin=(int) (10 * dm.density + 0.5);
		reportList.setLayoutParams(lp);
	}
}
