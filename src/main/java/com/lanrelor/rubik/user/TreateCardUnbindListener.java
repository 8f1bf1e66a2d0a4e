/*
 * Runs when the user confirms the unbind dialog. It ignores which button was pressed and posts
 * request U001011 with the card id from the detail activity's model. The activity is passed both
 * as the context and as the callback.
 */
package com.lanrelor.rubik.user;

import android.content.DialogInterface;

import zj.health.patient.ui.RequestBuilder;

/**
 * Confirm handler. It sends the unbind request for the shown card's id, and the detail screen
 * handles the result.
 */
class TreateCardUnbindListener implements DialogInterface.OnClickListener {

    TreateCardUnbindListener(TreateCardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 解绑就诊卡
        (new RequestBuilder(activity, activity)).api("U001011").param("id", activity.model.id)
                .setParse(new TreateCardUnbindParse(this)).request();
    }

    final TreateCardDetailActivity activity;
}
