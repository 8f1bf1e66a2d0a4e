/*
 * Lets the user pick one of three payment options for the fee item passed in the intent and, on
 * submit, asks the server for a payment order through WeiXinPayTask. The resulting PayModel is
 * handled in onResult, which either builds a WeChat SDK PayReq or fills a key map for
 * PayUtils.startPay. The chosen option lives in the icons' selected flags, tracked through
 * selectedLayout and selectedIcon. Both onClick and onResult decide their branch from those flags,
 * so onResult follows whatever is selected when the result arrives, not what was selected at
 * submit time.
 */
package com.lanrelor.rubik.querypay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.Statistics;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.lanrelor.resource.AppConfig;
import com.lanrelor.rubik.querypay.model.PayModel;
import com.lanrelor.rubik.querypay.model.UserPayListModel;
import com.lanrelor.rubik.querypay.task.WeiXinPayTask;
import com.lanrelor.rubik.querypay.utils.IPUtils;
import com.lanrelor.rubik.registration.RegisterOrderPayActivity;
import com.mirolio.pay.Lzutil.PayResultCallback;
import com.mirolio.pay.Lzutil.PayUtils;

import java.util.HashMap;
import java.util.Map;

import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;
import zj.health.patient.utils.Toaster;

@Instrumented
public class PayWayChooseActivity extends
        BaseLoadingActivity<PayModel> implements View.OnClickListener {
    private View alipayLayout;
    private ImageView alipayIcon;
    private View weixinLayout;
    private ImageView weixinIcon;
    private View yinlianLayout;
    private ImageView yinlianIcon;
    /**
     * The row currently chosen, or null until the first tap; kept so the previous choice can be
     * undone when another row is tapped.
     */
    private View selectedLayout;
    /**
     * Icon of the chosen row; its selected flag is what onClick and onResult read.
     */
    private View selectedIcon;
    /**
     * Fee record from the "data" extra: recordId and fee go into the order request, and fee is
     * also shown on screen and sent as TotalFee in the bank request map.
     */
    private UserPayListModel payItem;
    /**
     * Read from the "patient_id" extra and passed unchanged into the order request.
     */
    public String patientId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        {
            // Paired with endTraceActivity at the end of onCreate so the monitoring agent times
            // the whole creation, including layout inflation.
            ActivityInfo.startTraceActivity(this.getClass().getName());
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_pay_way_choose);
        // Must run after setContentView, because every lookup in initViews needs the inflated
        // layout.
        initViews();
        new HeaderView(this).setTitleRes(R.string.user_choose_pay_way);
        {
            ActivityInfo.endTraceActivity(this.getClass().getName());
        }
    }

    private void initViews() {
        // Requires a non-null "data" extra, because payItem.fee is read further down when the
        // amount label is filled.
        payItem = getIntent().getParcelableExtra("data");
        patientId = getIntent().getStringExtra("patient_id");
        alipayLayout = ButterKnife.findById(this, R.id.ll_alipay);
        alipayIcon = ButterKnife.findById(this, R.id.iv_alipay);
        weixinLayout = ButterKnife.findById(this, R.id.ll_weixin);
        weixinIcon = ButterKnife.findById(this, R.id.iv_weixin);

        yinlianLayout = ButterKnife.findById(this, R.id.ll_yinlian);
        yinlianIcon = ButterKnife.findById(this, R.id.iv_yinlian);

        // Submit and the three option rows all share this activity as their listener; onClick
        // dispatches on the view id.
        findViewById(R.id.bt_submit).setOnClickListener(this);
        alipayLayout.setOnClickListener(this);
        weixinLayout.setOnClickListener(this);
        yinlianLayout.setOnClickListener(this);
        ((TextView) findViewById(R.id.value)).setText(payItem.fee + getString(R.string.text_yuan));

    }

    /**
     * Makes the tapped option the only selected one. The new row stops being clickable, so a
     * repeat tap does nothing; the previous row becomes clickable again and its icon is cleared.
     * Example: with weixin chosen, tapping yinlian selects the yinlian icon and disables its row,
     * then re-enables the weixin row and clears its icon.
     */
    private void selectPayWay(final View layout, final ImageView icon) {
        layout.setClickable(false);
        icon.setSelected(true);
        // Both checks only matter on the first selection, when nothing was chosen before.
        if (selectedLayout != null) {
            selectedLayout.setClickable(true);
        }
        if (selectedIcon != null) {
            selectedIcon.setSelected(false);
        }
        selectedLayout = layout;
        selectedIcon = icon;
    }

    @Override
    public void onResult(PayModel result) {
        // Written to a static field of AppConfig, so the value is visible app-wide and is replaced
        // by whichever activity sets it last.
        AppConfig.payActivityName = "com.lanrelor.rubik.querypay.PayWayChooseActivity";
        if (!alipayIcon.isSelected()) {
            if (weixinIcon.isSelected()) {
                IWXAPI msgApi = WXAPIFactory.createWXAPI(this, result.appId);

                // When WeChat is not installed, only the tip is shown and no request is sent.
                String tip = msgApi.isWXAppInstalled() ? null : getString(R.string.note_weixin_installed);
                if (tip != null) {
                    Toaster.show(this, tip);
                } else {
                    // The app id from the server result is registered before sending and is also
                    // kept in a static field of RegisterOrderPayActivity, shared with that class.
                    msgApi.registerApp(result.appId);
                    RegisterOrderPayActivity.wxAppId = result.appId;
                    // Every signing field is copied unchanged from the server's PayModel; nothing
                    // is computed or signed on the device.
                    PayReq req = new PayReq();

                    req.appId = result.appId;
                    req.timeStamp = result.timeStamp;
                    req.nonceStr = result.nonceStr;
                    req.packageValue = result.packageValue;
                    req.signType = result.signType;
                    req.sign = result.sign;
                    req.partnerId = result.partnerId;
                    req.prepayId = result.prepayId;

                    msgApi.sendReq(req);
                }
            } else if (yinlianIcon.isSelected()) {
                // TotalFee comes from the local payItem, while the transaction number and CustNo
                // come from the server result.
                Map<String, String> reqMap = new HashMap<String, String>();
                reqMap.put("PlatTransNo", result.outTradeNo);
                reqMap.put("TotalFee", payItem.fee);
                reqMap.put("CustNo", result.partnerId);
                reqMap.put("Iv", "YOUR_IV");
                reqMap.put("SecretKey", "YOUR_SECRET_KEY");

                // The gateway URL is read from the shared resource module, not from this module's
                // R.
                reqMap.put("HttpUrl", getString(com.lanrelor.resource.R.string.pay_gateway_url));

                reqMap.put("ModeType", "01");
                String[] control = new String[1];
                control[0] = "HXBankEasyPay";
                // The result string is compared case-insensitively against three values; any other
                // value shows nothing and stays on this screen.
                PayUtils.startPay(this, reqMap, control, new PayResultCallback() {
                    @Override
                    public void onPayResult(String result) {
                        if ("success".equalsIgnoreCase(result)) {
                            Toast.makeText(getApplicationContext(), "支付成功",
                                    Toast.LENGTH_SHORT).show();
                            // HomeActivity is started by class name. CLEAR_TOP with SINGLE_TOP
                            // finishes the activities above an existing HomeActivity in the task
                            // and reuses that instance instead of creating a new one.
                            Intent intent = new Intent();
                            intent.setClassName(PayWayChooseActivity.this, "zj.health.patient.activitys.HomeActivity");
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                        } else if ("fail".equalsIgnoreCase(result)) {
                            Toast.makeText(getApplicationContext(), "支付失败",
                                    Toast.LENGTH_SHORT).show();
                        } else if ("cancel".equalsIgnoreCase(result)) {
                            Toast.makeText(getApplicationContext(), "您取消了支付",
                                    Toast.LENGTH_SHORT).show();
                        }

                    }

                });

            }
        }
    }

    @Override
    public void onClick(View v) {
        {
            CrashTrail.getInstance().onClickEventEnter(v, this);
        }
        int id = v.getId();
        if (id == R.id.bt_submit) {
            // Checks the network before any request is made; without it only the network tip is
            // shown.
            if (IPUtils.isNetworkAvailable(this)) {
                if (!alipayIcon.isSelected()) {
                    if (weixinIcon.isSelected()) {
                        {
                            Statistics.onEvent("130401", "Payment");
                        }
                        // Both options use the same task with the same arguments except the
                        // fourth, "12" here and "14" for yinlian, plus the Wi-Fi IP address from
                        // IPUtils.
                        new WeiXinPayTask(this, this).putParams(payItem.recordId, payItem.fee, patientId, "12", IPUtils.getWifiIpAddress(this))
                                .execute();
                    } else if (yinlianIcon.isSelected()) {
                        {
                            Statistics.onEvent("130401", "Payment");
                        }
                        new WeiXinPayTask(this, this).putParams(payItem.recordId, payItem.fee, patientId, "14", IPUtils.getWifiIpAddress(this))
                                .execute();
                    } else {
                        // Reached when neither weixin nor yinlian is selected.
                        Toaster.show(this, getString(R.string.pay_way_choose_tip));
                    }
                }
            } else {
                Toaster.show(this, getString(R.string.net_close_tip));
            }
        } else if (id == R.id.ll_alipay) {
            // Row taps only change the selection; a payment starts only from the submit button.
            selectPayWay(alipayLayout, alipayIcon);
        } else if (id == R.id.ll_weixin) {
            selectPayWay(weixinLayout, weixinIcon);
        } else if (id == R.id.ll_yinlian) {
            selectPayWay(yinlianLayout, yinlianIcon);
        }

    }
}
