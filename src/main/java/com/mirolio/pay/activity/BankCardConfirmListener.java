/*
 * Confirm button of the bank card list. After logging the click, it checks that a card is chosen,
 * copies that card's details from host.bankList into the host's Bundle and asks the host to send
 * an SMS code. The loading dialog is shown before the request so that it covers the whole call.
 */
package com.mirolio.pay.activity;

import android.view.View;
import android.widget.Toast;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.mirolio.pay.Lzutil.PayUtils;
import com.mirolio.pay.common.SelectBankEntity;

@Instrumented
class BankCardConfirmListener
  implements View.OnClickListener
{
  final BankCardListActivity host;

  BankCardConfirmListener(BankCardListActivity host)
  {
    this.host = host;
  }

  @Override
  public void onClick(View v)
  {
    CrashTrail.getInstance().onClickEventEnter(v, BankCardListActivity.class);
    // A null adapter means the list has not loaded. A negative selectedPosition means no card has
    // been chosen yet.
    if ((this.host.adapter == null) || (this.host.adapter.selectedPosition < 0))
    {
      Toast.makeText(this.host.activity, "请选择银行卡", 0).show();
      return;
    }
    // The chosen card's name, bank number, ID card and phone go into the shared bundle before the
    // SMS code request is sent.
    this.host.bundle.putString("name", ((SelectBankEntity)this.host.bankList.get(this.host.adapter.selectedPosition)).getName());
    this.host.bundle.putString("bankno", ((SelectBankEntity)this.host.bankList.get(this.host.adapter.selectedPosition)).getBankNo());
    this.host.bundle.putString("idCard", ((SelectBankEntity)this.host.bankList.get(this.host.adapter.selectedPosition)).getIdCard());
    this.host.bundle.putString("phone", ((SelectBankEntity)this.host.bankList.get(this.host.adapter.selectedPosition)).getPhone());
    PayUtils.showLoading(this.host.activity);
    this.host.sendSmsCode(this.host.activity, this.host.bundle);
  }
}
