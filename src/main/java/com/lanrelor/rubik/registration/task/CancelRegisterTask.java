/*
 * Sends a cancel-registration request and shows a progress dialog while it runs. On success it
 * sets result code 1002 on the owning activity and finishes it. Statistics events are recorded at
 * start and on the default error path, using the event model stored under id "0902". Callers build
 * the task, add the id with withRegisterId, then call request.
 */
package com.lanrelor.rubik.registration.task;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Message;

import com.bonree.agent.android.harvest.Statistics;
import com.lanrelor.bonreeeventhelper.BonreeHelper;
import com.lanrelor.bonreeeventhelper.RequestBonreeCallBackAdapter;
import com.lanrelor.resource.AppConfig;
import com.yaming.httpclient.adapter.AppHttpRequest;
import com.yaming.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.DialogHelper;

public class CancelRegisterTask extends RequestBonreeCallBackAdapter implements ListPagerRequestListener {

	private Dialog progressDialog;

	private AppHttpRequest<Integer> request;

	/**
	 * The value returned here is what the base class later passes to onRequestSuccess, where it is
	 * cast to Integer.
	 */
	@Override
	public Object parse(JSONObject result) throws AppPaserException {
		return parseResult(result);
	}

	@Override
	public void onRequestSuccess(Object result) {
		onCancelSuccess((Integer) result);
	}

	public CancelRegisterTask(Activity context, Object listener) {
		super(context, listener);
		progressDialog = DialogHelper.createProgressDialog(context);
		// Parameters are added afterwards by withRegisterId, which must run before request sends
		// the request.
		request = new AppHttpRequest<Integer>(context, this);
		if ("yy".equals(AppConfig.getInstance(context).getValue("reg_type"))) {
			request.setApiName("G002008");
		} else {
			request.setApiName("G002008");
		}
	}

	public Integer parseResult(JSONObject result) throws AppPaserException {
		// Any response that reaches parsing yields 1, and the JSON content is not read.
		return 1;
	}

	/**
	 * Adds registerCode as the "id" parameter and returns this for chaining.
	 */
	public CancelRegisterTask withRegisterId(String registerCode, String registerId) {
		request.addParam("id", registerCode);
		return this;
	}

	@Override
	public String getEventId() {
		return "0902";
	}

	@Override
	public void onRequestStart() {
		// event is set here and read again in defaultErrorCode, so the error path relies on
		// onRequestStart having run first.
		event = BonreeHelper.eventModels.get(getEventId());
		Statistics.onEvent(event.eventStartId, event.eventDescriptionEnglish);
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	@Override
	public void onRequestMessage(Message message) {
		// Any message dismisses the dialog, whether it reports success or failure.
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	public int getPageStart() {
		return -1;
	}

	@Override
	public int defaultErrorCode() {
		Statistics.onEvent(event.eventFailedId, event.eventDescriptionEnglish);
		return -1;
	}

	@Override
	public void request() {
		request.request();
	}

	@Override
	public void requestNext() {
	}

	@Override
	public boolean hasNext() {
		return false;
	}

	public void onCancelSuccess(Integer result) {
		Intent intent = new Intent();
		// The calling activity receives result code 1002 with an empty Intent in onActivityResult.
		activity.setResult(1002, intent);
		activity.finish();
	}

}
