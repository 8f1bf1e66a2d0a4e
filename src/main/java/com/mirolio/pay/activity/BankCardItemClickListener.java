/*
 * Row tap handler for the bank card list. It only records a choice and sends no request, so the
 * user can change the selection freely until the confirm button is pressed.
 */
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
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    CrashTrail.getInstance().onItemClickEnter(view, position, BankCardListActivity.class);
    // Stores the tapped row as the selection the confirm button reads, then redraws the list so
    // the rows reflect it.
    this.host.adapter.selectedPosition = position;
    this.host.adapter.notifyDataSetChanged();
  }
}
