/*
 * Alipay button of PayModeActivity. After logging the click with CrashTrail, it marks the host's
 * pay type as Alipay and then asks the host to push the order. The listener holds no state beyond
 * the host reference.
 */
package com.mirolio.pay.activity;

import android.view.View;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;

@Instrumented
class AlipayClickListener
  implements View.OnClickListener
{
  final PayModeActivity host;

  AlipayClickListener(PayModeActivity host)
  {
    this.host = host;
  }

  @Override
  public void onClick(View v)
  {
    CrashTrail.getInstance().onClickEventEnter(v, PayModeActivity.class);
    // Stores pay type 1 on the host before pushOrder is called for this button.
    this.host.payType = PayModeActivity.PAY_TYPE_ALIPAY;
    this.host.pushOrder();
  }
}
