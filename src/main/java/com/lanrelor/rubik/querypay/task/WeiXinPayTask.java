/*
 * Sends an "Unifiedorder" request, turns the JSON reply into a PayModel and passes it to the
 * listener. A caller constructs the task, adds the order data with putParams and then calls
 * execute. The listener must be a PayWayChooseActivity.
 */
package com.lanrelor.rubik.querypay.task;

import android.app.Activity;

import com.lanrelor.rubik.querypay.PayWayChooseActivity;
import com.lanrelor.rubik.querypay.model.PayModel;
import com.yaming.httpclient.adapter.AppHttpRequest;
import com.yaming.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;

public class WeiXinPayTask extends RequestCallBackAdapter<PayModel> {

	private AppHttpRequest<PayModel> request;

	public WeiXinPayTask(Activity activity, Object listener) {
		super(activity, listener);
		// The request reports back to this adapter, which calls parse and then onResult.
		request = new AppHttpRequest<PayModel>(activity, this);
		request.setApiName("Unifiedorder");
	}

	@Override
	public PayModel parse(JSONObject json) throws AppPaserException {
		return new PayModel(json);
	}

	/**
	 * Returns this so putParams and execute can be chained.
	 */
	public WeiXinPayTask putParams(String admissionId, String fee, String patId,
			String payMethod, String ip) {
		request.addParam("admRowID", admissionId);
		request.addParam("fee", fee);
		request.addParam("patientID", patId);
		request.addParam("payMethod", payMethod);
		// The equipment type is always sent as "2", whatever the caller passes.
		request.addParam("equipmentType", "2");
		request.addParam("ip", ip);
		return this;
	}

	/**
	 * The cast throws a ClassCastException if the listener is not a PayWayChooseActivity.
	 */
	@Override
	public void onResult(PayModel t) {

		((PayWayChooseActivity) listener).onResult(t);

	}

	public void execute() {
		request.execute();
	}
}
