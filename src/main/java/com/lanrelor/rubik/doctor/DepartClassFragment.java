/*
 * Shows a paged, searchable list of hospital departments and reports a tapped row on the shared
 * event bus. The factory methods store "type" and, for sub-department lists, "dept_id" in the
 * arguments, and onCreate copies them into fields. Type 1 loads top-level departments and posts
 * DepartEvent. Any other type loads the sub-departments of deptId and posts SubDepartEvent. Once a
 * CustomSearchView is bound, each keyword filters the loaded items locally into a separate list,
 * with no new request.
 */
package com.lanrelor.rubik.doctor;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.doctor.adapter.DepartListAdapter;
import com.lanrelor.rubik.doctor.event.DepartEvent;
import com.lanrelor.rubik.doctor.event.SubDepartEvent;
import com.lanrelor.rubik.doctor.model.ListItemDepartModel;
import com.lanrelor.rubik.doctor.task.HospitalDepartListTask;
import com.yaming.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.BusProvider;
import zj.health.patient.CustomSearchView;
import zj.health.patient.adapter.FactoryAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.ui.PagedItemFragment;

public class DepartClassFragment extends PagedItemFragment<ListItemDepartModel> implements
		CustomSearchView.OnSearchListener {
	private CustomSearchView searchView;

	/**
	 * Builds a fragment without "dept_id", which onCreate reads only when type is not 1.
	 */
	public static DepartClassFragment newInstance(int type) {
		DepartClassFragment fragment = new DepartClassFragment();
		Bundle args = new Bundle();
		args.putInt("type", type);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * deptId is what the request sends as "dept_id" when type is not 1.
	 */
	public static DepartClassFragment newInstanceWithDept(int type,
			String deptId) {
		DepartClassFragment fragment = new DepartClassFragment();
		Bundle args = new Bundle();
		args.putInt("type", type);
		args.putString("dept_id", deptId);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Registers this fragment as the view's listener with instant search on, so onSearch runs as
	 * the text changes, not only on submit.
	 */
	public void bindSearchView(CustomSearchView searchView) {
		this.searchView = searchView;
		this.searchView.setOnSearchListener(this);
		this.searchView.setInstantSearch(true);
		this.searchView.setHint(R.string.department_search_tip);
	}

	int type;
	String deptId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Arguments are read only on a fresh start; after recreation the fields come from the
		// saved state instead.
		if (savedInstanceState == null) {
			Bundle args = getArguments();
			if (args != null) {
				type = args.getInt("type");
				if (type != 1) {
					deptId = args.getString("dept_id");
				}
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
	protected List<ListItemDepartModel> createItemList() {
		return new ArrayList<ListItemDepartModel>();
	}

	@Override
	protected ListPagerRequestListener createRequestListener() {
		// Both branches build the same task; only the non-top-level branch adds the "dept_id"
		// parameter.
		return type == 1 ? new HospitalDepartListTask(getActivity(), this,
				type) : new HospitalDepartListTask(getActivity(), this, type)
                .addParam("dept_id", deptId);
	}

	@Override
	protected FactoryAdapter<ListItemDepartModel> createAdapter(
			List<ListItemDepartModel> items) {
		return new DepartListAdapter(getActivity(), items);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		// isItemClickable is checked after super has handled the click, and no event is posted
		// when it returns false.
		if (isItemClickable()) {
			Object event;
			ListItemDepartModel item = (ListItemDepartModel) l
					.getItemAtPosition(position);
			// With type 1 only the department id travels; DepartmentListActivity subscribes to
			// DepartEvent and opens the next screen with it.
			if (type == 1) {
				event = new DepartEvent(item.deptId);
			} else {
				event = new SubDepartEvent(item.secDeptId, item.secDeptInfo);
			}
			BusProvider.getInstance().post(event);
		}
	}

	/**
	 * Reused across searches and cleared each time, so it never holds results from an earlier
	 * keyword.
	 */
	private ArrayList<ListItemDepartModel> filteredItems;

	@Override
	public void onSearch(final String keyword) {
		// Nothing is loaded yet, so there is nothing to filter; the list stays as it is.
		if (items == null || items.isEmpty()) {
			return;
		}

		if (filteredItems == null) {
			filteredItems = new ArrayList<ListItemDepartModel>();
		} else {
			filteredItems.clear();
		}

		// A null or whitespace-only keyword shows every loaded item. The trim is used only for
		// this test: " Eye" still has to match its leading space.
		if ((keyword == null) || TextUtils.isEmpty(keyword.trim())) {
			filteredItems.addAll(items);
		} else {
			// Case-sensitive substring match on either name. For example, "Eye" matches a deptName
			// of "Eye Clinic" but not "eye clinic". A null name is skipped instead of matched.
			for (ListItemDepartModel item : items) {
				if ((item.deptName != null && item.deptName.contains(keyword))
						|| (item.secDeptName != null && item.secDeptName
								.contains(keyword))) {
					filteredItems.add(item);
				}
			}
		}

		// Each search installs a new adapter over filteredItems in place of the paged adapter.
		getItemListView().setAdapter(new DepartListAdapter(getActivity(), filteredItems));

		// The empty view follows the filtered result, not the full item list.
		if (filteredItems.isEmpty()) {
			ViewUtils.setGone(emptyView, false);
		} else {
			ViewUtils.setGone(emptyView, true);
		}
	}

	@Override
	public boolean canSearch(String keyword) {
		return true;
	}

}
