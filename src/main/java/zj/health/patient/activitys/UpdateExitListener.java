/*
 * Called back by UpdataManager through its OnExitListener; the activity passed to the constructor
 * is the one UpdateUitl.checkVersion ran from.
 */
package zj.health.patient.activitys;

import android.app.Activity;
import android.content.Intent;

import com.lanrelor.resource.AppContext;
import com.yaming.updata.manager.UpdataManager;

/**
 * On exit, finishes this activity and makes sure the home activity is brought back.
 */
final class UpdateExitListener implements UpdataManager.OnExitListener {
    final Activity activity;

    UpdateExitListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onExit() {
        // finish() only marks the activity for finishing, so it can still start the home Intent
        // below.
        activity.finish();
        // When this already is the home activity, finishing it is enough.
        if (activity.getClass() != AppContext.getInstance().getHomeActivityClass()) {
            Intent intent = new Intent(activity, AppContext.getInstance().getHomeActivityClass());
            // CLEAR_TOP with SINGLE_TOP drops the activities above home and delivers the intent to
            // the existing home instance instead of creating a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // With SINGLE_TOP and CLEAR_TOP, an existing home instance receives this as a new
            // Intent carrying "exit" set to true.
            intent.putExtra("exit", true);
            activity.startActivity(intent);
        }
    }
}
