/*
 * Shows the department and doctor of the schedule passed in under the "schedule" extra, and starts
 * a WeChat payment once the agreement box is checked. The submit click checks that WeChat is
 * installed, then sends "api.wx.app.pay" with the schedule's address as record_id, the device's
 * local IP and pay_type "2". Its parse step turns the response JSON into the WeChatPayModel type
 * that onResult takes. onResult copies that model into a PayReq and hands it to WeChat. The click
 * also stores the schedule id in WXPayEntryActivity. Leaving through the header button or Back
 * asks for confirmation unless userType equals "User".
 */
package com.lanrelor.rubik.registration;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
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
import com.lanrelor.liuzhourenmin.wxapi.WXPayEntryActivity;
import com.lanrelor.rubik.registration.model.ListItemRegisterDoctorSchedule;
import com.lanrelor.rubik.registration.model.WeChatPayModel;
import com.lanrelor.rubik.registration.utils.NetWorkUtils;

import org.json.JSONObject;

import com.yaming.utils.ActivityUtils;

import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;
import zj.health.patient.ui.RequestBuilder;
import zj.health.patient.utils.Toaster;

/**
 * 微信支付
 */
@Instrumented
public class RegisterOrderPayActivity extends BaseLoadingActivity<WeChatPayModel> implements View.OnClickListener {

    /**
     * Built twice: once on submit with an empty app id, only to test whether WeChat is installed,
     * and again in onResult with the server's appId before the request is sent.
     */
    IWXAPI wxApi;
    /**
     * Read from the intent in onCreate. The code uses deptName and doctName for display, address
     * as record_id, id for WXPayEntryActivity and photo for the leave dialog.
     */
    ListItemRegisterDoctorSchedule schedule;
    /**
     * The server's appId, set by each WeChat pay path before sendReq (here in onResult, after the
     * WeChat install check passes); WXPayEntryActivity reads WeChat's answer with it.
     */
    public static String wxAppId;

    /**
     * Compared with "User" in onClick and onBackPressed. Any other value, null included, sends
     * leaving through the confirm dialog.
     */
    String userType;

    // 科室
    TextView departmentView;
    // 医生
    TextView doctorView;

    TextView itemView3;
    TextView itemView4;
    TextView itemView5;
    TextView itemView6;
    TextView itemView7;

    /**
     * Gates payment: while it is unchecked, submit only shows a toast and sends nothing.
     */
    CheckBox agreementCheckBox;

    Button submitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_order_pay_register);

        HeaderView headerView = new HeaderView(this);
        headerView.setTitleText("订单支付");

        findViewById(R.id.header_left_small).setOnClickListener(this);

        departmentView = ButterKnife.findById(this, R.id.item1);
        doctorView = ButterKnife.findById(this, R.id.item2);
        itemView3 = ButterKnife.findById(this, R.id.item3);
        itemView4 = ButterKnife.findById(this, R.id.item4);
        itemView5 = ButterKnife.findById(this, R.id.item5);
        itemView6 = ButterKnife.findById(this, R.id.item6);
        itemView7 = ButterKnife.findById(this, R.id.item7);
        agreementCheckBox = ButterKnife.findById(this, R.id.cb);
        submitButton = ButterKnife.findById(this, R.id.submit);

        // The caller must supply a serializable "schedule" extra. The two setText calls below
        // dereference it, so a missing extra throws a NullPointerException there.
        schedule = ((ListItemRegisterDoctorSchedule) getIntent().getSerializableExtra("schedule"));

        departmentView.setText("科室名称：" + schedule.deptName);
        doctorView.setText("医生名称：" + schedule.doctName);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, RegisterOrderPayActivity.class);

                if (agreementCheckBox.isChecked()) {
                    // The empty app id is enough for the install check. The real appId is only
                    // known once the server answers.
                    wxApi = WXAPIFactory.createWXAPI(RegisterOrderPayActivity.this, "");
                    if (!wxApi.isWXAppInstalled()) {
                        Toaster.show(RegisterOrderPayActivity.this, "请安装微信");
                        return;
                    }
                    Statistics.onEvent("130101", "Payment");
                    // The device's local address goes to the server as the "ip" parameter for
                    // building the order.
                    String ip = NetWorkUtils.getLocalIpAddress(RegisterOrderPayActivity.this);
                    // The parse step wraps the response JSON in a WeChatPayModel. That model
                    // carries every field onResult copies into the PayReq.
                    new RequestBuilder(RegisterOrderPayActivity.this)
                            .api("api.wx.app.pay")
                            .param("record_id", schedule.address)
                            .param("ip", ip)
                            .param("pay_type", "2")
                            .setParse(new RequestBuilder.RequestParse() {
                                @Override
                                public Object parse(JSONObject json) {
                                    return parseModel(json);
                                }

                                public WeChatPayModel parseModel(JSONObject json) {
                                    return new WeChatPayModel(json);
                                }
                            })
                            .request();
                    // Set on the click, before onResult sends anything, so the id is in place
                    // before WeChat can answer. Integer.valueOf needs a numeric string: "1024"
                    // gives 1024, while "A1" throws NumberFormatException.
                    WXPayEntryActivity.scheduleId = Integer.valueOf(schedule.id);
                } else {
                    Toast.makeText(RegisterOrderPayActivity.this, "请选择支付方式！", Toast.LENGTH_SHORT).show();
                }
            }
        });
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    @Override
    public void onResult(WeChatPayModel model) {

        // The install check is repeated with a client bound to the server's appId. If WeChat is
        // gone, a toast shows and nothing is sent.
        wxApi = WXAPIFactory.createWXAPI(RegisterOrderPayActivity.this, model.appId);
        if (!wxApi.isWXAppInstalled()) {
            Toaster.show(RegisterOrderPayActivity.this, "请安装微信");
            return;
        }
        wxAppId = model.appId;
        // Registration with the same appId comes before sendReq so that WeChat accepts the request
        // from this app.
        wxApi.registerApp(model.appId);
        PayReq req = new PayReq();
        req.appId = model.appId;
        req.partnerId = model.partnerId;
        req.prepayId = model.prepayId;
        req.nonceStr = model.nonceStr;
        req.timeStamp = model.timeStamp;
        req.packageValue = model.packageValue;
        req.sign = model.sign;
        // Hands the signed order to WeChat. The payment result does not come back to this
        // activity.
        wxApi.sendReq(req);

    }

    /**
     * Only the header back button is wired to this listener; submit has its own. For that button,
     * a "User" userType finishes at once and any other value opens the dialog.
     */
    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        if (v.getId() == R.id.header_left_small && !"User".equals(userType)) {
            initDialog();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Mirrors the header button: "User" leaves directly, and everyone else must confirm giving
        // up the payment.
        if ("User".equals(userType)) {
            finish();
        } else {
            initDialog();
        }
    }

    /**
     * On confirm: if schedule.photo is "0" this screen just closes, otherwise RegisterNoteActivity
     * opens with "meun" set to 2. Cancel only dismisses the dialog.
     */
    private void initDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.tip);
        builder.setMessage("是否放弃支付？");
        builder.setNegativeButton(R.string.tip_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.setPositiveButton(R.string.tip_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // The literal comes first, so a null photo gives false and opens
                // RegisterNoteActivity instead of finishing.
                if ("0".equals(schedule.photo)) {
                    finish();
                } else {
                    ActivityUtils.startActivity(RegisterOrderPayActivity.this, RegisterNoteActivity.class,
                            new ActivityUtils.OnIntentPutListener() {
                                @Override
                                public void put(Intent intent) {
                                    intent.putExtra("meun", 2);
                                }
                            });
                }
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
