/*
 * Shows one appointment or registration record fetched by id, and lets the user cancel it or pay
 * for it. onCreate picks the label from the reg_type config, binds the views, reads type and id
 * from the intent or restores them, and then loadDetail starts UserBookHistoryDetailTask, whose
 * parsed record arrives in onResult. The type value switches behaviour throughout. With 0, the
 * submit button opens a confirm dialog that leads to CancelRegisterTask. With 1, both that button
 * and Back jump to the home activity. An unpaid record reveals a pay button whose OrderPay
 * listener asks the server for payment parameters and hands them to the WeChat SDK.
 */
package com.lanrelor.rubik.registration;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.github.frankiesardo.icepick.bundle.Bundles;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.lanrelor.liuzhourenmin.wxapi.WXPayEntryActivity;
import com.lanrelor.resource.AppConfig;
import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.registration.adapter.RegisterDetailKeyValueAdapter;
import com.lanrelor.rubik.registration.model.UserRegisterDetailModel;
import com.lanrelor.rubik.registration.model.WeChatPayModel;
import com.lanrelor.rubik.registration.task.CancelRegisterTask;
import com.lanrelor.rubik.registration.task.UserBookHistoryDetailTask;
import com.lanrelor.rubik.registration.utils.NetWorkUtils;
import com.yaming.utils.ActivityUtils;
import com.yaming.utils.ViewUtils;
import com.yaming.widget.LinearListView;

import java.util.ArrayList;

import org.json.JSONObject;

import zj.health.patient.ViewInjector;
import zj.health.patient.HeaderView;
import zj.health.patient.OnLoadingDialogListener;
import zj.health.patient.activitys.base.BaseLoadViewActivity;
import zj.health.patient.model.KeyValueModel;
import zj.health.patient.ui.RequestBuilder;
import zj.health.patient.utils.Toaster;
import zj.health.patient.utils.UIHelper;

/**
 * 预约详情
 */
