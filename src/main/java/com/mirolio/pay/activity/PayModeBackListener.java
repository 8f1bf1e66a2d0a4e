/*
 * Cashier-desk back control. CrashTrail logs the click against PayModeActivity, then the host's
 * current activity goes to PayUtils.handleBackPress, the same call MainFragment makes for the
 * system back key.
 */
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
  public void onClick(View v)
  {
    CrashTrail.getInstance().onClickEventEnter(v, PayModeActivity.class);
    PayUtils.handleBackPress(this.host.activity);
  }
}
