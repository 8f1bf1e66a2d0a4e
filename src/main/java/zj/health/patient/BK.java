package zj.health.patient;

import android.app.Activity;
import android.view.View;

import butterknife.ButterKnife;

/**
 * View binding: inject runs the target class's generated $$ViewInjector (none is a no-op).
 */
public final class BK {

    private BK() {
    }

    public static void inject(Activity target) {
        ButterKnife.inject(target);
    }

    public static void reset(Object target) {
        ButterKnife.reset(target);
    }

    public static <T extends View> T findById(Activity activity, int id) {
        return ButterKnife.findById(activity, id);
    }

    public static <T extends View> T findById(View view, int id) {
        return ButterKnife.findById(view, id);
    }

    public static <T extends View> T findView(Activity activity, int id) {
        return ButterKnife.findById(activity, id);
    }

    public static <T extends View> T findView(View view, int id) {
        return ButterKnife.findById(view, id);
    }
}
