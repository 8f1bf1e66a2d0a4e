package com.mirolio.pay.activity;

import android.view.View;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.mirolio.pay.Lzutil.PayUtils;

@Instrumented
class PayModeBackListener
  implements View.OnClickListener
{
  final PayModeActivity host;

  PayModeBackListener(PayModeActivity host)
  {
    this.host = host;
  }

  @Override
  public void onClick(View paramView)
  {
    CrashTrail.getInstance().onClickEventEnter(paramView, PayModeActivity.class);
    PayUtils.handleBackPress(this.host.activity);
  }
}
