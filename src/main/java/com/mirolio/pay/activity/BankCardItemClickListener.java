package com.mirolio.pay.activity;

import android.view.View;
import android.widget.AdapterView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;

@Instrumented
class BankCardItemClickListener
  implements AdapterView.OnItemClickListener
{
  final BankCardListActivity host;

  BankCardItemClickListener(BankCardListActivity host)
  {
    this.host = host;
  }

  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    CrashTrail.getInstance().onItemClickEnter(paramView, paramInt, BankCardListActivity.class);
    // Stores the tapped row as the selection the confirm button reads, then redraws the list so
    // the rows reflect it.
    this.host.adapter.selectedPosition = paramInt;
    this.host.adapter.notifyDataSetChanged();
  }
}
