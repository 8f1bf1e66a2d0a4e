/*
 * Shows a paged list of second-level departments loaded by ListRegisterDepartTask2 and posts a
 * RegisterDepartEvent when a row is tapped. The host must call initSearchView to connect a search
 * box. Searches filter the already-loaded rows by their secDeptName and swap in a new adapter over
 * the matches. Rows from pages not yet loaded are never searched.
 */
package com.lanrelor.rubik.registration;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.lanrelor.rubik.registration.adapter.ListItemRegisterDapartListAdapter2;
import com.lanrelor.rubik.registration.event.RegisterDepartEvent;
import com.lanrelor.rubik.registration.model.ListItemRegisterSecDepartModel;
import com.lanrelor.rubik.registration.task.ListRegisterDepartTask2;
import com.yaming.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.BusProvider;
import zj.health.patient.CustomSearchView;
import zj.health.patient.adapter.FactoryAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.ui.PagedItemFragment;

public class DepartListFragment2 extends PagedItemFragment<ListItemRegisterSecDepartModel> implements CustomSearchView.OnSearchListener {

    private CustomSearchView searchView;
    /**
     * Reused search result list; it is cleared before each search fills it again.
     */
    private ArrayList<ListItemRegisterSecDepartModel> arrayList;

    public static DepartListFragment2 newInstance() {
        return new DepartListFragment2();
    }

    /**
     * Makes this fragment the search listener, turns on instant search and sets the hint text.
     */
    public void initSearchView(CustomSearchView searchView) {
        this.searchView = searchView;
        this.searchView.setOnSearchListener(this);
        this.searchView.setInstantSearch(true);
        this.searchView.setHint(R.string.depart_searh_hint);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Uses the no-result text, since onSearch also shows and hides the empty view.
        setEmptyText(R.string.tip_no_searh_result);
    }

    @Override
    protected List<ListItemRegisterSecDepartModel> createItemList() {
        return new ArrayList<ListItemRegisterSecDepartModel>();
    }

    @Override
    protected ListPagerRequestListener createRequestListener() {
        return new ListRegisterDepartTask2(getActivity(), this);
    }

    @Override
    protected FactoryAdapter<ListItemRegisterSecDepartModel> createAdapter(List<ListItemRegisterSecDepartModel> data) {
        return new ListItemRegisterDapartListAdapter2(getActivity(), data);
    }

    /**
     * The posted event also carries the description, unlike DepartListFragment.
     */
    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // Only posts when the base class reports that items can be clicked.
        if (isItemClickable()) {
            // Reads from the ListView's adapter, which after a search is the filtered one, so the
            // position matches the visible row.
            ListItemRegisterSecDepartModel model = (ListItemRegisterSecDepartModel) l.getItemAtPosition(position);
            RegisterDepartEvent event = new RegisterDepartEvent(model.secDeptId, model.secDeptName, model.secDeptInfo);
            BusProvider.getInstance().post(event);
        }
    }

    @Override
    public int getLoadMoreText() {
        return R.string.depart_load_more;
    }

    @Override
    public void onSearch(String keyword) {
        // Does nothing until at least one page of departments has loaded.
        if (items == null || items.isEmpty()) {
            return;
        }

        if (arrayList == null) {
            arrayList = new ArrayList<ListItemRegisterSecDepartModel>();
        } else {
            arrayList.clear();
        }

        // An empty or blank keyword copies every loaded row back into the list.
        if (keyword == null || TextUtils.isEmpty(keyword.trim())) {
            arrayList.addAll(items);
        } else {

            for (ListItemRegisterSecDepartModel model : items) {
                // Matching is a case-sensitive contains on secDeptName, and the keyword is not
                // trimmed; for example, "外" matches "普外科".
                if (model.secDeptName.contains(keyword)) {
                    arrayList.add(model);
                }
            }
        }

        // A fresh adapter is created for each search, so the base class's adapter is not updated.
        getItemListView().setAdapter(new ListItemRegisterDapartListAdapter2(getActivity(), arrayList));
        if (arrayList.isEmpty()) {
            // The empty view appears only when no department matched.
            ViewUtils.setGone(emptyView, false);
        } else {
            ViewUtils.setGone(emptyView, true);
        }

    }

    @Override
    public boolean canSearch(String query) {
        // No query is rejected, so every keyword reaches onSearch.
        return true;
    }

}
