/*
 * Builds AlertDialogs that share the tip title: two fixed confirmations with OK and Cancel, and a
 * one-button notice whose message the caller picks. One listener serves both buttons, so it must
 * tell them apart by its which argument, DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE. The
 * dialogs are returned unshown.
 */
package zj.health.patient.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.lanrelor.resource.R;

/**
 * Confirmation and notice dialogs; the listener gets the button pressed.
 */
public final class UIHelper {

    private UIHelper() {
    }

    /**
     * Asks before a new password is sent to the phone.
     */
    public static Dialog createConfirmDialog(Activity activity, DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(activity).setTitle(R.string.dialog_tip)
                .setMessage(R.string.dialog_reset_pass_confirm)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, listener).create();
    }

    /**
     * Asks before a booking is cancelled.
     */
    public static Dialog createCancelDialog(Activity activity, DialogInterface.OnClickListener listener) {
        // Same layout as createConfirmDialog; only the message differs.
        return new AlertDialog.Builder(activity).setTitle(R.string.dialog_tip)
                .setMessage(R.string.dialog_cancel_register_confirm)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, listener).create();
    }

    public static Dialog createAlertDialog(Context context, int messageRes, DialogInterface.OnClickListener listener) {
        // Takes any Context, not only an Activity; with one button, the listener only ever
        // receives the positive button.
        return new AlertDialog.Builder(context).setTitle(R.string.dialog_tip)
                .setMessage(messageRes)
                .setPositiveButton(android.R.string.ok, listener).create();
    }
}
