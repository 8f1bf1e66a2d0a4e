/*
 * Reply handler for the member card list. onSuccess decodes the Base64 body, walks
 * memberacclistRspMsg.msgrsp and branches on retcode, while onFailure shows a fixed toast.
 * onFinish closes the loading dialog after either outcome. It writes host.bankList and posts
 * through host.handler, so the host's handler must exist before a success arrives.
 */
package com.mirolio.pay.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.mirolio.pay.Lzutil.PayUtils;
import com.mirolio.pay.codec.ResponseDecoder;
import com.mirolio.pay.http.JsonResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the member card list response. On success it parses acclist.memberacc into bankList and
 * sends message 1 to rebuild the adapter.
 */
@Instrumented
class BankCardListResponseHandler extends JsonResponseHandler
{
  final BankCardListActivity host;

  BankCardListResponseHandler(BankCardListActivity host)
  {
    this.host = host;
  }

  @Override
  public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse)
  {
    super.onFailure(statusCode, headers, throwable, errorResponse);
    // The toast text is fixed whatever statusCode or errorResponse holds; duration 0 is
    // Toast.LENGTH_SHORT.
    Toast.makeText(this.host.activity, "连接超时,请重试!", 0).show();
  }

  @Override
  public void onFinish()
  {
    super.onFinish();
    // onFinish follows both success and failure, so the loading dialog closes once per request
    // whatever the outcome.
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
    String decoded = ResponseDecoder.getInstance().decode(response);
    try
    {
      // A missing level, or a decoded string that is not JSON, throws JSONException and ends in
      // the catch below.
      JSONObject localJSONObject = JSONObjectInstrumentation.init(decoded).getJSONObject("memberacclistRspMsg").getJSONObject("msgrsp");
      String retcode = localJSONObject.getString("retcode");
      String retshow = "";
      if (!localJSONObject.isNull("retshow"))
        retshow = localJSONObject.getString("retshow");
      if ("0000".equals(retcode))
      {
        // memberacc is passed as a raw Object, so parseBankList receives whatever JSON value the
        // server sent.
        Object localObject = localJSONObject.getJSONObject("acclist").get("memberacc");
        this.host.bankList = BankCardListActivity.parseBankList(localObject);
        // bankList is assigned before the message is sent, so the handler sees the new list.
        this.host.handler.sendEmptyMessage(1);
        return;
      }
      // For example, retcode "0001" with no retshow toasts the fixed fallback text, and bankList
      // keeps its old value.
      Toast.makeText(this.host.activity, TextUtils.isEmpty(retshow) ? "retshow为空" : retshow, 0).show();
    }
    catch (JSONException e)
    {
      // Parse errors are logged and told to the user. The list is left as it was.
      e.printStackTrace();
      Toast.makeText(this.host.activity, "返回数据异常，解析失败", 0).show();
    }
  }
}
