/*
 * Reply handler for the SMS code send. onSuccess decodes the body, reads
 * quickPaySendCodeRspMsg.msgrsp, copies seqid and seqToken into host.bundle, and on retcode "0000"
 * moves to the SMS code page. onFailure toasts fixed text, and onFinish closes the loading dialog
 * either way. host.bundle is the shared state: the SMS page receives that same Bundle, and its
 * submitPayment sends seqid and seqToken among its keys.
 */
package com.mirolio.pay.activity;

import android.app.Fragment;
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
 * Handles the SMS code send response. On success it shows SmsCodeFragment in main_content with the
 * bundle as its arguments.
 */
@Instrumented
class BankCardSendCodeResponseHandler extends JsonResponseHandler
{
  final BankCardListActivity host;

  BankCardSendCodeResponseHandler(BankCardListActivity host)
  {
    this.host = host;
  }

  @Override
  public void onFailure(int paramInt, Header[] paramArrayOfHeader, Throwable paramThrowable, JSONObject paramJSONObject)
  {
    super.onFailure(paramInt, paramArrayOfHeader, paramThrowable, paramJSONObject);
    // Fixed text whatever the status or body holds; duration 0 is Toast.LENGTH_SHORT.
    Toast.makeText(this.host.activity, "连接超时,请重试!", 0).show();
  }

  @Override
  public void onFinish()
  {
    super.onFinish();
    // Runs after success and after failure, so the dialog shown before the request closes on both
    // paths.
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
    String decoded = ResponseDecoder.getInstance().decode(paramJSONObject);
    try
    {
      // Missing levels, or a decoded string that is not JSON, throw JSONException into the catch
      // below.
      JSONObject localJSONObject = JSONObjectInstrumentation.init(decoded).getJSONObject("quickPaySendCodeRspMsg").getJSONObject("msgrsp");
      String retcode = localJSONObject.getString("retcode");
      String retshow = localJSONObject.getString("retshow");
      // seqid and seqToken are stored before retcode is checked, so they land in the bundle even
      // when the send fails. seqToken is read only when seqid exists.
      if (!localJSONObject.isNull("seqid"))
      {
        String seqid = localJSONObject.getString("seqid");
        this.host.bundle.putString("seqid", seqid);
        if (!localJSONObject.isNull("seqToken"))
        {
          String seqToken = localJSONObject.getString("seqToken");
          this.host.bundle.putString("seqToken", seqToken);
        }
      }
      if ("0000".equals(retcode))
      {
        Fragment localFragment = new SmsCodeFragment();
        this.host.bundle.putString("memberNo", this.host.bundle.getString("memberNo"));
        // setArguments keeps a reference to host.bundle, so the SMS page and this host share one
        // Bundle, and values the page puts later are visible here too.
        localFragment.setArguments(this.host.bundle);
        // The container id is looked up by name at run time, the tag "code" names the page, and
        // addToBackStack lets a stack pop bring back the card list.
        this.host.getFragmentManager().beginTransaction().replace(ResourceHelper.getResourceId(this.host.activity, "id", "main_content"), localFragment, "code").addToBackStack(null).commit();
        return;
      }
      // Non-success shows retshow as it is. retshow is required, so a missing key ends in the
      // parse-failure message below instead.
      Toast.makeText(this.host.activity, retshow, 0).show();
    }
    catch (JSONException e)
    {
      e.printStackTrace();
      Toast.makeText(this.host.activity, "返回数据异常，解析失败", 0).show();
    }
  }
}
