/*
 * Handles the reply to the bank-card request that sends an SMS code. It decodes the reply, reads
 * quickPaySendCodeRspMsg.msgrsp, and saves seqid and seqToken into BankInfoFragment's bundle. On
 * "0000" it opens SmsCodeFragment with that bundle. Any other code goes to the fragment's handler
 * as a toast. Both failure overloads toast an error, and onFinish closes the loading dialog.
 */
package com.mirolio.pay.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Message;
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
class BankInfoResponseHandler extends JsonResponseHandler {

    final  BankInfoFragment bankInfoFragment;

    BankInfoResponseHandler(BankInfoFragment bankInfoFragment){

        super();
        this.bankInfoFragment = bankInfoFragment;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        Toast.makeText(bankInfoFragment.activity, "连接超时,请重试!", 1000).show();
    }

    /**
     * This overload covers failures whose body is plain text, and shows the raw body followed by
     * the throwable's text.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        Toast.makeText(bankInfoFragment.activity, responseString + throwable.toString(), 1000).show();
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
        // The reply is decoded before it is parsed. A missing key throws JSONException, which is
        // logged and told to the user.
        String resultDecode = ResponseDecoder.getInstance().decode(response);
        try {
            paySmsJsonObject = JSONObjectInstrumentation.init(resultDecode);
            JSONObject messageJson = paySmsJsonObject.getJSONObject("quickPaySendCodeRspMsg");
            JSONObject msgrsp = messageJson.getJSONObject("msgrsp");
            String retcode = msgrsp.getString("retcode");
            String retshow = msgrsp.getString("retshow");

            // seqid is stored only when the key is present and not JSON null. seqToken is looked
            // at only when seqid was found, so a reply with a token but no seqid stores neither.
            if(!msgrsp.isNull("seqid")){
            	String seqid = msgrsp.getString("seqid");
            	bankInfoFragment.bundle.putString("seqid", seqid);
            	
            	if(!msgrsp.isNull("seqToken")){
            		String seqToken = msgrsp.getString("seqToken");
            		bankInfoFragment.bundle.putString("seqToken", seqToken);
            	}
            }

            // Arguments are set before commit, so SmsCodeFragment sees the bundle, including seqid
            // and seqToken, when it is created.
            if ("0000".equals(retcode)) {
                Fragment smsFragment = new SmsCodeFragment();
                FragmentManager fragmentManager = bankInfoFragment.getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(ResourceHelper.getResourceId(bankInfoFragment.activity, "id", "main_content"), smsFragment, "code");
                smsFragment.setArguments(bankInfoFragment.bundle);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            } else {
                // Non-success codes go through the handler rather than a direct toast, and the
                // user stays on the bank form.
                Message mss = new Message();
                mss.what = 1;
                mss.obj = retshow;
                bankInfoFragment.handler.sendMessage(mss);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(bankInfoFragment.activity, "返回数据异常，解析失败", 1000).show();
        }
    }
}
