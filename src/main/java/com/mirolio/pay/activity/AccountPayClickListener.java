/*
 * Holds the PayModeActivity it was created for and forwards each click to it. It keeps no state of
 * its own, so one instance can serve any number of clicks.
 */
package com.mirolio.pay.activity;

import android.view.View;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;

@Instrumented
class AccountPayClickListener
  implements View.OnClickListener
{
  final PayModeActivity host;

  AccountPayClickListener(PayModeActivity host)
  {
    this.host = host;
  }

  @Override
  public void onClick(View v)
  {
    CrashTrail.getInstance().onClickEventEnter(v, PayModeActivity.class);
    // Balance button that records the click, then starts the host's balance query.
    this.host.queryBalance();
  }
}
