/*
 * Single, non-paged request task: the constructor fixes the API name, setPhone adds the phone
 * parameter and request() sends it. A success parses to null and reaches onSuccess, which does
 * nothing; successMessageId supplies the string resource for success.
 */
package com.lanrelor.rubik.user.task;

import android.app.Activity;

import com.lanrelor.rubik.user.R;
import com.yaming.httpclient.adapter.AppHttpRequest;
import com.yaming.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

public class ForgetPassTask extends RequestCallBackAdapter implements ListPagerRequestListener {

	private AppHttpRequest<Void> request;

	@Override
	public void onResult(Object o) {
		onSuccess((Void) o);
	}

	@Override
	public Object parse(JSONObject rsp) throws AppPaserException {
		return parseResponse(rsp);
	}

	public ForgetPassTask(Activity activity, Object listener) {
		super(activity, listener);
		// The task is its own request callback, so parse and onResult run when the response
		// arrives.
		request = new AppHttpRequest<Void>(activity, this);
		request.setApiName("U001004");
	}

	public ForgetPassTask setPhone(String phone) {
		request.add("phone", phone);
		return this;
	}

	@Override
	public int successMessageId() {
		return R.string.user_chane_pass_success;
	}

	@Override
	public int defaultErrorCode() {
		return -1;
	}

	/**
	 * One response only: hasNext is false and requestNext does nothing.
	 */
	@Override
	public boolean hasNext() {
		return false;
	}

	@Override
	public void request() {
		request.send();
	}

	@Override
	public void requestNext() {

	}

	public Void parseResponse(JSONObject rsp) throws AppPaserException {
		return null;
	}

	public void onSuccess(Void data) {

	}

}
