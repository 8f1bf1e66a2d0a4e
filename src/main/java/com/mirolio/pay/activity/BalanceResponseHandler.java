/*
 * Parses the decoded balance reply. On retcode 0000 it opens AccountInfoFragment after adding the
 * balance, the points and the host's platTransNo to the shared Bundle. Any other code shows
 * retshow as a toast, or a fixed text when retshow is null or empty. Unlike
 * AlipayOrderResponseHandler, it reports errors with toasts directly instead of going through the
 * host's handler.
 */
package com.mirolio.pay.activity;

import android.app.Fragment;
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
 * Handles the balance query response. On success it shows AccountInfoFragment with the balance,
 * the points and platTransNo.
 */
@Instrumented
class BalanceResponseHandler extends JsonResponseHandler
{
  final PayModeActivity host;

  BalanceResponseHandler(PayModeActivity host)
  {
    this.host = host;
  }

  @Override
  public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse)
  {
    super.onFailure(statusCode, headers, throwable, errorResponse);
    Toast.makeText(this.host.activity, "连接超时,请重试!", 0).show();
  }

  @Override
  public void onFinish()
  {
    super.onFinish();
    // onFinish follows both success and failure, so the progress dialog always closes.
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
    // The decoded text must contain qurBalanceByTransRspMsg.msgrsp. Otherwise the catch shows the
    // parse-failure toast.
    String decoded = ResponseDecoder.getInstance().decode(response);
    try
    {
      JSONObject localJSONObject = JSONObjectInstrumentation.init(decoded).getJSONObject("qurBalanceByTransRspMsg").getJSONObject("msgrsp");
      String retcode = localJSONObject.getString("retcode");
      String retshow = "";
      // retshow is optional here: isNull is true both for a missing key and for a JSON null, and
      // either leaves the empty default.
      if (!localJSONObject.isNull("retshow"))
        retshow = localJSONObject.getString("retshow");
      if ("0000".equals(retcode))
      {
        // balanceAvailable is required. If it is missing, getString throws, and the catch logs the
        // stack trace and shows the parse-failure message.
        String balance = localJSONObject.getString("balanceAvailable").toString().trim();
        String points = "";
        // pointAvailable is optional and stays an empty string when null.
        if (!localJSONObject.isNull("pointAvailable"))
          points = localJSONObject.getString("pointAvailable");
        // setArguments runs before commit, so when the fragment's onCreateView runs it finds
        // totalFee along with the keys added below.
        Fragment localFragment = new AccountInfoFragment();
        // The host's shared bundle is filled and passed as the arguments, so any keys already in
        // it also reach the fragment.
        this.host.bundle.putString("balanceA", balance);
        this.host.bundle.putString("integral", points);
        this.host.bundle.putString("platTransNo", this.host.platTransNo);
        localFragment.setArguments(this.host.bundle);
        // addToBackStack lets the back key restore the previous content of main_content.
        this.host.getFragmentManager().beginTransaction().replace(ResourceHelper.getResourceId(this.host.activity, "id", "main_content"), localFragment, "account").addToBackStack(null).commit();
        return;
      }
      // TextUtils.isEmpty treats both null and an empty string as empty, so either case shows the
      // fixed placeholder text.
      Toast.makeText(this.host.activity, TextUtils.isEmpty(retshow) ? "retshow为空" : retshow, 0).show();
    }
    catch (JSONException e)
    {
      e.printStackTrace();
      Toast.makeText(this.host.activity, "返回数据异常，解析失败", 0).show();
    }
  }
}
