package zj.health.patient;

import android.app.Activity;
import android.os.Bundle;

import com.github.frankiesardo.icepick.bundle.Bundles;

/**
 * Restores an activity's @Icicle fields.
 */
public final class BI {

    private BI() {
    }

    public static void restore(Activity target, Bundle state) {
        Bundles.restoreInstanceState(target, state);
    }
}
