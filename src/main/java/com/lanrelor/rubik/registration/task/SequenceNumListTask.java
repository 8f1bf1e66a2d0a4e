/*
 * Fetches a patient's queue status rows page by page with API "Queue". Parsed SequenceNumModel
 * lists go to the listener only when it is a SequenceListFragment. withQueueId must run before
 * request so the patient id and type are sent.
 */
package com.lanrelor.rubik.registration.task;

import android.app.Activity;

import com.lanrelor.rubik.registration.SequenceListFragment;
import com.lanrelor.rubik.registration.model.SequenceNumModel;
import com.yaming.httpclient.adapter.AppHttpPageRequest;
import com.yaming.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

public class SequenceNumListTask extends RequestCallBackAdapter implements ListPagerRequestListener {

	/**
	 * This field is package-private, unlike the private page requests in the sibling tasks.
	 */
	AppHttpPageRequest<ArrayList<SequenceNumModel>> pageRequest;

	@Override
	public void onResult(Object result) {
		showSequenceList((ArrayList) result);
	}

	public SequenceNumListTask(Activity context, Object listener) {
		super(context, listener);
		pageRequest = new AppHttpPageRequest<ArrayList<SequenceNumModel>>(context, this);
        pageRequest.setApiName("Queue");
	}

    /**
     * Sends patientId under the key "Id", together with a fixed "Type" of "1", and returns this
     * for chaining.
     */
    public SequenceNumListTask withQueueId(String patientId) {
        pageRequest.addParam("Id", patientId);
		pageRequest.addParam("Type","1");
        return this;
    }


	public void showSequenceList(ArrayList<SequenceNumModel> datas) {
		// Reads the listener field directly and checks it with instanceof. Any other listener type
		// therefore gets nothing instead of a ClassCastException.
		if (listener instanceof SequenceListFragment) {
			((SequenceListFragment) listener).onLoadFinish(datas);
		}
	}

	@Override
    public Object parse(JSONObject result)
			throws AppPaserException {
		return parseSequenceList(result);
	}

	public ArrayList<SequenceNumModel> parseSequenceList(JSONObject result) throws AppPaserException {
        ArrayList<SequenceNumModel> datas = new ArrayList<SequenceNumModel>();
		// A new list per response means each page arrives as a separate list of rows.
		ParseUtil.parseList(datas, result.optJSONArray("list"), SequenceNumModel.class);
		return datas;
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

}
