/*
 * Stand-in for the Bonree monitoring agent (com.bonree.agent.android): calls only log a line.
 */
package com.bonree.agent.android.harvest;

import android.util.Log;

/** Activity life-cycle traces. */
public class ActivityInfo {
    private static final String TAG = "Bonree";

    public static void startTraceActivity(String name) {
        Log.v(TAG, "start trace " + name);
    }

    public static void endTraceActivity(String name) {
        Log.v(TAG, "end trace " + name);
    }

    public static void onStartTrace(String name) {
        Log.v(TAG, "start " + name);
    }

    public static void endStartTrace(String name) {
        Log.v(TAG, "end start " + name);
    }

    public static void resumeActivity(String name, String className) {
        Log.v(TAG, "resume " + name);
    }

    public static void endResumeTrace(String name) {
        Log.v(TAG, "end resume " + name);
    }

    public static void pauseActivity(String name) {
        Log.v(TAG, "pause " + name);
    }

    public static void stopActivity() {
        Log.v(TAG, "stop");
    }
}
