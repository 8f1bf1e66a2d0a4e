/*
 * Paged doctor list fragment whose request depends on the "type" and "id" arguments. Type 1 builds
 * a DoctorListTask for the faculty id. Any other type builds no request listener.
 */
package com.lanrelor.rubik.doctor;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.doctor.adapter.ListItemDoctorAdapter;
import com.lanrelor.rubik.doctor.model.ListItemDoctor;
import com.lanrelor.rubik.doctor.task.DoctorListTask;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.adapter.FactoryAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.ui.PagedItemFragment;

public class DoctorListFragment extends PagedItemFragment<ListItemDoctor> {

	/**
	 * Both come from the "type" and "id" arguments on a fresh start, or from saved state after
	 * recreation.
	 */
	int type;
	long categoryId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (savedInstanceState == null) {
			Bundle args = getArguments();
			if (args != null) {
				type = args.getInt("type");
				categoryId = args.getLong("id");
			}
		} else {
			Bundles.restoreInstanceState(this, savedInstanceState);
		}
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
		DoctorListTask task = null;
		// Only case 1 creates a task; every other type returns null.
		switch (type) {
		case 1:
			task = new DoctorListTask(getActivity(), this)
					.setFacultyId(categoryId);
			break;

		default:
			break;
		}

		return task;
	}

	@Override
	protected FactoryAdapter<ListItemDoctor> createAdapter(
			List<ListItemDoctor> items) {
		return new ListItemDoctorAdapter(getActivity(), items);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		if (isItemClickable()) {
			ListItemDoctor item = (ListItemDoctor) l
					.getItemAtPosition(position);
		}
	}

}
