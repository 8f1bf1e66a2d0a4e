/*
 * Keeps the code button of TreateCardBindWithPhoneActivity in step with the phone field. It calls
 * the activity's updateVerCodeButton after every edit, unless the activity's verCodeCounting flag
 * is set.
 */
package com.lanrelor.rubik.user;

import android.text.Editable;

import zj.health.patient.ui.TextWatcherAdapter;

/**
 * Phone field watcher. During a countdown it leaves the code button alone, so the timer keeps it
 * disabled.
 */
class TreateCardBindPhoneWatcher extends TextWatcherAdapter {

    TreateCardBindPhoneWatcher(TreateCardBindWithPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!activity.verCodeCounting)
            activity.updateVerCodeButton();
    }

    final TreateCardBindWithPhoneActivity activity;
}
