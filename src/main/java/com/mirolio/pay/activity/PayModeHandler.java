/*
 * Callback behind PayModeActivity.handler, so its work runs on that handler's Looper thread;
 * CardOrderResponseHandler sends both message codes.
 */
package com.mirolio.pay.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.mirolio.pay.Lzutil.PayUtils;

/**
 * Main-thread callback for order results. Message 1 carries a transaction number for startUpmpPay,
 * and message 2 carries text to toast.
 */
class PayModeHandler
  implements Handler.Callback
{
  final PayModeActivity host;

  PayModeHandler(PayModeActivity host)
  {
    this.host = host;
  }

  @Override
  public boolean handleMessage(Message msg)
  {
    // Every message closes the progress dialog first, including unknown codes.
    PayUtils.dismissLoading();
    switch (msg.what)
    {
    case 1:
    {
      // The cast needs a String in obj, and CardOrderResponseHandler only puts the transaction
      // number there.
      String tranNo = (String)msg.obj;
      this.host.startUpmpPay(tranNo, this.host.activity);
      Log.i("hand=====", "====");
      break;
    }
    case 2:
    {
      String text = (String)msg.obj;
      Toast.makeText(this.host.activity, "" + text, 0).show();
      break;
    }
    default:
      break;
    }
    // Returning true marks every message handled, unknown codes too.
    return true;
  }
}
