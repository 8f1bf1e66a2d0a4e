/*
 * Builds ProgressDialogs with the shared loading text. Both entry points without a style call the
 * styled overload with style 0, so the message and touch behaviour are set in one place. Callers
 * show and dismiss the returned dialog.
 */
package zj.health.patient.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

import com.lanrelor.resource.R;

/**
 * Loading dialogs shown while a request runs.
 */
public final class DialogHelper {

    private DialogHelper() {
    }

    public static Dialog createLoadingDialog(Context context) {
        return createLoadingDialog(context, 0);
    }

    /**
     * A style of 0 keeps the theme's dialog style.
     */
    public static Dialog createLoadingDialog(Context context, int style) {
        ProgressDialog dialog = new ProgressDialog(context, style);
        dialog.setMessage(context.getText(R.string.loading_dialog_text));
        // Only a touch outside is blocked; setCancelable is left at its default, so the back key
        // can still dismiss the dialog.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public static Dialog createProgressDialog(Context context) {
        // Returns the same dialog as createLoadingDialog; no progress bar style is set.
        return createLoadingDialog(context);
    }
}
