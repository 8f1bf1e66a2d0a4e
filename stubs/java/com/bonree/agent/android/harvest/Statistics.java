/*
 * Stand-in for the Bonree monitoring agent (com.bonree.agent.android): calls only log a line.
 */
package com.bonree.agent.android.harvest;

import android.util.Log;

/** Named user events. */
public class Statistics {

    public static void onEvent(String eventId, String eventName) {
        Log.d("Bonree", "event " + eventId + " " + eventName);
    }
}
