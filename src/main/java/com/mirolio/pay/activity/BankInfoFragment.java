/*
 * New-card form. onCreateView binds the four inputs, and the confirm button copies them into the
 * arguments Bundle, shows the loading dialog and posts quickPaySendCodeReqMsg with
 * SmsCodeFragment.SEND_CODE_KEYS. The reply goes to a BankInfoResponseHandler built for this
 * fragment.
 */
package com.mirolio.pay.activity;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.mirolio.pay.Lzutil.PayUtils;
import com.mirolio.pay.http.PayHttpClient;

/**
 * A new card: the holder's name, card number, ID card and phone go to the gateway with the SMS
 * code request, and the SMS code page follows.
 */
public class BankInfoFragment extends Fragment {

	Activity activity;
	Bundle bundle;
	/**
	 * Handler(Callback) binds to the Looper of the thread that constructs this fragment;
	 * BankInfoHandler gets this fragment as its host.
	 */
	Handler handler = new Handler(new BankInfoHandler(this));

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		activity = getActivity();
		bundle = getArguments();
		View view = inflater.inflate(ResourceHelper.getResourceId(activity, "layout", "pay_activity_bank_pay_name"), container, false);
		final EditText name = (EditText) view.findViewById(id("pay_self_name_edt"));
		final EditText bankNo = (EditText) view.findViewById(id("pay_self_bankno_edt"));
		final EditText idCard = (EditText) view.findViewById(id("pay_self_idcard_edt"));
		final EditText phone = (EditText) view.findViewById(id("pay_self_phone_edt"));
		view.findViewById(id("pay_self_goback_lay")).setOnClickListener(v -> PayUtils.handleBackPress(activity));
		view.findViewById(id("pay_activity_bank_pay_name_btn")).setOnClickListener(v -> {
			// Trimmed values go into the shared arguments Bundle, so later pages read them too; "
			// 123 " is stored as "123".
			bundle.putString("name", name.getText().toString().trim());
			bundle.putString("bankno", bankNo.getText().toString().trim());
			bundle.putString("idCard", idCard.getText().toString().trim());
			bundle.putString("phone", phone.getText().toString().trim());
			PayUtils.showLoading(activity);
			// tranNo, platTransNo and totalFee reach this request from earlier pages through the
			// same Bundle, and any of those keys the Bundle lacks is left out of the body.
			PayHttpClient.post(activity, "quickPaySendCodeReqMsg", bundle, new BankInfoResponseHandler(this),
					SmsCodeFragment.SEND_CODE_KEYS);
		});
		return view;
	}

	private int id(String name) {
		return ResourceHelper.getResourceId(activity, "id", name);
	}
}
