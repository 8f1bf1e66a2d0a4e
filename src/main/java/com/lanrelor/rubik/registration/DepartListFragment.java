/*
 * Shows a paged list of departments loaded by ListRegisterDepartTask and posts a
 * RegisterDepartEvent with the id and name when a row is tapped. The host must call initSearchView
 * to connect a search box. Searches then filter the loaded departments locally and swap in a new
 * adapter over the matches. The filter reads the base class's items, so only pages already loaded
 * can match.
 */
package com.lanrelor.rubik.registration;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.lanrelor.rubik.registration.adapter.ListItemRegisterDapartListAdapter;
import com.lanrelor.rubik.registration.event.RegisterDepartEvent;
import com.lanrelor.rubik.registration.model.ListItemRegisterDepartModel;
import com.lanrelor.rubik.registration.task.ListRegisterDepartTask;
import com.yaming.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.BusProvider;
import zj.health.patient.CustomSearchView;
import zj.health.patient.adapter.FactoryAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.ui.PagedItemFragment;

public class DepartListFragment extends PagedItemFragment<ListItemRegisterDepartModel> implements CustomSearchView.OnSearchListener {

    private CustomSearchView searchView;
    /**
     * Holds the current search result; it is created once and cleared on each search.
     */
    private ArrayList<ListItemRegisterDepartModel> arrayList;


    public static DepartListFragment newInstance() {
        return new DepartListFragment();
    }

    /**
     * Registers this fragment as the search listener and turns on instant search on the box.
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
        // The empty text refers to search results, because the empty view is also toggled by
        // onSearch.
        setEmptyText(R.string.tip_no_searh_result);
    }

    @Override
    protected List<ListItemRegisterDepartModel> createItemList() {
        return new ArrayList<ListItemRegisterDepartModel>();
    }

    @Override
    protected ListPagerRequestListener createRequestListener() {
        return new ListRegisterDepartTask(getActivity(), this);
    }

    @Override
    protected FactoryAdapter<ListItemRegisterDepartModel> createAdapter(List<ListItemRegisterDepartModel> data) {
        return new ListItemRegisterDapartListAdapter(getActivity(), data);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // The base class decides through isItemClickable whether taps should post the event.
        if (isItemClickable()) {
            // The row is read from the ListView's current adapter, so a tap on a filtered list
            // returns the shown department.
            ListItemRegisterDepartModel model = (ListItemRegisterDepartModel) l.getItemAtPosition(position);
            RegisterDepartEvent event = new RegisterDepartEvent(model.id, model.name);
            BusProvider.getInstance().post(event);
        }
    }

    @Override
    public int getLoadMoreText() {
        return R.string.depart_load_more;
    }


    @Override
    public void onSearch(String keyword) {
        // Before any page has loaded there is nothing to filter, and the list is left unchanged.
        if (items == null || items.isEmpty()) {
            return;
        }

        if (arrayList == null) {
            arrayList = new ArrayList<ListItemRegisterDepartModel>();
        } else {
            arrayList.clear();
        }

        // A blank or whitespace-only keyword restores every loaded department.
        if (keyword == null || TextUtils.isEmpty(keyword.trim())) {
            arrayList.addAll(items);
        } else {

            for (ListItemRegisterDepartModel model : items) {
                // Uses a case-sensitive substring match with the untrimmed keyword; for example,
                // "内科" matches "心血管内科", but " 内科" with a leading space does not.
                if (model.name.contains(keyword)) {
                    arrayList.add(model);
                }
            }
        }

        // Each search installs a new adapter over arrayList instead of changing the one made by
        // createAdapter.
        getItemListView().setAdapter(new ListItemRegisterDapartListAdapter(getActivity(), arrayList));
        if (arrayList.isEmpty()) {
            // The empty view is shown only when the filter leaves no department.
            ViewUtils.setGone(emptyView, false);
        } else {
            ViewUtils.setGone(emptyView, true);
        }

    }

    @Override
    public boolean canSearch(String query) {
        // Every query is accepted, so onSearch gets each keyword.
        return true;
    }
}
