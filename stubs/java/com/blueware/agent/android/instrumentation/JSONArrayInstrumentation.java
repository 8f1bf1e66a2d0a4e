/*
 * Stand-in for the OneAPM (Blueware) monitoring agent: each call does the plain Android call it wraps.
 */
package com.blueware.agent.android.instrumentation;

import org.json.JSONArray;
import org.json.JSONException;

public class JSONArrayInstrumentation {

    public static JSONArray init(String json) throws JSONException {
        return new JSONArray(json);
    }
}
