/*
 * Hosts the top-level department list and opens the sub-department screen for the department the
 * user taps. On create it adds a type-1 DepartClassFragment with a bound search view to the list
 * container. While resumed it is registered on the event bus, so the fragment's DepartEvent
 * reaches onItemOnClick.
 */
package com.lanrelor.rubik.doctor;

import android.content.Intent;
import android.os.Bundle;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.squareup.otto.Subscribe;
import com.lanrelor.rubik.doctor.event.DepartEvent;

import zj.health.patient.BusProvider;
import zj.health.patient.CustomSearchView;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;

@Instrumented
public class DepartmentListActivity extends BaseFragmentActivity {

	private CustomSearchView searchView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_search_list_fragment);

		new HeaderView(this).setTitleRes(R.string.depart_list_title);
		initFragment();
		ActivityInfo.endTraceActivity(getClass().getName());
	}

	private void initFragment() {

		DepartClassFragment fragment;
		// Type 1 selects the top-level request and DepartEvent in DepartClassFragment.
		int departListType = 1;
		fragment = DepartClassFragment.newInstance(departListType);
		searchView = new CustomSearchView(this);
		searchView.setSearchButtonVisible(true).setHint(
				R.string.department_search_tip);
		// Binding makes the fragment the search listener, so typing filters its list.
		fragment.bindSearchView(searchView);
		getSupportFragmentManager().beginTransaction().replace(R.id.list_container, fragment).commit();
	}

	@Override
	protected void onResume() {
		ActivityInfo.resumeActivity(getClass().getName(),getClass().getName());
		super.onResume();
		// The bus registration lasts only from resume to pause, so events posted while this screen
		// is in the background are not handled here.
		BusProvider.getInstance().register(this);
		ActivityInfo.endResumeTrace(getClass().getName());
	}

	@Override
	protected void onPause() {
		ActivityInfo.pauseActivity(getClass().getName());
		super.onPause();
		BusProvider.getInstance().unregister(this);
	}

	@Subscribe
	public void onItemOnClick(DepartEvent event) {
		// The "dept_id" extra carries the id from the tapped top-level department.
		Intent intent = new Intent(this, SubDepartmentListActivity.class);
		intent.putExtra("dept_id", event.deptId);
		startActivity(intent);
	}

}
