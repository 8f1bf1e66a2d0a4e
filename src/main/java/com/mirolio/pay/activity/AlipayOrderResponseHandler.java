/*
 * Reads the decoded pushOrder reply. It either starts the Alipay client with the signed parameters
 * or passes the server's message to the host's handler. Both failure overloads delegate to the
 * superclass, but only the JSONObject one shows a timeout toast. onFinish closes the loading
 * dialog in every case. The payment outcome is left to whatever AlipayPayment posts to
 * host.alipayHandler.
 */
package com.mirolio.pay.activity;

import android.os.Message;
import android.widget.Toast;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.mirolio.pay.Lzutil.PayUtils;
import com.mirolio.pay.alipay.AlipayPayment;
import com.mirolio.pay.codec.ResponseDecoder;
import com.mirolio.pay.http.JsonResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the order push response for the Alipay path. On success, aliSignparams goes to
 * AlipayPayment.pay together with host.alipayHandler.
 */
@Instrumented
class AlipayOrderResponseHandler extends JsonResponseHandler
{
  final PayModeActivity host;

  AlipayOrderResponseHandler(PayModeActivity host)
  {
    this.host = host;
  }

  @Override
  public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable)
  {
    super.onFailure(statusCode, headers, responseString, throwable);
  }

  @Override
  public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse)
  {
    super.onFailure(statusCode, headers, throwable, errorResponse);
    Toast.makeText(this.host.activity, "连接超时\n请检查您的网络。", 0).show();
  }

  @Override
  public void onFinish()
  {
    super.onFinish();
    // Dismisses the progress dialog after either outcome.
    PayUtils.dismissLoading();
  }

  @Override
  public void onStart()
  {
    super.onStart();
  }

  @Override
  public void onSuccess(int statusCode, Header[] headers, JSONObject response)
  {
    super.onSuccess(statusCode, headers, response);
    // The raw body is decoded by ResponseDecoder before parsing. The decoded text must contain
    // pushOrderRspMsg.msgrsp, or getJSONObject throws and the catch reports a parse failure.
    String decoded = ResponseDecoder.getInstance().decode(response);
    try
    {
      JSONObject localJSONObject = JSONObjectInstrumentation.init(decoded).getJSONObject("pushOrderRspMsg").getJSONObject("msgrsp");
      String retcode = localJSONObject.getString("retcode");
      // retshow is required here. A missing key throws and reports the parse-failure message, even
      // when retcode is "0000".
      String retshow = localJSONObject.getString("retshow");
      if ("0000".equals(retcode))
      {
        // aliSignparams is also required on success. If it is missing, the JSONException skips the
        // payment and the parse-failure message is sent instead.
        String signParams = localJSONObject.getString("aliSignparams");
        new AlipayPayment(this.host.activity).pay(this.host.alipayHandler, signParams);
        return;
      }
      // Non-success codes go through host.handler as message 2, which toasts retshow.
      Message localMessage = this.host.handler.obtainMessage();
      localMessage.obj = ("" + retshow);
      localMessage.what = 2;
      this.host.handler.sendMessage(localMessage);
    }
    catch (JSONException e)
    {
      Message localMessage2 = this.host.handler.obtainMessage();
      localMessage2.obj = "返回数据异常，解析失败";
      localMessage2.what = 2;
      this.host.handler.sendMessage(localMessage2);
    }
  }
}
