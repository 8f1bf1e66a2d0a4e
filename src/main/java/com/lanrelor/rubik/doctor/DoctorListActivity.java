/*
 * Lists the doctors of one sub-department and opens DoctorDetailActivity for the row the user
 * taps. The sub-department id and description come from the intent, or from saved state after
 * recreation. initViews ends by requesting the doctor list. onResult keeps the full list in
 * doctors, and onSearch filters that copy locally by name. Both install a new adapter and toggle
 * the empty-data tip to match.
 */
package com.lanrelor.rubik.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.doctor.adapter.ListItemDoctorAdapter;
import com.lanrelor.rubik.doctor.model.ListItemDoctor;
import com.lanrelor.rubik.doctor.task.DoctorListTask;

import java.util.ArrayList;

import zj.health.patient.BusProvider;
import zj.health.patient.CustomSearchView;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadViewActivity;

@Instrumented
public class DoctorListActivity extends BaseLoadViewActivity<ArrayList<ListItemDoctor>>
		implements CustomSearchView.OnSearchListener {

	/**
	 * Sent as "sec_dept_id" in the doctor list request.
	 */
	String secDeptId;

	String secDeptInfo;
	private TextView descriptionView;
	/**
	 * The last full result from the request. Searches read it but never change it.
	 */
	private ArrayList<ListItemDoctor> doctors;

	private HeaderView headerView;
	ListView listView;

	private CustomSearchView searchView;
	private TextView emptyTipView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_doctor_list);

		initViews(savedInstanceState);

		headerView = new HeaderView(this);
		headerView.setTitleRes(R.string.doctor_list_title);

		searchView = new CustomSearchView(this);

		// The search button is shown, and instant search means filtering happens while typing.
		searchView.setSearchButtonVisible(true).setHint(
				R.string.doctor_search_tip).setEmptyMessage(
				R.string.tip_no_searh_result).setOnSearchListener(this);
		searchView.setInstantSearch(true);
		ActivityInfo.endTraceActivity(getClass().getName());
	}

	private void initViews(Bundle savedInstanceState) {

		descriptionView = ButterKnife.findById(this,R.id.description);
		listView = ButterKnife.findById(this, R.id.doctor_list);
		emptyTipView = ButterKnife.findById(this, R.id.tip_no_data);
		if (savedInstanceState == null) {
			secDeptId = getIntent().getStringExtra("sec_dept_id");
			secDeptInfo = getIntent().getStringExtra("sec_dept_info");
		} else {
			Bundles.restoreInstanceState(this, savedInstanceState);
		}

		// A null, empty or "-1" description shows the no-description text instead.
		if (secDeptInfo == null || secDeptInfo.equals("") || secDeptInfo.equals("-1")) {
			descriptionView.setText(getResources().getString(R.string.no_desicription));
		} else {
			descriptionView.setText(secDeptInfo);
		}

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				CrashTrail.getInstance().onItemClickEnter(view, position, DoctorListActivity.class);
				// Reads the row from whatever adapter is current, so after a search the position
				// indexes the filtered list, not doctors.
				ListItemDoctor item = ((ListItemDoctorAdapter) listView
						.getAdapter()).getItem(position);

				Intent intent = new Intent(DoctorListActivity.this,
						DoctorDetailActivity.class);
				intent.putExtra("doctor", item);
				startActivity(intent);
			}
		});
		
		// Sent on every create, including recreation, using the id restored above.
		new DoctorListTask(this, this).addParam("sec_dept_id", secDeptId)
		.request();

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Bundles.saveInstanceState(this, outState);
	}

	@Override
	protected void onResume() {
		ActivityInfo.resumeActivity(getClass().getName(),getClass().getName());
		super.onResume();

		// Registration on the bus lasts from resume to pause.
		BusProvider.getInstance().register(this);

		ActivityInfo.endResumeTrace(getClass().getName());
	}

	@Override
	protected void onPause() {
		ActivityInfo.pauseActivity(getClass().getName());
		super.onPause();
		BusProvider.getInstance().unregister(this);
	}
	
	/**
	 * These two ids tell the base class which view shows loading and which holds the list.
	 */
	@Override
	protected int getLoadViewId() {
		return R.id.loading_view;
	}

	@Override
	protected int getContentViewId() {
		return R.id.doctor_list;
	}

	@Override
	public void onResult(ArrayList<ListItemDoctor> result) {
		doctors = result;
		// The adapter is set even for a null or empty result; only the empty tip depends on the
		// size.
		listView.setAdapter(new ListItemDoctorAdapter(this, doctors));
		if (doctors != null && doctors.size() > 0) {
			emptyTipView.setVisibility(View.GONE);
		} else {
			emptyTipView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Reused across searches. It is cleared before each filter, and the new adapter is built over
	 * it afterwards.
	 */
	private ArrayList<ListItemDoctor> filteredDoctors = new ArrayList<ListItemDoctor>();

	@Override
	public void onSearch(String keyword) {

		// Searching before any result has arrived, or on an empty result, does nothing.
		if (doctors == null || doctors.size() == 0) {
			return;
		}

		// An empty keyword brings back the full list. Unlike the other search screens, a keyword
		// of spaces is not treated as empty.
		if (TextUtils.isEmpty(keyword)) {
			emptyTipView.setVisibility(View.GONE);
			listView.setAdapter(new ListItemDoctorAdapter(this, doctors));
		} else {
			filteredDoctors.clear();
			for (ListItemDoctor doctor : doctors) {
				// Case-sensitive substring test on the name only. For example, "Li" matches "Li
				// Ming" and "Ali" but not "li".
				if (doctor.doctorName.contains(keyword)) {
					filteredDoctors.add(doctor);
				}
			}

			listView.setAdapter(new ListItemDoctorAdapter(this, filteredDoctors));
			if (filteredDoctors.size() > 0) {
				emptyTipView.setVisibility(View.GONE);
			} else {
				emptyTipView.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public boolean canSearch(String keyword) {
		return true;
	}
}
