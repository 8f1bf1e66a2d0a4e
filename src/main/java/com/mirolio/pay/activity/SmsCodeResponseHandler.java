/*
 * Handles the reply to the SMS-confirmed payment. It decodes plugPayRspMsg.msgrsp and, unless the
 * retcode is "0001", writes isSuc and paymsg into SmsCodeFragment's bundle and opens
 * PayResultFragment with it. A transport failure shows a timeout toast, and onFinish always closes
 * the loading dialog that SmsCodeClickListener opened.
 */
package com.mirolio.pay.activity;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.widget.Toast;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.mirolio.pay.Lzutil.PayUtils;
import com.mirolio.pay.codec.ResponseDecoder;
import com.mirolio.pay.http.JsonResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
class SmsCodeResponseHandler extends JsonResponseHandler {

    final  SmsCodeFragment smsCodeFragment;

    SmsCodeResponseHandler(SmsCodeFragment smsCodeFragment){

        super();
        this.smsCodeFragment = smsCodeFragment;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        Toast.makeText(smsCodeFragment.activity, "连接超时,请重试!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        PayUtils.dismissLoading();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        JSONObject payJsonObject;
        String resultDecode = ResponseDecoder.getInstance().decode(response);
        try {
            payJsonObject = JSONObjectInstrumentation.init(resultDecode);
            JSONObject messageJson = payJsonObject.getJSONObject("plugPayRspMsg");
            JSONObject msgrsp = messageJson.getJSONObject("msgrsp");
            String retcode = msgrsp.getString("retcode");
            String retshow = msgrsp.getString("retshow");


            // "0000" gives isSuc "1". Every other code except "0001" gives "2" and still shows the
            // result page.
            if ("0000".equals(retcode)) {
                smsCodeFragment.bundle.putString("isSuc", "1");
            }else if("0001".equals(retcode)){
            	Toast.makeText(smsCodeFragment.activity, ""+retshow, Toast.LENGTH_SHORT).show();
            	return ;
            } else{
                smsCodeFragment.bundle.putString("isSuc", "2");
            }
            Fragment resultFragment = new PayResultFragment();
            smsCodeFragment.bundle.putString("paymsg", retshow);
            resultFragment.setArguments(smsCodeFragment.bundle);
            FragmentTransaction fragmentTransaction = smsCodeFragment.getFragmentManager().beginTransaction();
            // Replaces the code screen in main_content and adds it to the back stack, so back
            // returns to the code entry.
            fragmentTransaction.replace(ResourceHelper.getResourceId(smsCodeFragment.activity, "id", "main_content"), resultFragment, "finish");
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();

        } catch (JSONException e) {
            // A malformed reply is logged and told to the user. The loading dialog is still closed
            // by onFinish.
            e.printStackTrace();
            Toast.makeText(smsCodeFragment.activity, "返回数据异常，解析失败", Toast.LENGTH_SHORT).show();

        }
    }
}
