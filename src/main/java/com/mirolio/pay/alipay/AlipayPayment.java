/*
 * pay starts a new thread for each call and blocks it in PayTask.payV2 until the SDK returns. It
 * then posts message 1 with the result map to the caller's Handler, so the result is read on that
 * Handler's thread.
 */
package com.mirolio.pay.alipay;

import android.app.Activity;
import android.os.Handler;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * Pays the gateway's signed Alipay order through the Alipay SDK, off the main thread, and hands
 * the SDK's result map to the handler as message 1.
 */
public class AlipayPayment {

	private final Activity activity;

	public AlipayPayment(Activity activity) {
		this.activity = activity;
	}

	public void pay(final Handler handler, final String signParams) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> result = new PayTask(activity).payV2(signParams, true);
				handler.obtainMessage(1, result).sendToTarget();
			}
		}).start();
	}
}
