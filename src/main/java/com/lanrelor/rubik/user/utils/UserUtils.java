/*
 * Builds the unbind confirmation dialog from string resources. The caller must show the returned
 * Dialog, because create does not display it. The cancel button has no listener, so it only
 * dismisses the dialog.
 */
package com.lanrelor.rubik.user.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.lanrelor.rubik.user.R;

/**
 * Dialogs of the user screens.
 */
public class UserUtils {

    /** Asks to confirm an unbind; only the confirm button calls the listener. */
    public static Dialog createConfirmDialog(Activity activity, DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.tip)
                .setMessage(R.string.tip_unbind)
                .setPositiveButton(R.string.tip_ok, listener)
                .setNegativeButton(R.string.tip_cancel, null)
                .create();
    }
}
