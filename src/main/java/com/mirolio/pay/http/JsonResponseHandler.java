package com.mirolio.pay.http;

import com.loopj.android.http.JsonHttpResponseHandler;

/**
 * The plug-in's handler of the gateway's JSON replies; android-async-http's handler does the work.
 */
public class JsonResponseHandler extends JsonHttpResponseHandler {
}
