/*
 * Handles the reply to the points payment request. It decodes the reply, reads
 * plugPayRspMsg.msgrsp, and opens PayResultFragment with the fragment's shared bundle, or sends
 * retcode "0306" to the fragment's handler instead. On failure it shows a timeout toast, and
 * onFinish always closes the loading dialog.
 */
package com.mirolio.pay.activity;

import android.app.Fragment;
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
class AccountInfoResponseHandler extends JsonResponseHandler {

    final  AccountInfoFragment accountInfoFragment;

    AccountInfoResponseHandler(AccountInfoFragment accountInfoFragment){

        super();
        this.accountInfoFragment = accountInfoFragment;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        Toast.makeText(accountInfoFragment.activity, "连接超时,请重试!", Toast.LENGTH_SHORT).show();
    }

    /**
     * Runs after both success and failure, so the loading dialog opened before the request is
     * closed on every path.
     */
    @Override
    public void onFinish() {
        super.onFinish();
        PayUtils.dismissLoading();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        JSONObject plugPayJsonObject;
        // A reply with missing keys throws JSONException, which is logged and told to the user. No
        // result page is shown.
        String resultDecode = ResponseDecoder.getInstance().decode(response);
        try {
            plugPayJsonObject = JSONObjectInstrumentation.init(resultDecode);
            JSONObject messageJson = plugPayJsonObject.getJSONObject("plugPayRspMsg");
            JSONObject msgrsp = messageJson.getJSONObject("msgrsp");
            String retcode = msgrsp.getString("retcode");
            String retshow = msgrsp.getString("retshow");

            // "0000" marks success with isSuc "1". Any code other than "0000" or "0306" marks
            // failure with "2", and both cases still go on to the result page.
            if ("0000".equals(retcode)) {
                accountInfoFragment.bundle.putString("isSuc", "1");
            }else if("0306".equals(retcode)){
            	Message msg = new Message();
            	msg.what = 1;
            	msg.obj = retshow;
            	accountInfoFragment.handler.sendMessage(msg);
            	return ;
            } else {
                accountInfoFragment.bundle.putString("isSuc", "2");
            }
            // The result page gets the same bundle, now holding isSuc and paymsg. Going back pops
            // this transaction and returns to the account screen.
            Fragment resultFragment = new PayResultFragment();
            accountInfoFragment.bundle.putString("paymsg", retshow);
            resultFragment.setArguments(accountInfoFragment.bundle);
            FragmentTransaction fragmentTransaction = accountInfoFragment.getFragmentManager().beginTransaction();
            fragmentTransaction.replace(ResourceHelper.getResourceId(accountInfoFragment.activity, "id", "main_content"), resultFragment, "finish");
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();

        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(accountInfoFragment.activity, "返回数据异常，解析失败", Toast.LENGTH_SHORT).show();

        }
    }
}
