/*
 * Shows one examination report picked from the list screen. onCreate binds the views and reads the
 * list row passed as the "model" extra. It then requests API C010004 with that row's check number
 * and row id. The builder's parse turns the reply JSON into a JCDDetailModel, which arrives at
 * onResult to fill every text view. The trace calls bracket the whole of onCreate.
 */
package com.lanrelor.rubik.report;

import android.os.Bundle;
import android.widget.TextView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanrelor.rubik.report.model.JCDDetailModel;
import com.lanrelor.rubik.report.model.ListItemJCDModel;

import org.json.JSONObject;

import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;
import zj.health.patient.ui.RequestBuilder;

@Instrumented
public class ReportJCDDetailActivity extends BaseLoadingActivity<JCDDetailModel> {

	ListItemJCDModel listItem;

	TextView nameView;
	TextView cardView;
	TextView numberView;
	TextView checkNameView;
	TextView checkDateView;
	TextView resultView;
	TextView conclusionView;
	TextView doctorView;
	TextView timeView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(ReportJCDDetailActivity.this
				.getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_report_jcd_detail);
		// Must run after setContentView, since findViewById searches the layout set on the line
		// before.
		initViews();
		new HeaderView(this).setTitleRes(R.string.report_jcd_detail);
		// The intent must carry a ListItemJCDModel under "model". Without it listItem is null and
		// the param calls below throw NullPointerException.
		listItem = (ListItemJCDModel) getIntent().getSerializableExtra("model");

		new RequestBuilder(this).api("C010004")
				.param("check_no", listItem.checkNo).param("rowid", listItem.rowId)
				.setParse(new RequestBuilder.RequestParse() {

					@Override
					public Object parse(JSONObject json) {
						return new JCDDetailModel(json);
					}
				}).request();
		ActivityInfo.endTraceActivity(ReportJCDDetailActivity.this.getClass()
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
	}

	@Override
	public void onResult(JCDDetailModel result) {
		nameView.setText(result.name);
		cardView.setText(result.cardNo);
		numberView.setText(result.checkNo);
		checkNameView.setText(result.checkName);
		checkDateView.setText(result.checkDate);

		resultView.setText(result.result);
		conclusionView.setText(result.conclusion);
		doctorView.setText(result.doctor);
		// The time view shows result.checkDate, the same value as the date view.
		timeView.setText(result.checkDate);
	}
}
