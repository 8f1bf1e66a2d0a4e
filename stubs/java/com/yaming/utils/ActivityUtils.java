/*
 * Stand-in for the maker's utility library (com.yaming.utils), rebuilt from its callers.
 */
package com.yaming.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** Starts an activity of the given class, optionally letting the caller fill the intent. */
public class ActivityUtils {

    /** Fills the intent before it is sent. */
    public interface OnIntentPutListener {
        void put(Intent intent);
    }

    public static void startActivity(Activity activity, Class<?> target) {
        startActivity(activity, target, null);
    }

    /** A null listener starts the activity with an empty intent. */
    public static void startActivity(Activity activity, Class<?> target, OnIntentPutListener listener) {
        Intent intent = new Intent(activity, target);
        if (listener != null) {
            listener.put(intent);
        }
        activity.startActivity(intent);
    }

    /** Null extras start the activity with an empty intent. */
    public static void startActivityWithExtras(Activity activity, Class<?> target, Bundle extras) {
        Intent intent = new Intent(activity, target);
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivity(intent);
    }
}
