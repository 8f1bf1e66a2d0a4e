/*
 * Loads the second-level departments of one department page by page with API "G002002". Each
 * response's "list" is parsed into ListItemRegisterSecDepartModel objects and handed to a
 * DepartListFragment2 listener. The dept_id parameter is read from
 * RegisterDepartListActivity.deptCode once, in the constructor. That static field must therefore
 * be set before the task is built, and reassigning it later does not change the value already
 * added.
 */
package com.lanrelor.rubik.registration.task;

import android.app.Activity;

import com.lanrelor.rubik.registration.DepartListFragment2;
import com.lanrelor.rubik.registration.RegisterDepartListActivity;
import com.lanrelor.rubik.registration.model.ListItemRegisterSecDepartModel;
import com.yaming.httpclient.adapter.AppHttpPageRequest;
import com.yaming.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

public class ListRegisterDepartTask2 extends RequestCallBackAdapter implements
		ListPagerRequestListener {
	private AppHttpPageRequest<ArrayList<ListItemRegisterSecDepartModel>> pageRequest;

	@Override
	public void onResult(Object result) {
		// The raw cast holds because parseSecDepartList always returns an ArrayList.
		showSecDepartList((ArrayList) result);
	}

	public ListRegisterDepartTask2(Activity context, Object listener) {
		super(context, listener);
		pageRequest = new AppHttpPageRequest<ArrayList<ListItemRegisterSecDepartModel>>(
				context, this);
		pageRequest.setApiName("G002002");
		pageRequest.addParam("dept_id",RegisterDepartListActivity.deptCode);
	}

    public int getPageStart() {
		return 0;
	}

	@Override
    public Object parse(JSONObject object)
			throws AppPaserException {
		return parseSecDepartList(object);
	}

	@Override
	public int defaultErrorCode() {
		return -1;
	}

	@Override
	public void request() {
		pageRequest.reload();
	}

	@Override
	public void requestNext() {
		pageRequest.request();
	}

	@Override
	public boolean hasNext() {
		return pageRequest.hasMore();
	}

	/**
	 * The listener must be a DepartListFragment2, or this cast throws ClassCastException.
	 */
	public void showSecDepartList(ArrayList<ListItemRegisterSecDepartModel> datas) {
		((DepartListFragment2) getListener()).onLoadFinish(datas);
	}

	public ArrayList<ListItemRegisterSecDepartModel> parseSecDepartList(
			JSONObject object) throws AppPaserException {
		JSONArray array = object.optJSONArray("list");
		// A new list is built for each response, so each page is delivered separately.
		ArrayList<ListItemRegisterSecDepartModel> datas = new ArrayList<ListItemRegisterSecDepartModel>();
		ParseUtil.parseList(datas, array, ListItemRegisterSecDepartModel.class);
		return datas;
	}
}
