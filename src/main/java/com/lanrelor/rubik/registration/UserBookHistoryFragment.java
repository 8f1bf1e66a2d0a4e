/*
 * Paged list of the user's booking history, loaded by ListUserBookHistoryTask and drawn by
 * ListItemBookHistoryAdapter. Tapping an entry opens UserRegisterDetailActivity with the entry's
 * id. When that screen returns result code 1002, the list is reloaded. Empty or null pages show a
 * "no data" toast and are still passed to the base class.
 */
package com.lanrelor.rubik.registration;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.lanrelor.rubik.registration.adapter.ListItemBookHistoryAdapter;
import com.lanrelor.rubik.registration.model.ListItemRegisterBookHistoryModel;
import com.lanrelor.rubik.registration.task.ListUserBookHistoryTask;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.adapter.FactoryAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.ui.PagedItemFragment;
import zj.health.patient.utils.Toaster;

public class UserBookHistoryFragment extends PagedItemFragment
{
	/**
	 * Ties the detail launch in onListItemClick to the reload check in onActivityResult.
	 */
	private final int detailRequestCode = 111;

	public static UserBookHistoryFragment newInstance()
	{
		return new UserBookHistoryFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Both must match: a 1002 coming back from any other request, or request 111 ending with
		// any other code, does not reload.
		if(requestCode==detailRequestCode&&resultCode==1002)
		{
			 reload();
		}
	}

	@Override
	protected List<ListItemRegisterBookHistoryModel> createItemList()
	{
		return new ArrayList<ListItemRegisterBookHistoryModel>();
	}

	@Override
	protected ListPagerRequestListener createRequestListener()
	{
		return new ListUserBookHistoryTask(getActivity(), this);
	}

	@Override
	protected FactoryAdapter createAdapter(List objects)
	{
		return new ListItemBookHistoryAdapter(getActivity(), objects);
	}

	@Override
	public void onItemsLoaded(List datas)
	{
		// The toast does not stop the update: super still receives the null or empty list.
		if (datas == null || datas.size() == 0)
		{
			Toaster.show(getActivity(), R.string.tip_no_data);
		}
		super.onItemsLoaded(datas);
	}

	@Override
	public void onListItemClick(final ListView l, View v, final int pos, long id)
	{
		// The base handler runs first; the detail screen opens only when isItemClickable allows it.
		super.onListItemClick(l, v, pos, id);
		if(isItemClickable())
		{
			// getItemAtPosition goes through the ListView, so header rows are accounted for in
			// pos.
			ListItemRegisterBookHistoryModel item = (ListItemRegisterBookHistoryModel) l.getItemAtPosition(pos);
		Intent intent=new Intent(getActivity(),UserRegisterDetailActivity.class);
			intent.putExtra("id",item.id);
			startActivityForResult(intent,detailRequestCode);}
	}

	@Override
	public void onLoadFinish(Object o) {
		// Any result other than a List throws ClassCastException here. Routing through
		// onItemsLoaded keeps the empty-data toast for every load.
		List<?> data=(List<?>)o;
		onItemsLoaded(data);
	}


}
