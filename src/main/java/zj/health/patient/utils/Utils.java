/*
 * Reads a theme attribute through the context's current theme.
 */
package zj.health.patient.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * Theme lookups.
 */
public final class Utils {

    private Utils() {
    }

    /**
     * The resource id the current theme gives the attribute, or 0 when the theme has none.
     */
    public static int getAttrResId(Context context, int attr) {
        TypedValue value = new TypedValue();
        // Passing true follows attribute references to the final resource. The boolean result is
        // ignored, so an unresolved attribute shows up only as resourceId 0 on the fresh
        // TypedValue.
        context.getTheme().resolveAttribute(attr, value, true);
        return value.resourceId;
    }
}
