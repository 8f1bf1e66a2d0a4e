/*
 * Stand-in for the Bonree monitoring agent (com.bonree.agent.android): calls only log a line.
 */
package com.bonree.agent.android.harvest.crash;

import android.util.Log;
import android.view.View;

/** Click and page trail kept for crash reports. owner is the screen's class or the screen. */
public class CrashTrail {
    private static final String TAG = "Bonree";
    private static final CrashTrail INSTANCE = new CrashTrail();

    public static CrashTrail getInstance() {
        return INSTANCE;
    }

    public void onClickEventEnter(View view, Object owner) {
        Log.v(TAG, "click " + owner);
    }

    public void onItemClickEnter(View view, int position, Object owner) {
        Log.v(TAG, "item click " + position + " " + owner);
    }

    public void onPageSelectedEnter(int position, Object owner) {
        Log.v(TAG, "page selected " + position + " " + owner);
    }
}
