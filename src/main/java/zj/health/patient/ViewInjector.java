/*
 * Static pass-throughs to ButterKnife, plus findView, which calls findViewById directly and
 * returns an untyped View.
 */
package zj.health.patient;

import android.app.Activity;
import android.view.View;

import butterknife.ButterKnife;

/**
 * View binding for screens and helpers that take their views from an activity.
 */
public final class ViewInjector {

    private ViewInjector() {
    }

    public static void inject(Activity target) {
        ButterKnife.inject(target);
    }

    /**
     * Binds target's annotated fields to views found in source's hierarchy.
     */
    public static void inject(Object target, Activity source) {
        ButterKnife.inject(target, source);
    }

    /**
     * T comes from the assignment, so a view of another class fails there with ClassCastException.
     */
    public static <T extends View> T findById(Activity activity, int id) {
        return ButterKnife.findById(activity, id);
    }

    public static <T extends View> T findById(View view, int id) {
        return ButterKnife.findById(view, id);
    }

    public static View findView(Activity activity, int id) {
        return activity.findViewById(id);
    }
}
