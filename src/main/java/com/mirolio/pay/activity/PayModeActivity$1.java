package com.mirolio.pay.activity;

import android.view.View;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.mirolio.pay.Lzutil.PayUtils;

@Instrumented
class PayModeActivity$1
  implements View.OnClickListener
{
  final PayModeActivity host;

  PayModeActivity$1(PayModeActivity paramPayModeActivity)
  {
    this.host = paramPayModeActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    CrashTrail.getInstance().onClickEventEnter(paramView, PayModeActivity.class);
    PayUtils.handleBackPress(this.host.activity);
  }
}
