/*
 * Static pass-throughs to Icepick's Bundles; restore must get the Bundle that save filled for the
 * annotated fields to come back.
 */
package zj.health.patient;

import android.app.Activity;
import android.os.Bundle;

import com.github.frankiesardo.icepick.bundle.Bundles;

/**
 * Saves and restores an activity's @Icicle fields.
 */
public final class InstanceStateHelper {

    private InstanceStateHelper() {
    }

    public static void save(Activity target, Bundle state) {
        Bundles.saveInstanceState(target, state);
    }

    public static void restore(Activity target, Bundle state) {
        Bundles.restoreInstanceState(target, state);
    }
}
