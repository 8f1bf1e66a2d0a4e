/*
 * Stand-in for the OneAPM monitoring agent (com.oneapm.agent.android): the context only logs a line.
 */
package com.oneapm.agent.android;

import android.util.Log;

import com.oneapm.agent.android.core.utils.ContextConfig;

public class OneApmAgent {

    public static void setContextConfig(ContextConfig config) {
        Log.d("OneAPM", "context config set");
    }
}
