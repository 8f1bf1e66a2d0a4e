/*
 * Receives the WeChat payment result and sends the user on to the next screen. onCreate and
 * onNewIntent hand the launching intent to the WeChat API object, which calls back into onResp.
 * onResp logs a statistics event, shows a toast, and then either opens the next screen or just
 * closes. Which of these happens depends on the result code, the static AppConfig.payActivityName
 * and the static fromRegister flag. The statics are set from outside before payment starts and are
 * shared by all instances.
 */
package com.lanrelor.liuzhourenmin.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.Statistics;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.lanrelor.resource.AppConfig;
import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.registration.RegisterOrderPayActivity;
import com.lanrelor.rubik.registration.UserRegisterDetailActivity;
import com.lanrelor.rubik.registration.UserRegisterHistoryActivity;
import com.yaming.utils.ActivityUtils;

import org.json.JSONObject;

import zj.health.patient.activitys.base.BaseLoadingActivity;
import zj.health.patient.utils.Toaster;

@Instrumented
public class WXPayEntryActivity extends BaseLoadingActivity<JSONObject>  implements
        IWXAPIEventHandler{

    /**
     * Created in onCreate with the WeChat app id from RegisterOrderPayActivity; onNewIntent relies
     * on it already existing.
     */
    private IWXAPI wxApi;

    /**
     * These statics are shared by every instance and must be set by the caller before payment
     * starts. payRecordId is read only in onResult.
     */
    public static int payRecordId;
    public static int scheduleId;
    public static boolean payFlag;
    public static String payWay="";
    public static boolean fromRegister;

    @Override
    public void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        // The API object must exist before handleIntent, which parses the WeChat result out of the
        // intent and calls onResp on this handler.
        wxApi = WXAPIFactory.createWXAPI(this, RegisterOrderPayActivity.wxAppId);
        wxApi.handleIntent(getIntent(), this);
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes a later getIntent return the newest result rather than the intent that
        // first started the activity.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {}

    @Override
    public void onResp(BaseResp resp) {
        // In the WeChat SDK -2 is user cancel, -1 a general error and 0 success; any other code
        // matches no branch, so the activity stays open and only the reset at the end runs.
        if (resp.errCode ==-2) {
            if(AppConfig.payActivityName.equals("com.lanrelor.rubik.querypay.PayWayChooseActivity")){
                Statistics.onEvent("130403","Payment");
            }else{
                Statistics.onEvent("130103","Payment");
            }
            Toaster.show(WXPayEntryActivity.this, "支付取消");
            fromRegister=false;
            WXPayEntryActivity.this.finish();
        } else if (resp.errCode ==  -1) {
            if(AppConfig.payActivityName.equals("com.lanrelor.rubik.querypay.PayWayChooseActivity")){
                Statistics.onEvent("130403","Payment");
            }else{
                Statistics.onEvent("130103","Payment");
            }
            Toaster.show(WXPayEntryActivity.this, "支付失败");
            fromRegister=false;
            WXPayEntryActivity.this.finish();
        } else if (resp.errCode == 0) {
            Toaster.show(WXPayEntryActivity.this,"支付成功");

            // When the payment was started from the query payment chooser, success returns to an
            // existing QueryMainActivity, and CLEAR_TOP with SINGLE_TOP closes the screens above
            // it instead of stacking a new copy.
            if(AppConfig.payActivityName.equals("com.lanrelor.rubik.querypay.PayWayChooseActivity")){
                Statistics.onEvent("130402","Payment");
                Intent it = new Intent();
                it.setClassName(this, "com.lanrelor.rubik.querypay.QueryMainActivity");
                it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(it);
            }else{
                // Outside the query flow, a payment started from registration goes to the home
                // screen, otherwise the registration history opens; fromRegister is cleared on
                // cancel and failure but left as set on this path.
                if (fromRegister) {
                    ActivityUtils.startActivity(WXPayEntryActivity.this, AppContext.getInstance().getHomeActivityClass());
                } else {
                    Statistics.onEvent("130102","Payment");
                    ActivityUtils.startActivityWithExtras(WXPayEntryActivity.this, UserRegisterHistoryActivity.class, null);
                }
            }
            finish();
        }

        // Restores the default payment screen name after every path, so the next payment's result
        // is routed by the screen that starts it.
        AppConfig.payActivityName="com.lanrelor.rubik.user.PayActivity";
    }

    @Override
    public void onResult(JSONObject o) {
        // The loaded JSON is ignored. The detail screen is opened for the static payRecordId with type
        // 1.
        Intent it = new Intent(this, UserRegisterDetailActivity.class);
        it.putExtra("id", payRecordId);
        it.putExtra("type", 1);
        startActivity(it);
    }
}
