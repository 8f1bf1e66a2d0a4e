/*
 * Screen that shows doctor search results for a keyword and reruns the search when the keyword
 * changes. The first keyword comes from the "keyword" intent extra, or from saved state after
 * recreation. It seeds both the DoctorSearchFragment and the search box text. onSearch pushes a
 * changed keyword into the fragment and its request task, then reloads the fragment.
 */
package com.lanrelor.rubik.doctor;

import android.os.Bundle;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.doctor.task.DoctorSearchListTask;

import zj.health.patient.CustomSearchView;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;

@Instrumented
public class DoctorSearchActivity extends BaseFragmentActivity
		implements CustomSearchView.OnSearchListener {

	/**
	 * The last keyword searched; onSearch compares new input against it.
	 */
	String keyword;

	private CustomSearchView searchView;
	private DoctorSearchFragment searchFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_search_list_fragment);
		readKeyword(savedInstanceState);

		// Must run after readKeyword, since the fragment is created with the current keyword.
		showSearchFragment();

		new HeaderView(this).setTitleRes(R.string.doctor_search_title);
		
		searchView = new CustomSearchView(this);
		// The search button is hidden and the box starts filled with the keyword the screen opened
		// with.
		searchView.setSearchButtonVisible(false).setText(keyword)
				.setEmptyMessage(R.string.tip_no_searh_result)
				.setHint(R.string.doctor_search_tip)
				.setOnSearchListener(this);
		ActivityInfo.endTraceActivity(getClass().getName());
	}

	private void readKeyword(Bundle savedInstanceState) {
		if (savedInstanceState == null) {
			keyword = getIntent().getStringExtra("keyword");
		} else {
			Bundles.restoreInstanceState(this, savedInstanceState);
		}
	}

	private void showSearchFragment() {
		searchFragment = DoctorSearchFragment.newInstance(keyword);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.list_container, searchFragment)
				.commit();
	}



	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Bundles.saveInstanceState(this, outState);
	}



	@Override
	public void onSearch(String keyword) {

		// Reloads only when the text differs. For example, "Wang" to "Wang" does nothing, while
		// "Wang" to "Zhang" reloads.
		if (searchFragment != null && !this.keyword.equals(keyword)) {
			this.keyword = keyword;
			// The fragment field covers listeners created later, and the existing task is updated
			// for this reload. The cast holds because the fragment's createRequestListener always
			// returns a DoctorSearchListTask.
			searchFragment.setKeyword(keyword);
			((DoctorSearchListTask) searchFragment.getRequestListener()).setKeyword(keyword);
			searchFragment.reload();
		}
	}

	@Override
	public boolean canSearch(String keyword) {
		return true;
	}
}
