/*
 * Records the click with CrashTrail, then passes back navigation to PayUtils.handleBackPress for
 * the SMS code screen's activity.
 */
package com.mirolio.pay.activity;

import android.view.View;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.mirolio.pay.Lzutil.PayUtils;

@Instrumented
class SmsCodeBackListener implements View.OnClickListener{

    final  SmsCodeFragment smsCodeFragment;

    SmsCodeBackListener(SmsCodeFragment smsCodeFragment){
        this.smsCodeFragment = smsCodeFragment;
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, SmsCodeFragment.class);
        PayUtils.handleBackPress(smsCodeFragment.activity);
    }
}
