/*
 * Click handler for the add-card row in BankCardListActivity. It swaps BankInfoFragment into the
 * host's main_content container under the tag "binfo" and puts the transaction on the back stack,
 * so the back key returns to the card list.
 */
package com.mirolio.pay.activity;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.view.View;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;

@Instrumented
class AddBankCardListener
  implements View.OnClickListener
{
  final BankCardListActivity host;

  AddBankCardListener(BankCardListActivity host)
  {
    this.host = host;
  }

  @Override
  public void onClick(View v)
  {
    CrashTrail.getInstance().onClickEventEnter(v, BankCardListActivity.class);
    // Opens BankInfoFragment in main_content with the shared bundle as arguments. The arguments
    // are set before commit, so the fragment has them when it is created.
    Fragment localFragment = new BankInfoFragment();
    FragmentTransaction localFragmentTransaction = this.host.getFragmentManager().beginTransaction();
    // The container id is looked up by name at run time through ResourceHelper, not through a
    // generated R field.
    localFragmentTransaction.replace(ResourceHelper.getResourceId(this.host.activity, "id", "main_content"), localFragment, "binfo");
    localFragment.setArguments(this.host.bundle);
    localFragmentTransaction.addToBackStack(null);
    localFragmentTransaction.commit();
  }
}
