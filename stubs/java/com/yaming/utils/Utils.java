/*
 * Stand-in for the maker's utility library (com.yaming.utils), rebuilt from its callers.
 */
package com.yaming.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class Utils {

    /** Opens the address in the browser (any app that views it). */
    public static void openUrl(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
