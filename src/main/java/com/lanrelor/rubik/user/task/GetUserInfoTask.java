/*
 * Fetches the user's profile in one non-paged request and hands the parsed model back. The
 * response goes through parseUserInfo, then onResult casts it. onUserInfoLoaded forwards it only
 * when the listener is an UpdateUserInfoActivity; any other listener gets no callback.
 */
package com.lanrelor.rubik.user.task;

import android.app.Activity;

import com.lanrelor.rubik.user.UpdateUserInfoActivity;
import com.lanrelor.rubik.user.model.UserInfoModel;
import com.yaming.httpclient.adapter.AppHttpRequest;
import com.yaming.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

public class GetUserInfoTask extends RequestCallBackAdapter implements
		ListPagerRequestListener {

	private AppHttpRequest<UserInfoModel> request;

	@Override
	public void onResult(Object o) {
		onUserInfoLoaded((UserInfoModel) o);
	}

	@Override
	public Object parse(JSONObject rsp) throws AppPaserException {
		return parseUserInfo(rsp);
	}

	public GetUserInfoTask(Activity activity, Object listener) {
		super(activity, listener);
		request = new AppHttpRequest<UserInfoModel>(activity, this);
		request.setApiName("U001007");
	}

	@Override
	public void request() {
		request.send();
	}

	public UserInfoModel parseUserInfo(JSONObject rsp)
			throws AppPaserException {
		// Accepts either shape: a "user" key means that nested object is parsed, otherwise the
		// whole response is.
		return rsp.has("user") ? new UserInfoModel(rsp.optJSONObject("user"))
				: new UserInfoModel(rsp);
	}

	public void onUserInfoLoaded(UserInfoModel user) {
		if (listener instanceof UpdateUserInfoActivity) {
			((UpdateUserInfoActivity) listener).onUserInfoLoaded(user);
		}
	}

	@Override
	public boolean hasNext() {
		return false;
	}

	@Override
	public void requestNext() {
		// Sorry，you can't load more.
	}

	@Override
	public int defaultErrorCode() {
		return -1;
	}

	/**
	 * Returns 0 as the success message id, where the reset and phone tasks return a string
	 * resource.
	 */
	@Override
	public int successMessageId() {
		return 0;
	}
}
