/*
 * Stand-in for the maker's HTTP library (com.yaming.httpclient), rebuilt from its callers.
 */
package com.yaming.httpclient;

import android.app.Activity;

/** The Application's handler for every failed request: code and the server's message. */
public interface RequestFail {
    void onFail(boolean is, Activity context, int code, String... message);
}
