/*
 * Starts a version check: one call builds a loading dialog and an UpdataManager, attaches the two
 * listeners and fires the request; everything after that happens in the callbacks.
 */
package zj.health.patient.activitys;

import android.app.Activity;
import android.app.Dialog;

import com.yaming.updata.manager.UpdataManager;

import zj.health.patient.utils.DialogHelper;

/**
 * 版本检查: asks the server (api Z011002) for the newest version. UpdateParseInfoListener reads the
 * reply, UpdateExitListener leaves the app when a forced update is refused.
 */
public final class UpdateUitl {

    /**
     * Static helper only; it is never instantiated.
     */
    private UpdateUitl() {
    }

    /**
     * showTip: a check the user asked for shows the loading dialog and says when the app is
     * current.
     */
    public static void checkVersion(Activity activity, boolean showTip) {
        // The dialog is created even for a silent check, so the parse listener always has one to
        // dismiss.
        Dialog dialog = DialogHelper.createLoadingDialog(activity);
        if (showTip) {
            dialog.show();
        }
        UpdataManager manager = new UpdataManager(activity, "Z011002", showTip);
        manager.setParseInfoListener(new UpdateParseInfoListener(activity, dialog));
        manager.setOnExitListener(new UpdateExitListener(activity));
        // Both listeners are attached before checkUpdate, so they are in place when the reply is
        // handled.
        manager.checkUpdate();
    }
}
