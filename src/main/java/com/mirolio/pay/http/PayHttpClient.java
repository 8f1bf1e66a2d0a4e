/*
 * A single shared AsyncHttpClient sends every request; post builds the body, and the handler
 * receives the asynchronous callbacks. Example: name "qurBalanceByTransReqMsg" with key
 * platTransNo = "P1" sends {"qurBalanceByTransReqMsg":{"custNo":…,"platTransNo":"P1"}}.
 */
package com.mirolio.pay.http;

import android.content.Context;
import android.os.Bundle;

import com.loopj.android.http.AsyncHttpClient;
import com.mirolio.pay.common.Common;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends one message to the gateway at Common.httpUrl: a JSON body {name: {custNo, key: value...}}
 * whose values are the named keys of the payment's bundle.
 */
public class PayHttpClient {

	private static final AsyncHttpClient client = new AsyncHttpClient();

	public static void post(Context context, String name, Bundle bundle, JsonResponseHandler handler, String... keys) {
		try {
			JSONObject message = new JSONObject().put("custNo", Common.custNo);
			for (String key : keys) {
				// org.json drops a key whose value is null, so keys missing from the bundle are
				// left out of the body.
				message.put(key, bundle.getString(key));
			}
			String body = new JSONObject().put(name, message).toString();
			client.post(context, Common.httpUrl, new StringEntity(body, "UTF-8"), "application/json", handler);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
