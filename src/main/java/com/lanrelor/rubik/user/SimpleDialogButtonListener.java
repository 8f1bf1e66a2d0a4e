/*
 * Handles the dialog's two buttons. The left one dismisses the dialog and then reports to the
 * fragment's listener; the right one does so only when the trimmed input is non-empty, passing on
 * the text and the captcha session. Without a listener, neither button does anything, not even
 * dismiss.
 */
package com.lanrelor.rubik.user;

import android.text.TextUtils;
import android.view.View;

import com.bonree.agent.android.instrumentation.Instrumented;

@Instrumented
class SimpleDialogButtonListener implements View.OnClickListener {
    final SimpleDialogFragment fragment;

    SimpleDialogButtonListener(SimpleDialogFragment fragment) {
        this.fragment = fragment;
    }

  @Override
    public void onClick(View v) {
        com.bonree.agent.android.harvest.crash.CrashTrail.getInstance().onClickEventEnter(v, SimpleDialogFragment.class);
        if (fragment.listener == null) {
            return;
        }

        if (v.getId() == R.id.btnAntsDialogLeft) {
            fragment.dismiss();
            fragment.listener.onLeftButtonClick(fragment);

        } else if (v.getId() == R.id.btnAntsDialogRight) {
            String txt = fragment.inputEdit.getText().toString().trim();

            if (!TextUtils.isEmpty(txt)) {
                fragment.dismiss();
                fragment.listener.onRightButtonClick(fragment, txt, fragment.session);
            }
        }
    }
}
