/*
 * Process-wide static fields: PayHttpClient reads httpUrl and custNo on every post, and
 * PayResultFragment reads payResultCallback, each seeing the last value assigned.
 */
package com.mirolio.pay.common;

import com.mirolio.pay.Lzutil.PayResultCallback;

/**
 * What PayUtils.startPay hands over for the whole payment: the caller's callback and the gateway's
 * address, key and customer number.
 */
public class Common {

	public static PayResultCallback payResultCallback;
	public static String httpUrl;
	public static String iv;
	public static String secretKey;
	public static String custNo;
}
