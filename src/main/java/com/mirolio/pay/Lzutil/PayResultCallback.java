/*
 * Callback through which the payment flow reports its outcome string to the host.
 */
package com.mirolio.pay.Lzutil;

public interface PayResultCallback {

	public void onPayResult(String payResult);

}
