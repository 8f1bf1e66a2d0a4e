/*
 * Sets pay type 3 and pushes the order after CrashTrail logs the click. pushOrder treats only type
 * 1 as Alipay, so the bundle's payType becomes "3" and CardOrderResponseHandler takes the reply.
 */
package com.mirolio.pay.activity;

import android.view.View;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;

@Instrumented
class PayType3ClickListener
  implements View.OnClickListener
{
  final PayModeActivity host;

  PayType3ClickListener(PayModeActivity host)
  {
    this.host = host;
  }

  @Override
  public void onClick(View v)
  {
    CrashTrail.getInstance().onClickEventEnter(v, PayModeActivity.class);
    // Stores pay type 3 on the host before pushOrder is called for this button.
    this.host.payType = 3;
    this.host.pushOrder();
  }
}
