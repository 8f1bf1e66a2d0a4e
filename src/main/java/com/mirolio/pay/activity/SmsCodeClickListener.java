/*
 * One click listener for the SMS code screen, which branches on the view id. Confirm stops any
 * countdown, checks the code, stores it in the bundle and submits the payment. Resend starts the
 * countdown and asks for a new code. The back layout id is matched but does nothing.
 */
package com.mirolio.pay.activity;

import android.text.TextUtils;
import android.view.View;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.mirolio.pay.Lzutil.PayUtils;

@Instrumented
class SmsCodeClickListener implements View.OnClickListener{

    final  SmsCodeFragment smsCodeFragment;

    SmsCodeClickListener(SmsCodeFragment smsCodeFragment){
        this.smsCodeFragment = smsCodeFragment;
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, SmsCodeFragment.class);

        if (v.getId() == ResourceHelper.getResourceId(smsCodeFragment.activity, "id", "pay_self_pay_ok")) {
            // The countdown is cancelled before the empty check, so pressing confirm with no code
            // still stops the timer.
            if(smsCodeFragment.countingDown){
                smsCodeFragment.countDownTimer.cancel();
            }
        	
            String msgCode = smsCodeFragment.codeInput.getText().toString();
            if (TextUtils.isEmpty(msgCode)) {
                PayUtils.showToast(smsCodeFragment.activity, "请输入验证码");
            } else {
                smsCodeFragment.bundle.putString("msgCode", msgCode.toString().trim());

                //请求提交订单
                PayUtils.showLoading(smsCodeFragment.activity);
                smsCodeFragment.submitPayment(smsCodeFragment.activity, smsCodeFragment.bundle);

            }
        } else if (v.getId() == ResourceHelper.getResourceId(smsCodeFragment.activity, "id", "pay_self_goback_lay")) {
            // the back button takes no action here
        } else if (v.getId() == ResourceHelper.getResourceId(smsCodeFragment.activity, "id", "pay_self_pay_code")) {
            // The flag is set before start so a later confirm knows to cancel the timer. It is not
            // reset here after cancel.
            smsCodeFragment.countingDown  = true;
            smsCodeFragment.countDownTimer.start();
            smsCodeFragment.requestSmsCode(smsCodeFragment.activity);
        }
    }
}
