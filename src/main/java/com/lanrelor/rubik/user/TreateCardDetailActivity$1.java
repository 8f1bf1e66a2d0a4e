package com.lanrelor.rubik.user;

import android.content.DialogInterface;

import zj.health.patient.ui.RequestBuilder;

/**
 * Confirm handler. It sends the unbind request for the shown card's id, and the detail screen
 * handles the result.
 */
class TreateCardDetailActivity$1 implements DialogInterface.OnClickListener {

    TreateCardDetailActivity$1(TreateCardDetailActivity treatecarddetailactivity) {
        activity = treatecarddetailactivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 解绑就诊卡
        (new RequestBuilder(activity, activity)).api("U001011").param("id", activity.model.id)
                .setParse(new TreateCardDetailActivity$1$1(this)).request();
    }

    final TreateCardDetailActivity activity;
}
