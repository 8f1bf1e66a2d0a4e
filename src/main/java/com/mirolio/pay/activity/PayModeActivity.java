/*
 * The Bundle from getArguments is the payment's shared state: pushOrder and queryBalance post
 * named keys from it, and the card list and result pages receive the same Bundle as arguments.
 * Click listeners set payType and then call pushOrder, which picks the reply handler from it. Card
 * replies come back through handler as messages, while the Alipay result map arrives on
 * alipayHandler.
 */
package com.mirolio.pay.activity;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirolio.pay.Lzutil.PayUtils;
import com.mirolio.pay.http.JsonResponseHandler;
import com.mirolio.pay.http.PayHttpClient;

import java.util.Map;

/**
 * The cashier desk, the plug-in's first page: the order and the ways to pay it. The bank-card way
 * pushes the order and goes on to the card list with the gateway's transaction number; Alipay
 * pushes the order and pays its signed parameters; the account way queries the balance and points.
 */
public class PayModeActivity extends Fragment {

	/**
	 * Only this value routes pushOrder to AlipayOrderResponseHandler; 0, 2, 3 and any other value
	 * use CardOrderResponseHandler.
	 */
	static final int PAY_TYPE_ALIPAY = 1;

	Activity activity;
	Bundle bundle;
	String platTransNo;
	int payType;
	Handler handler = new Handler(new PayModeHandler(this));
	/**
	 * Reads msg.obj as the SDK result map and ignores msg.what. Example: resultStatus "9000"
	 * stores isSuc "1"; any other status, or none, stores "2", which PayResultFragment shows as
	 * not paid.
	 */
	Handler alipayHandler = new Handler(msg -> {
		@SuppressWarnings("unchecked")
		Map<String, String> result = (Map<String, String>) msg.obj;
		bundle.putString("isSuc", "9000".equals(result.get("resultStatus")) ? "1" : "2");
		bundle.putString("paymsg", result.get("memo"));
		Fragment resultFragment = new PayResultFragment();
		resultFragment.setArguments(bundle);
		getFragmentManager().beginTransaction().replace(id("main_content"), resultFragment, "finish")
				.addToBackStack(null).commit();
		return true;
	});

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		activity = getActivity();
		bundle = getArguments();
		// Arguments are required: a page started without them fails here on the null Bundle.
		platTransNo = bundle.getString("platTransNo");
		View view = inflater.inflate(ResourceHelper.getResourceId(activity, "layout", "pay_activity_desk_pay"), container, false);
		((TextView) view.findViewById(id("pay_self_pay_orderno_tv"))).setText(platTransNo);
		((TextView) view.findViewById(id("pay_self_pay_ordersum_tv"))).setText(bundle.getString("totalFee") + "元");
		view.findViewById(id("pay_self_goback_lay")).setOnClickListener(new PayModeBackListener(this));
		view.findViewById(id("pay_cashier_desk_pay_unionpay_ll")).setOnClickListener(new CardPayClickListener(this));
		view.findViewById(id("pay_activity_cashier_desk_pay_alipay_tv")).setOnClickListener(new AlipayClickListener(this));
		view.findViewById(id("pay_activity_cashier_desk_pay_account")).setOnClickListener(new AccountPayClickListener(this));
		return view;
	}

	private int id(String name) {
		return ResourceHelper.getResourceId(activity, "id", name);
	}

	void pushOrder() {
		PayUtils.showLoading(activity);
		// post reads values only from the bundle, so payType must be written before it; type 0 is
		// sent as "0".
		bundle.putString("payType", String.valueOf(payType));
		JsonResponseHandler responseHandler = payType == PAY_TYPE_ALIPAY ? new AlipayOrderResponseHandler(this) : new CardOrderResponseHandler(this);
		// The body sent is {"pushOrderReqMsg": {custNo, platTransNo, totalFee, payType}}, with the
		// bundle's values.
		PayHttpClient.post(activity, "pushOrderReqMsg", bundle, responseHandler, "platTransNo", "totalFee", "payType");
	}

	void queryBalance() {
		PayUtils.showLoading(activity);
		PayHttpClient.post(activity, "qurBalanceByTransReqMsg", bundle, new BalanceResponseHandler(this), "platTransNo");
	}

	/** Pays the pushed order (the gateway's transaction number) with one of the member's cards. */
	void startUpmpPay(String tranNo, Activity activity) {
		// Stored in the shared bundle so that later SMS code requests carry tranNo among
		// SEND_CODE_KEYS.
		bundle.putString("tranNo", tranNo);
		Fragment fragment = new BankCardListActivity();
		fragment.setArguments(bundle);
		getFragmentManager().beginTransaction().replace(id("main_content"), fragment, "bank")
				.addToBackStack(null).commit();
	}
}
