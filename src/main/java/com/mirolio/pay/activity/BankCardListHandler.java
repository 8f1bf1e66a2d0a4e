/*
 * Handler callback that turns host.bankList into a fresh BankListAdapter on message 1.
 * BankCardListResponseHandler assigns bankList first and then sends the message.
 */
package com.mirolio.pay.activity;

import android.os.Handler;
import android.os.Message;

import com.mirolio.pay.selectbank.BankListAdapter;

/**
 * Message 1 follows a successful card list parse. Building the adapter here keeps ListView updates
 * on the handler's thread.
 */
class BankCardListHandler
  implements Handler.Callback
{
  final BankCardListActivity host;

  BankCardListHandler(BankCardListActivity host)
  {
    this.host = host;
  }

  @Override
  public boolean handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case 1:
    {
      this.host.adapter = new BankListAdapter(this.host.activity, this.host.bankList);
      this.host.listView.setAdapter(this.host.adapter);
      break;
    }
    default:
      break;
    }
    // Returning true for every code marks the message handled, so the Handler's own handleMessage
    // is never called.
    return true;
  }
}
