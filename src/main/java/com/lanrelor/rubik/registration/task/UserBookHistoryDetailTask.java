/*
 * Fetches one registration record by id and hands it to the detail screen that created it. The
 * constructor builds the HTTP request and fixes its API name. setId adds the "id" parameter and
 * returns the task, so calls can chain before request() sends it. The response JSON goes through
 * parse, which first pushes the stored register id and the record's "id" into the activity and
 * then builds the model. onResult later passes that model to the activity's own onResult.
 */
package com.lanrelor.rubik.registration.task;

import android.app.Activity;

import com.lanrelor.resource.AppConfig;
import com.lanrelor.rubik.registration.UserRegisterDetailActivity;
import com.lanrelor.rubik.registration.model.UserRegisterDetailModel;
import com.yaming.httpclient.adapter.AppHttpRequest;
import com.yaming.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

/**
 * Single-record detail request that also acts as a one-page list source: page index 0, never a
 * next page, and requestNext does nothing.
 */
public class UserBookHistoryDetailTask extends RequestCallBackAdapter implements ListPagerRequestListener {

	private AppHttpRequest<UserRegisterDetailModel> request;

	public UserBookHistoryDetailTask(Activity context, Object callBack) {
		super(context, callBack);
		request = new AppHttpRequest<UserRegisterDetailModel>(context, this);
		if ("yy".equals(AppConfig.getInstance(context).getValue("reg_type"))) {
			request.setApiName("G002010");
		} else {
			request.setApiName("G002010");
		}
	}
	
	@Override
	public void onResult(Object result) {
		showDetail((UserRegisterDetailModel)result);
	}

	@Override
	public Object parse(JSONObject json) throws AppPaserException {
		return parseModel(json);
	}

	/**
	 * Adds to the pending request's parameters, so it must be called before request() to take
	 * effect.
	 */
	public UserBookHistoryDetailTask setId(long id) {
		request.addParam("id", id);
		return this;
	}

	public int getPageIndex() {
		return 0;
	}

	@Override
	public int defaultErrorCode() {
		return -1;
	}

	@Override
	public void request() {
		request.send();
	}

	@Override
	public void requestNext() {

	}

	@Override
	public boolean hasNext() {
		return false;
	}

	public void showDetail(UserRegisterDetailModel detail) {
		((UserRegisterDetailActivity) getListener()).onResult(detail);
	}

	public UserRegisterDetailModel parseModel(JSONObject json) throws AppPaserException {
		// The casts here and in showDetail assume the listener is a UserRegisterDetailActivity;
		// any other listener type fails with ClassCastException.
		UserRegisterDetailActivity activity = (UserRegisterDetailActivity) getListener();
		activity.setRegisterId(AppConfig.getInstance(activity).getRegisterId());
		// optString does not throw when "id" is missing, so parsing carries on to build the model.
		activity.setRegisterCode(json.optString("id"));
		return new UserRegisterDetailModel(json);
	}
}