@Instrumented
public class UserRegisterDetailActivity extends BaseLoadViewActivity<UserRegisterDetailModel>
        implements DialogInterface.OnClickListener, View.OnClickListener {
    /**
     * Labelled cancel in type 0 and back-home in type 1; the text is set in loadDetail and clicks
     * land in onClick(View).
     */
    Button submitButton;
    /**
     *  微信支付按钮
     */
    Button submitPayButton;
    /**
     * Starts as typeLabel plus a voucher title; it is replaced by a waiting-for-payment notice
     * when the record is unpaid.
     */
    TextView registerTipView;
    LinearListView listView;

    /**
     * Taken from the "id" extra, default 0, and passed to UserBookHistoryDetailTask.setId.
     */
    int recordId;

    /**
     * 0 selects the cancel flow and 1 the go-home flow; any other value leaves the title, button
     * text, Back and button clicks unhandled.
     */
    int type;

    /**
     * Second argument to CancelRegisterTask; assigned through setRegisterId.
     */
    String registerId;

    /**
     * The loaded record's recordId, stored by showDetail and passed first to CancelRegisterTask.
     */
    String registerCode;
    /**
     * 预约/挂号
     */
    String typeLabel;

    /**
     * isAbleDelete values "Y" and "0" keep the cancel button visible in type 0; any other value,
     * including null, hides it.
     */
    private final String yesFlag = "Y";
    private final String zeroFlag = "0";
    /**
     * 预约详情实体
     */
    UserRegisterDetailModel detailModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_register_detail);

        // typeLabel must be set before loadDetail, because the header title, tip text and row keys
        // are all prefixed with it.
        if ("yy".equals(AppConfig.getInstance(this).getValue("reg_type"))) {
            typeLabel = "预约";
        } else {
            typeLabel = "挂号";
        }
        initViews();

        // Must run before loadDetail, which reads type and recordId.
        readArguments(savedInstanceState);

        loadDetail();

        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    private void initViews() {
    	
        submitButton = ViewInjector.findById(this, R.id.submit);
        submitPayButton = ViewInjector.findById(this, R.id.submit_pay);
        registerTipView = ViewInjector.findById(this, R.id.register_tip);
        listView = ViewInjector.findById(this, R.id.list_view);
        // Only the submit button gets a listener here; the pay button's listener is attached in
        // onResult once the record is known to be unpaid.
        submitButton.setOnClickListener(this);
    }

    private void readArguments(Bundle savedInstanceState) {
        // On a fresh start type and id come from the intent extras, both defaulting to 0; after
        // recreation the bundle written by onSaveInstanceState goes to Bundles instead.
        if (savedInstanceState == null) {
            type = getIntent().getIntExtra("type", 0);
            recordId = getIntent().getIntExtra("id", 0);
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
    }

    private void loadDetail() {
        // Type 0 gets a plain header and the cancel label; type 1 adds a home button and the
        // back-home label.
        switch (type) {
            case 0:
                new HeaderView(this).setTitleText(typeLabel + "详情");
                submitButton.setText(R.string.register_cancle);
                break;
            case 1:
                new HeaderView(this).showHomeButton().setTitleText(typeLabel + "详情");
                submitButton.setText(R.string.back_home);
                break;
        }
        registerTipView.setText(typeLabel + "凭证");
        // The task is given this activity twice, and its parsed record comes back through
        // onResult.
        new UserBookHistoryDetailTask(this, this).setId(recordId).request();
    }

    @Override
    public void onBackPressed() {
        // Type 1 replaces the normal Back step with goHome, so the user lands on the home activity
        // instead of the previous screen.
        switch (type) {
            case 0:
                super.onBackPressed();
                break;
            case 1:
                goHome();
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Counterpart of the Bundles restore in readArguments.
        Bundles.saveInstanceState(this, outState);
    }

    /**
     * Ids the base class uses to switch between the loading area and the content area.
     */
    @Override
    protected int getLoadViewId() {
        return R.id.register_detail_loading;
    }

    @Override
    protected int getContentViewId() {
        return R.id.register_detail_content;
    }

    @Override
    public void onResult(UserRegisterDetailModel uRDT) {
    	detailModel = uRDT;
        switch (type) {
            case 0:
                showDetail(uRDT);
                if (!yesFlag.equals(uRDT.isAbleDelete) && !zeroFlag.equals(uRDT.isAbleDelete)) submitButton.setVisibility(View.GONE);
                break;
            case 1:
                showDetail(uRDT);
                break;
        }
        // A status of "未支付" (unpaid) swaps the tip text and reveals the pay button; detailModel is
        // already set by then, and OrderPay.onClick relies on that.
        if("未支付".equals(uRDT.status)){
        	registerTipView.setText("订单已生成，等待支付");
        	submitPayButton.setVisibility(View.VISIBLE);
        	submitPayButton.setOnClickListener(new OrderPay());
        }
    }

    private void showDetail(UserRegisterDetailModel detail) {
        // Rows appear in the order they are added; the fee row is skipped when fee is null or
        // empty, and otherwise gets the 元 suffix, so "12" shows as "12元".
        ArrayList data = new ArrayList();
        KeyValueModel.add(data, typeLabel + "科室：", detail.deptName);
        KeyValueModel.add(data, typeLabel + "医生：", detail.doctName);
        KeyValueModel.add(data, getString(R.string.register_doctor_look_time), detail.dateTime);
        KeyValueModel.add(data, getString(R.string.register_seq_code), detail.regNo);
        KeyValueModel.add(data, getString(R.string.register_patient_name) + "  ", detail.name);
        KeyValueModel.add(data, getString(R.string.register_treate_card_text), detail.treatmentCard);
        KeyValueModel.add(data, getString(R.string.register_patient_idcard), detail.idCard);
        KeyValueModel.add(data, getString(R.string.register_patient_phone), detail.phone);
        KeyValueModel.add(data, "取号密码：", detail.pwd);

        if (!TextUtils.isEmpty(detail.fee))
            KeyValueModel.add(data, typeLabel + "费用：", detail.fee + "元");
        KeyValueModel.add(data, getString(R.string.register_status) + "  ", detail.status);
        listView.setAdapter(new RegisterDetailKeyValueAdapter(this, data));
        // Keeps the record id as registerCode for a later cancel request.
        setRegisterCode(detail.recordId);
    }

    public void setRegisterId(String registerId) {
        this.registerId = registerId;
    }

    public void setRegisterCode(String registerCode) {
        this.registerCode = registerCode;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int button) {
        switch (type) {
            case 0:
                if (button == DialogInterface.BUTTON_POSITIVE)
                    new CancelRegisterTask(this, this).withRegisterId(registerCode, registerId).request();
                break;
        }

    }

    /**
     * finish() drops this screen after starting the home activity.
     */
    private void goHome() {
        ActivityUtils.startActivity(this, AppContext.getInstance().getHomeActivityClass());
        finish();
    }

    @Override
    public void onClick(View view) {
    	CrashTrail.getInstance().onClickEventEnter(view, this);
        // Only the submit button is handled; in type 0 it opens a confirm dialog whose clicks go
        // to onClick(DialogInterface).
        if (view.getId() == R.id.submit) {
            switch (type) {
                case 0:
                    UIHelper.createCancelDialog(this, this).show();
                    break;
                case 1:
                    goHome();
                    break;
            }
        }
    }
    
    
    @Instrumented
    public class OrderPay implements View.OnClickListener , OnLoadingDialogListener<WeChatPayModel>{
    	/**
    	 * Created in onClick with an empty app id for the install check, then created again in
    	 * onResult with the server's appId.
    	 */
    	private IWXAPI wxApi;
    	@Override
		public void onLoadingStart() {
			// Calls ViewUtils.setGone with false on loadView while the request runs; onMessage
			// calls it again with true.
			ViewUtils.setGone(loadView, false);
		}

    	@Override
		public void onMessage(Message msg) {
			ViewUtils.setGone(loadView, true);
		}
    	
		@Override
		public void onResult(WeChatPayModel result) {
			         wxApi = WXAPIFactory.createWXAPI(UserRegisterDetailActivity.this, result.appId);
			      if(!wxApi.isWXAppInstalled()){
			    	  Toaster.show(UserRegisterDetailActivity.this, "请安装微信");
			      }else{
			         // The returned appId is registered and also copied into the static
			         // RegisterOrderPayActivity.wxAppId.
			         wxApi.registerApp(result.appId);
			         RegisterOrderPayActivity.wxAppId = result.appId;
			         // Every PayReq field, sign included, is copied unchanged from the server
			         // response, so no signing happens on the device.
			         PayReq req = new PayReq();
			         req.appId = result.appId;
			         req.partnerId = result.partnerId;
			         req.prepayId = result.prepayId;
			         req.nonceStr = result.nonceStr;
			         req.timeStamp = result.timeStamp ;
			         req.packageValue = result.packageValue;
			         req.sign = result.sign;
			         wxApi.sendReq(req);
			    }
			
		}
    	@Override
		public void onClick(View v) {
    		CrashTrail.getInstance().onClickEventEnter(v, UserRegisterDetailActivity.class);
    	       // The empty app id serves only the install check; when WeChat is missing, a toast
    	       // is shown and no request is sent.
    	       wxApi = WXAPIFactory.createWXAPI(UserRegisterDetailActivity.this, "");
    	        if(!wxApi.isWXAppInstalled()){
    	        	Toaster.show(UserRegisterDetailActivity.this, "请安装微信");
    	        }else{
        	   // Sends record_id, the device's local IP and pay_type "2"; the JSON reply is
        	   // wrapped in WeChatPayModel and delivered to onResult above.
        	   String strIp = NetWorkUtils.getLocalIpAddress(UserRegisterDetailActivity.this);
               new RequestBuilder(UserRegisterDetailActivity.this, this)
                  .api("api.wx.app.pay")
                  .param("record_id", detailModel.recordId)
                  .param("ip", strIp)
                  .param("pay_type", "2")
                  .setParse(new RequestBuilder.RequestParse<WeChatPayModel>() {
                          @Override
                          public WeChatPayModel parse(JSONObject json) {
                              return parseModel(json);
                          }
                          private WeChatPayModel parseModel(JSONObject json) {
                              return new WeChatPayModel(json);
                          }
                      }).request();
    	
               // The static payRecordId is set here when the request is issued, not in onResult;
               // Integer.valueOf turns "1024" into 1024 and throws NumberFormatException for a
               // non-numeric recordId.
               WXPayEntryActivity.payRecordId = Integer.valueOf(detailModel.recordId);                   
    	        }
 	}
    }
    
  
}
