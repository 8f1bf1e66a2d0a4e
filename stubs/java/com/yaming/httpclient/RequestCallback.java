/*
 * Stand-in for the maker's HTTP library (com.yaming.httpclient), rebuilt from its callers.
 */
package com.yaming.httpclient;

import android.os.Message;

import com.yaming.httpclient.exception.AppPaserException;

import org.json.JSONObject;

/**
 * What a request reports to: parse runs on the worker thread on code 200, every other hook on the
 * main thread. A success gives onResult, then a message with what 200; a failure gives the
 * message with what = getErrorCode(code).
 */
public interface RequestCallback<T> {

    T parse(JSONObject json) throws AppPaserException;

    void onResult(T result);

    default void onRequestStart() {
    }

    default void onRequestMessage(Message msg) {
    }

    default int getRequestType() {
        return 0;
    }

    default int getErrorCode(int code) {
        return code;
    }

    /** A string id toasted after a success; 0 shows nothing. */
    default int successMessageId() {
        return 0;
    }
}
