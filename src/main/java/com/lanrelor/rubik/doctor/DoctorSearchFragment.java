/*
 * Paged list of doctors returned by a remote search for a keyword. The keyword arrives in the
 * arguments or from saved state. It is passed to each DoctorSearchListTask that
 * createRequestListener builds. setKeyword lets the host activity change it before a reload.
 * Tapping a row opens DoctorDetailActivity with that doctor.
 */
package com.lanrelor.rubik.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.doctor.adapter.ListItemDoctorAdapter;
import com.lanrelor.rubik.doctor.model.ListItemDoctor;
import com.lanrelor.rubik.doctor.task.DoctorSearchListTask;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.adapter.FactoryAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.ui.PagedItemFragment;

public class DoctorSearchFragment extends PagedItemFragment<ListItemDoctor> {

	/**
	 * The keyword travels in the arguments, so it is read again in onCreate.
	 */
	public static DoctorSearchFragment newInstance(String keyword) {
		DoctorSearchFragment fragment = new DoctorSearchFragment();
		Bundle args = new Bundle();
		args.putString("keyword", keyword);
		fragment.setArguments(args);
		return fragment;
	}
	/**
	 * Read only when a request listener is built, so changing it does not affect a task that
	 * already exists.
	 */
	String keyword;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (savedInstanceState == null) {
			Bundle args = getArguments();
			if (args != null) {
				keyword = args.getString("keyword");
			}
		} else {
			Bundles.restoreInstanceState(this, savedInstanceState);
		}
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Set in onActivityCreated, after super has run, so the base class's empty view exists
		// before the message is applied.
		setEmptyText(R.string.tip_no_searh_result);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Bundles.saveInstanceState(this, outState);
	}

	@Override
	protected List<ListItemDoctor> createItemList() {
		return new ArrayList<ListItemDoctor>();
	}

	@Override
	protected ListPagerRequestListener createRequestListener() {
		// Builds the search request from the keyword held at that moment.
		return new DoctorSearchListTask(getActivity(), this).setKeyword(keyword);
	}

	@Override
	protected FactoryAdapter<ListItemDoctor> createAdapter(
			List<ListItemDoctor> items) {
		return new ListItemDoctorAdapter(getActivity(), items);
	}

	@Override
	public int getLoadMoreText() {
		// Text resource for the paging row that loads more results.
		return R.string.doctor_load_more;
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		if (isItemClickable()) {
			ListItemDoctor item = (ListItemDoctor) l
					.getItemAtPosition(position);
			Intent intent = new Intent(getActivity(), DoctorDetailActivity.class);
			// DoctorDetailActivity reads the whole doctor from the "doctor" extra.
			intent.putExtra("doctor", item);
			intent.putExtra("class_id", item.doctorId);
			intent.putExtra("class_name", item.doctorName);
			startActivity(intent);
		}
	}

}
