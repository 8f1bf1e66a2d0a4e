/*
 * Lists a patient's reports of one of two kinds, chosen by the "from" intent extra. A value of 1
 * selects the JCD list (API C010003, items under "checkList"); any other value selects the JYD
 * list (API C010001, items under "list"). Both requests send the "card" extra as patient_id, and
 * send the "name" extra under a parameter key that differs by kind. onResult tells the kinds apart
 * by the type of the first element and copies the list into a typed one for the matching adapter.
 * Tapping a row passes it as the "model" extra to the matching detail screen.
 */
package com.lanrelor.rubik.report;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanrelor.rubik.report.adapter.ListItemJCDAdapter;
import com.lanrelor.rubik.report.adapter.ListItemJYDAdapter;
import com.lanrelor.rubik.report.model.ListItemJCDModel;
import com.lanrelor.rubik.report.model.ListItemJYDModel;

import java.util.ArrayList;

import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;
import zj.health.patient.ui.RequestPagerBuilder;

@Instrumented
public class ReportJYorJCListActivity extends
		BaseLoadingActivity<ArrayList<Object>> {

	ListView listView;

	String patientName;
	String patientCard;
	// 判断是检验与检查
	int fromType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(ReportJYorJCListActivity.this
				.getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_report_jcd_jyd_serach_list);

		listView = (ListView) findViewById(R.id.lv_content);

		// A missing extra defaults to 0, which takes the JYD branch below.
		fromType = getIntent().getIntExtra("from", 0);
		patientName = getIntent().getStringExtra("name");
		patientCard = getIntent().getStringExtra("card");

		if (fromType == 1) {
			new HeaderView(this).setTitleRes(R.string.report_jcd_list);
			new RequestPagerBuilder(this).api("C010003")
					.param("patient_id", patientCard).param("patient_name", patientName)
					.parseList("checkList", ListItemJCDModel.class).request();
		} else {
			new HeaderView(this).setTitleRes(R.string.report_jyd_list);
			new RequestPagerBuilder(this).api("C010001")
					.param("patient_id", patientCard).param("name", patientName)
					.parseList("list", ListItemJYDModel.class).request();

		}
		ActivityInfo.endTraceActivity(ReportJYorJCListActivity.this.getClass()
				.getName());
	}

	@Override
	public void onResult(ArrayList<Object> result) {
		// A null or empty result changes nothing, so the list view keeps its layout visibility.
		if (result == null || result.size() == 0) {
		} else {
			listView.setVisibility(View.VISIBLE);

			// Only the first element's type is checked. The loop casts assume every element has
			// that same type, or they throw ClassCastException.
			if (result.get(0) instanceof ListItemJCDModel) {
				ArrayList<ListItemJCDModel> arrayList = new ArrayList<ListItemJCDModel>();
				for (int i = 0; i < result.size(); i++) {
					arrayList.add((ListItemJCDModel) result.get(i));
				}
				listView.setAdapter(new ListItemJCDAdapter(this, arrayList));
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						CrashTrail.getInstance().onItemClickEnter(view,
								position, ReportJYorJCListActivity.class);
						// The detail screen reads this row back with getSerializableExtra("model")
						// and takes its check number and row id for its request.
						ListItemJCDModel model = (ListItemJCDModel) parent
								.getItemAtPosition(position);
						Intent intent = new Intent(ReportJYorJCListActivity.this, ReportJCDDetailActivity.class);
						intent.putExtra("model", model);
						startActivity(intent);
					}
				});
			} else {
				ArrayList<ListItemJYDModel> arrayList = new ArrayList<ListItemJYDModel>();
				for (int i = 0; i < result.size(); i++) {
					arrayList.add((ListItemJYDModel) result.get(i));
				}
				// Every element that is not a ListItemJCDModel is treated as a ListItemJYDModel.
				listView.setAdapter(new ListItemJYDAdapter(this, arrayList));
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						CrashTrail.getInstance().onItemClickEnter(view,
								position, ReportJYorJCListActivity.class);
						// ReportJYDDetailActivity uses this row's his id and type for its request
						// and shows its name, his id, check name and order date directly.
						ListItemJYDModel model = (ListItemJYDModel) parent
								.getItemAtPosition(position);
						Intent intent = new Intent(ReportJYorJCListActivity.this, ReportJYDDetailActivity.class);
						intent.putExtra("model", model);
						startActivity(intent);
					}
				});
			}
		}
	}
}
