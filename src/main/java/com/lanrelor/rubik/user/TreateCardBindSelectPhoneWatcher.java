/*
 * Keeps the code button of TreateCardBindWithPhoneSelectActivity in step with the phone field.
 * After each edit it asks the activity to update the button, but only while verCodeCounting is
 * false.
 */
package com.lanrelor.rubik.user;

import android.text.Editable;

import zj.health.patient.ui.TextWatcherAdapter;

/**
 * Phone field watcher. During a countdown it leaves the code button alone, so the timer keeps it
 * disabled.
 */
class TreateCardBindSelectPhoneWatcher extends TextWatcherAdapter {

    TreateCardBindSelectPhoneWatcher(TreateCardBindWithPhoneSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!activity.verCodeCounting)
            activity.updateVerCodeButton();
    }

    final TreateCardBindWithPhoneSelectActivity activity;
}
