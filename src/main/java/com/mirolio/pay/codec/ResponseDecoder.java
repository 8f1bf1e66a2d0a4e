/*
 * One shared, stateless instance; each response handler calls decode and then parses the returned
 * string as JSON.
 */
package com.mirolio.pay.codec;

import android.util.Base64;

import org.json.JSONObject;

/**
 * The gateway answers with {"data": "..."}: its message, as JSON text in UTF-8, Base64-encoded.
 */
public class ResponseDecoder {

	private static final ResponseDecoder instance = new ResponseDecoder();

	public static ResponseDecoder getInstance() {
		return instance;
	}

	public String decode(JSONObject response) {
		// The bytes become a String in the platform default charset, UTF-8 on Android.
		return new String(Base64.decode(response.optString("data"), Base64.DEFAULT));
	}
}
