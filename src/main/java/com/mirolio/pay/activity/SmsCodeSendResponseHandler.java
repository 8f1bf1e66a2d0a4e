/*
 * Handles the reply to a resend request from the SMS code screen. It decodes
 * quickPaySendCodeRspMsg.msgrsp and saves seqid and, when present, seqToken into SmsCodeFragment's
 * bundle, so the next payment submit uses the new values. A non-success code only shows retshow,
 * and the screen stays as it is. onFinish closes the loading dialog.
 */
package com.mirolio.pay.activity;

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
class SmsCodeSendResponseHandler extends JsonResponseHandler {

    final  SmsCodeFragment smsCodeFragment;

    SmsCodeSendResponseHandler(SmsCodeFragment smsCodeFragment){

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
        JSONObject paySmsJsonObject;
        String resultDecode = ResponseDecoder.getInstance().decode(response);
        try {
            paySmsJsonObject = JSONObjectInstrumentation.init(resultDecode);
            JSONObject messageJson = paySmsJsonObject.getJSONObject("quickPaySendCodeRspMsg");
            JSONObject msgrsp = messageJson.getJSONObject("msgrsp");
            String retcode = msgrsp.getString("retcode");
            String retshow = msgrsp.getString("retshow");

            // The IDs are saved before retcode is checked, so they replace earlier values even
            // when the code is not "0000". seqToken is read only when seqid is present.
            if(!msgrsp.isNull("seqid")){
            	String seqid = msgrsp.getString("seqid");
            	smsCodeFragment.bundle.putString("seqid", seqid);
            	
            	if(!msgrsp.isNull("seqToken")){
            		String seqToken = msgrsp.getString("seqToken");
            		smsCodeFragment.bundle.putString("seqToken", seqToken);
            	}
            }

            // Success gives no feedback here, because the countdown started on click is the only
            // sign.
            if (!"0000".equals(retcode)) {
                Toast.makeText(smsCodeFragment.activity, retshow, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // A malformed reply is logged and told to the user.
            e.printStackTrace();
            Toast.makeText(smsCodeFragment.activity, "返回数据异常，解析失败", Toast.LENGTH_SHORT).show();
        }
    }
}
