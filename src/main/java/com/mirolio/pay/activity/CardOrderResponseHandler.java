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

  @Override
  public void onFailure(int paramInt, Header[] paramArrayOfHeader, Throwable paramThrowable, JSONObject paramJSONObject)
  {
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
  public void onSuccess(int paramInt, Header[] paramArrayOfHeader, JSONObject paramJSONObject)
  {
    super.onSuccess(paramInt, paramArrayOfHeader, paramJSONObject);
    String str1 = ResponseDecoder.getInstance().decode(paramJSONObject);
    try
    {
      JSONObject localJSONObject = JSONObjectInstrumentation.init(str1).getJSONObject("pushOrderRspMsg").getJSONObject("msgrsp");
      String str2 = localJSONObject.getString("retcode");
      String str3 = "";
      if (!localJSONObject.isNull("retshow"))
        str3 = localJSONObject.getString("retshow");
      // Only retcode "0000" counts as success. Any other code sends retshow, or an empty string
      // when retshow is null.
      if ("0000".equals(str2))
      {
        // A null or absent upmpPushTranNo ends in the parse-failure message below.
        if (localJSONObject.isNull("upmpPushTranNo"))
          throw new JSONException("upmpPushTranNo");
        String str4 = localJSONObject.getString("upmpPushTranNo");
        Message localMessage2 = this.host.handler.obtainMessage();
        localMessage2.obj = str4;
        localMessage2.what = 1;
        this.host.handler.sendMessage(localMessage2);
      }
      else
      {
        Message localMessage3 = this.host.handler.obtainMessage();
        localMessage3.obj = ("" + str3);
        localMessage3.what = 2;
        this.host.handler.sendMessage(localMessage3);
      }
    }
    catch (JSONException localJSONException)
    {
      Message localMessage1 = this.host.handler.obtainMessage();
      localMessage1.obj = "返回数据异常，解析失败";
      localMessage1.what = 2;
      this.host.handler.sendMessage(localMessage1);
    }
  }
}
