/*
 * Stand-in for the maker's utility library (com.yaming.utils), rebuilt from its callers.
 */
package com.yaming.utils;

import android.view.View;

public class ViewUtils {

    /** true hides the view (GONE), false shows it. */
    public static void setGone(View view, boolean gone) {
        view.setVisibility(gone ? View.GONE : View.VISIBLE);
    }

    /** true makes the view INVISIBLE (it keeps its space), false shows it. */
    public static void setInvisible(View view, boolean invisible) {
        view.setVisibility(invisible ? View.INVISIBLE : View.VISIBLE);
    }
}
