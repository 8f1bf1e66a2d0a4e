/*
 * Builds the account payment page from its arguments: the order total, point rate, balance and
 * points all come from the Bundle. The pay button writes the typed password back into that same
 * Bundle and posts plugPayReqMsg with only the listed keys, while a loading dialog is shown.
 * AccountInfoResponseHandler handles the reply. The focus listener and the handler receive this
 * fragment and read its fields, such as exchangeRate and pointsInput.
 */
package com.mirolio.pay.activity;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mirolio.pay.Lzutil.PayUtils;
import com.mirolio.pay.http.PayHttpClient;

/**
 * Paying from the member's account: the balance and points the gateway reported, the points to
 * spend (checked by AccountInfoFocusListener), the amount left and the payment password.
 */
public class AccountInfoFragment extends Fragment {

	/** Points per yuan when the caller gives no "pointRate". */
	static final double DEFAULT_POINT_RATE = 100;
	static final int MIN_POINTS = 100;

	Activity activity;
	Bundle bundle;
	Handler handler = new Handler(new AccountInfoHandler(this));
	String orderAmount;
	double exchangeRate;
	String pointsValue;
	EditText pointsInput;
	TextView amountText;
	View payButton;

	/** Points are spent in whole yuan: the unit is the points one yuan is worth. */
	static double getUnitValue(double exchangeRate) {
		// Rounds up, so a fractional rate still gives a whole number of points: a rate of 100
		// gives 100, and a rate of 99.5 also gives 100.
		return Math.ceil(exchangeRate);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		activity = getActivity();
		bundle = getArguments();
		orderAmount = bundle.getString("totalFee");
		String rate = bundle.getString("pointRate");
		// An empty or missing pointRate falls back to 100 points per yuan. A non-numeric value
		// throws NumberFormatException.
		exchangeRate = TextUtils.isEmpty(rate) ? DEFAULT_POINT_RATE : Double.parseDouble(rate);
		View view = inflater.inflate(ResourceHelper.getResourceId(activity, "layout", "pay_activity_account_pay"), container, false);
		((TextView) view.findViewById(id("pay_activity_account_balance_tv"))).setText(bundle.getString("balanceA") + "元");
		((TextView) view.findViewById(id("pay_activity_account_usable_integral_tv"))).setText(bundle.getString("integral"));
		amountText = (TextView) view.findViewById(id("pay_self_pay_amounts_tv"));
		amountText.setText(orderAmount + "元");
		pointsInput = (EditText) view.findViewById(id("pay_activity_account_use_integral_et"));
		pointsInput.setOnFocusChangeListener(new AccountInfoFocusListener(this));
		final EditText password = (EditText) view.findViewById(id("pay_activity_account_pay_password_et"));
		view.findViewById(id("pay_self_goback_lay")).setOnClickListener(v -> PayUtils.handleBackPress(activity));
		payButton = view.findViewById(id("pay_activity_account_pay_btn"));
		payButton.setOnClickListener(v -> {
			// The password is read when the button is clicked, not when the view is created, so
			// the latest typed value is the one sent.
			bundle.putString("password", password.getText().toString());
			PayUtils.showLoading(activity);
			PayHttpClient.post(activity, "plugPayReqMsg", bundle, new AccountInfoResponseHandler(this),
					"password", "payTotalPoint", "platTransNo", "totalFee");
		});
		return view;
	}

	private int id(String name) {
		return ResourceHelper.getResourceId(activity, "id", name);
	}
}
