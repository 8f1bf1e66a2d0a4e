/*
 * Result page filled entirely from its arguments: isSuc chooses which panel shows, and paymsg,
 * platTransNo and totalFee fill the text views. PayModeActivity's alipayHandler writes isSuc and
 * paymsg before opening it. The button reports to Common.payResultCallback and then calls
 * PayUtils.finishAllActivities.
 */
package com.mirolio.pay.activity;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirolio.pay.Lzutil.PayUtils;
import com.mirolio.pay.common.Common;

/**
 * The payment's result ("isSuc" 1 paid, 2 not) with the gateway's message; its button hands the
 * result to the caller and closes the plug-in.
 */
public class PayResultFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Activity activity = getActivity();
		Bundle bundle = getArguments();
		// Only exactly "1" counts as paid; "2", null or any other value shows the error panel.
		final boolean paid = "1".equals(bundle.getString("isSuc"));
		View view = inflater.inflate(ResourceHelper.getResourceId(activity, "layout", "pay_activity_pay_finish"), container, false);
		// Both visibilities come from the same flag, so exactly one panel shows.
		view.findViewById(ResourceHelper.getResourceId(activity, "id", "self_pay_result_suc_linlay")).setVisibility(paid ? View.VISIBLE : View.GONE);
		view.findViewById(ResourceHelper.getResourceId(activity, "id", "self_pay_result_error_linlay")).setVisibility(paid ? View.GONE : View.VISIBLE);
		((TextView) view.findViewById(ResourceHelper.getResourceId(activity, "id", "pay_finish_error_msg"))).setText(bundle.getString("paymsg"));
		((TextView) view.findViewById(ResourceHelper.getResourceId(activity, "id", "pay_finish_ordernotv"))).setText(bundle.getString("platTransNo"));
		((TextView) view.findViewById(ResourceHelper.getResourceId(activity, "id", "pay_finish_price"))).setText(bundle.getString("totalFee") + "元");
		view.findViewById(ResourceHelper.getResourceId(activity, "id", "self_pay_go_main_btn")).setOnClickListener(v -> {
			// With no callback set, the caller hears nothing and the button only calls
			// finishAllActivities.
			if (Common.payResultCallback != null) {
				Common.payResultCallback.onPayResult(paid ? "success" : "fail");
			}
			PayUtils.finishAllActivities();
		});
		return view;
	}
}
