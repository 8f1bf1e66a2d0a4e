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
  public void onFailure(int paramInt, Header[] paramArrayOfHeader, Throwable paramThrowable, JSONObject paramJSONObject)
  {
    super.onFailure(paramInt, paramArrayOfHeader, paramThrowable, paramJSONObject);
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
  public void onSuccess(int paramInt, Header[] paramArrayOfHeader, JSONObject paramJSONObject)
  {
    super.onSuccess(paramInt, paramArrayOfHeader, paramJSONObject);
    String str1 = ResponseDecoder.getInstance().decode(paramJSONObject);
    try
    {
      JSONObject localJSONObject = JSONObjectInstrumentation.init(str1).getJSONObject("qurBalanceByTransRspMsg").getJSONObject("msgrsp");
      String str2 = localJSONObject.getString("retcode");
      String str3 = "";
      if (!localJSONObject.isNull("retshow"))
        str3 = localJSONObject.getString("retshow");
      if ("0000".equals(str2))
      {
        // balanceAvailable is required. If it is missing, getString throws, and the catch logs the
        // stack trace and shows the parse-failure message.
        String str4 = localJSONObject.getString("balanceAvailable").toString().trim();
        String str5 = "";
        // pointAvailable is optional and stays an empty string when null.
        if (!localJSONObject.isNull("pointAvailable"))
          str5 = localJSONObject.getString("pointAvailable");
        Fragment localFragment = new AccountInfoFragment();
        // The host's shared bundle is filled and passed as the arguments, so any keys already in
        // it also reach the fragment.
        this.host.bundle.putString("balanceA", str4);
        this.host.bundle.putString("integral", str5);
        this.host.bundle.putString("platTransNo", this.host.platTransNo);
        localFragment.setArguments(this.host.bundle);
        // addToBackStack lets the back key restore the previous content of main_content.
        this.host.getFragmentManager().beginTransaction().replace(ResourceHelper.getResourceId(this.host.activity, "id", "main_content"), localFragment, "account").addToBackStack(null).commit();
        return;
      }
      Toast.makeText(this.host.activity, TextUtils.isEmpty(str3) ? "retshow为空" : str3, 0).show();
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
      Toast.makeText(this.host.activity, "返回数据异常，解析失败", 0).show();
    }
  }
}
