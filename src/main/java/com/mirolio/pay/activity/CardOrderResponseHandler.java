/*
 * Reply handler for pushOrderReqMsg when the pay type is not Alipay. It touches no views and
 * reports every outcome as a message on host.handler, where PayModeHandler closes the loading
 * dialog and then acts on the message.
 */
package com.mirolio.pay.activity;

import android.os.Message;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.mirolio.pay.Lzutil.PayUtils;
import com.mirolio.pay.codec.ResponseDecoder;
import com.mirolio.pay.http.JsonResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the order push response. Every outcome goes to host.handler: message 1 carries the
 * transaction number for the UPMP payment, and message 2 carries text to toast.
 */
@Instrumented
class CardOrderResponseHandler extends JsonResponseHandler
{
  final PayModeActivity host;

  CardOrderResponseHandler(PayModeActivity host)
  {
    this.host = host;
  }

  /**
   * Any failure, timeout or HTTP error alike, becomes message 2 with fixed text; statusCode and
   * errorResponse are not read.
   */
  @Override
  public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse)
  {
    // obtainMessage takes a pooled Message already targeted at host.handler.
    Message localMessage = this.host.handler.obtainMessage();
    localMessage.obj = "请求失败，请重试！";
    localMessage.what = 2;
    this.host.handler.sendMessage(localMessage);
  }

  @Override
  public void onFinish()
  {
    // onFinish runs after both success and failure, so the progress dialog is dismissed either
    // way.
    PayUtils.dismissLoading();
  }

  @Override
  public void onSuccess(int statusCode, Header[] headers, JSONObject response)
  {
    super.onSuccess(statusCode, headers, response);
    String decoded = ResponseDecoder.getInstance().decode(response);
    try
    {
      // Missing levels, or a decoded string that is not JSON, throw JSONException, which becomes
      // the parse-failure message 2.
      JSONObject localJSONObject = JSONObjectInstrumentation.init(decoded).getJSONObject("pushOrderRspMsg").getJSONObject("msgrsp");
      String retcode = localJSONObject.getString("retcode");
      String retshow = "";
      if (!localJSONObject.isNull("retshow"))
        retshow = localJSONObject.getString("retshow");
      // Only retcode "0000" counts as success. Any other code sends retshow, or an empty string
      // when retshow is null.
      if ("0000".equals(retcode))
      {
        // A null or absent upmpPushTranNo ends in the parse-failure message below.
        if (localJSONObject.isNull("upmpPushTranNo"))
          throw new JSONException("upmpPushTranNo");
        // Example: {"retcode":"0000","upmpPushTranNo":"T1"} sends message 1 with "T1".
        // PayModeHandler then calls startUpmpPay("T1"), which stores tranNo in the bundle and
        // opens the card list.
        String tranNo = localJSONObject.getString("upmpPushTranNo");
        Message localMessage2 = this.host.handler.obtainMessage();
        localMessage2.obj = tranNo;
        localMessage2.what = 1;
        this.host.handler.sendMessage(localMessage2);
      }
      else
      {
        Message localMessage3 = this.host.handler.obtainMessage();
        localMessage3.obj = ("" + retshow);
        localMessage3.what = 2;
        this.host.handler.sendMessage(localMessage3);
      }
    }
    catch (JSONException e)
    {
      // Every JSONException, including the one thrown for a missing upmpPushTranNo, reports this
      // one fixed text.
      Message localMessage1 = this.host.handler.obtainMessage();
      localMessage1.obj = "返回数据异常，解析失败";
      localMessage1.what = 2;
      this.host.handler.sendMessage(localMessage1);
    }
  }
}
