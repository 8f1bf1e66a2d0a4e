/*
 * Click listener bound to one BankCardListActivity. It reads host.activity only when clicked, so
 * whatever activity the host holds at that moment is what PayUtils.handleBackPress receives.
 */
package com.mirolio.pay.activity;

import android.view.View;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.mirolio.pay.Lzutil.PayUtils;

/**
 * Back button that records the click for crash tracing, then leaves the card list through
 * PayUtils' back handling.
 */
@Instrumented
class BankCardListBackListener
  implements View.OnClickListener
{
  final BankCardListActivity host;

  BankCardListBackListener(BankCardListActivity host)
  {
    this.host = host;
  }

  @Override
  public void onClick(View paramView)
  {
    // Logged first, so the click is on record even if the back handling throws.
    CrashTrail.getInstance().onClickEventEnter(paramView, BankCardListActivity.class);
    PayUtils.handleBackPress(this.host.activity);
  }
}
