/*
 * onCreateView reads the arguments Bundle, starts a 60-second countdown on the resend button and
 * gives one SmsCodeClickListener to both the resend and confirm buttons. requestSmsCode posts
 * SEND_CODE_KEYS from the fragment's bundle. submitPayment posts seqid, seqToken, msgCode and the
 * order keys from whichever Bundle it is given, so msgCode must be put there first.
 */
package com.mirolio.pay.activity;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mirolio.pay.http.PayHttpClient;

/**
 * The SMS code page: the code just sent to the card's phone confirms the payment; it can be sent
 * again once the countdown has run out.
 */
public class SmsCodeFragment extends Fragment {

	/** What an SMS code request carries: the card and the pushed order. */
	static final String[] SEND_CODE_KEYS = {"name", "bankno", "idCard", "phone", "tranNo", "platTransNo", "totalFee"};

	Activity activity;
	Bundle bundle;
	EditText codeInput;
	/**
	 * True from view creation until the countdown's onFinish; nothing in this class sets it true
	 * again.
	 */
	boolean countingDown;
	CountDownTimer countDownTimer;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		activity = getActivity();
		bundle = getArguments();
		View view = inflater.inflate(ResourceHelper.getResourceId(activity, "layout", "pay_activity_note_pay"), container, false);
		((TextView) view.findViewById(id("pay_input_code_bankname"))).setText(bundle.getString("bankno"));
		((TextView) view.findViewById(id("pa_input_code_price"))).setText(bundle.getString("totalFee") + "元");
		codeInput = (EditText) view.findViewById(id("pay_input_code_edt"));
		final Button codeButton = (Button) view.findViewById(id("pay_self_pay_code"));
		// 60000 ms in total, ticking every 1000 ms; with 42300 ms left the label shows 42, because
		// of integer division.
		countDownTimer = new CountDownTimer(60000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Disabling on every tick keeps the button off for the whole countdown, even if
				// the timer is started again.
				codeButton.setEnabled(false);
				codeButton.setText(millisUntilFinished / 1000 + "秒后重发");
			}

			@Override
			public void onFinish() {
				countingDown = false;
				codeButton.setEnabled(true);
				codeButton.setText("重新获取");
			}
		};
		SmsCodeClickListener listener = new SmsCodeClickListener(this);
		codeButton.setOnClickListener(listener);
		view.findViewById(id("pay_self_pay_ok")).setOnClickListener(listener);
		view.findViewById(id("pay_self_goback_lay")).setOnClickListener(new SmsCodeBackListener(this));
		countingDown = true;
		countDownTimer.start();
		return view;
	}

	private int id(String name) {
		return ResourceHelper.getResourceId(activity, "id", name);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Stops ticks that would otherwise keep writing to the buttons of a destroyed view.
		countDownTimer.cancel();
	}

	void submitPayment(Activity activity, Bundle bundle) {
		PayHttpClient.post(activity, "plugPayReqMsg", bundle, new SmsCodeResponseHandler(this),
				"seqid", "seqToken", "msgCode", "tranNo", "platTransNo", "totalFee");
	}

	void requestSmsCode(Activity activity) {
		// Uses the field bundle, so onCreateView must have run first.
		PayHttpClient.post(activity, "quickPaySendCodeReqMsg", bundle, new SmsCodeSendResponseHandler(this), SEND_CODE_KEYS);
	}
}
