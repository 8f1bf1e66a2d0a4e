/*
 * Confirms a booking or registration for one doctor schedule and submits it. onCreate reads the
 * schedule, doctor and department, pre-fills the patient fields from AppConfig and asks API
 * "G002005" for time slots. onResult handles both the slot reply, which fills the spinner, and the
 * RegisterResult after submit, which opens UserRegisterDetailActivity. The config value "reg_type"
 * equal to "yy" selects the booking layout, title and cancel message; any other value selects the
 * registration variant. A TextWatcher keeps the submit button enabled only while the required
 * fields are filled.
 */
package com.lanrelor.rubik.registration;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.github.frankiesardo.icepick.annotation.Icicle;
import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.liuzhourenmin.wxapi.WXPayEntryActivity;
import com.lanrelor.resource.AppConfig;
import com.lanrelor.rubik.registration.model.ListItemRegisterDoctorSchedule;
import com.lanrelor.rubik.registration.model.RegisterResult;
import com.lanrelor.rubik.registration.task.RegisterTask;
import com.yaming.valid.ValidUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;
import zj.health.patient.ui.RequestBuilder;
import zj.health.patient.ui.TextWatcherAdapter;
import zj.health.patient.utils.Toaster;

@Instrumented
public class RegisterActivity extends BaseLoadingActivity<Object> implements View.OnClickListener {

    TextView subDateView;
    TextView subTimeView;
    TextView deptView;
    TextView doctorNameView;
    TextView feeView;
    LinearLayout cardLayout;
    @Icicle
    String doctorName;
    @Icicle
    String deptName;
    @Icicle
    ListItemRegisterDoctorSchedule schedule;
    Spinner timeSpinner;

    /**
     * Set to "1" or "2" in initViews and sent as the "type" parameter.
     */
    String registerType;

    /**
     * The slot array from the "G002005" reply; the spinner position indexes into it.
     */
    JSONArray preList;

    private EditText patientNameEdit;
    private EditText cardEdit;
    private EditText idCardEdit;
    private EditText phoneEdit;
    Button submitButton;
    private AppConfig appConfig;


    /**
     * Runs on every text change and enables submit only while requiredFieldsFilled() holds.
     */
    private TextWatcher textWatcher = new TextWatcherAdapter() {
        @Override
        public void afterTextChanged(Editable s) {
            submitButton.setEnabled(requiredFieldsFilled());
        }
    };
    /**
     * This default is replaced in onCreate by the message for the active "reg_type".
     */
    String dialogMessage = "预约";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        if ("yy".equals(AppConfig.getInstance(this).getValue("reg_type"))) {
            dialogMessage = "是否放弃本次预约？";
            setContentView(R.layout.layout_register);
            new HeaderView(this).setTitleRes(R.string.register_top_title2);
        } else {
            dialogMessage = "是否放弃本次挂号？";
            setContentView(R.layout.layout_register2);
            new HeaderView(this).setTitleText("挂号信息确认");
        }
        // A first launch reads the intent extras, and a recreated activity restores the @Icicle
        // fields instead.
        if (savedInstanceState == null) {
            schedule = (ListItemRegisterDoctorSchedule) getIntent().getSerializableExtra("schedule");
            doctorName = getIntent().getExtras().getString("doctorName");
            deptName = getIntent().getExtras().getString("deptName");
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
        appConfig = AppConfig.getInstance(this);
        // initViews reads schedule, doctorName and deptName, so it must run after they are set.
        initViews();

        // The parser returns the raw JSONObject, which is how onResult tells this reply apart from
        // a RegisterResult.
        new RequestBuilder(this)
                .api("G002005")
                .param("id", schedule.id)
                .setParse(new RequestBuilder.RequestParse() {
                    @Override
                    public Object parse(JSONObject json) {
                        return json;
                    }
                })
                .request();
        ActivityInfo.endTraceActivity(getClass().getName());

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }


    /**
     * The card number is required only while the static RegisterNoteActivity.isRegisterOpen flag
     * is true.
     */
    final boolean requiredFieldsFilled() {

        return !TextUtils.isEmpty(patientNameEdit.getText()) &&
                !TextUtils.isEmpty(idCardEdit.getText()) &&
                !TextUtils.isEmpty(phoneEdit.getText()) &&
                (!RegisterNoteActivity.isRegisterOpen || !TextUtils.isEmpty(cardEdit.getText()));
    }

    private void initViews() {
        timeSpinner = ButterKnife.findById(this, R.id.sp);
        subDateView = ButterKnife.findById(this, R.id.tv_register_sub_date);
        subTimeView = ButterKnife.findById(this, R.id.tv_register_sub_time);
        deptView = ButterKnife.findById(this, R.id.register_submit_doctor_dept);
        doctorNameView = ButterKnife.findById(this, R.id.register_submit_doctor_name);
        feeView = ButterKnife.findById(this, R.id.register_submit_doctor_fee);
        subDateView.setText(schedule.preDate);
        subTimeView.setText(schedule.amPmFlag);
        deptView.setText(deptName);
        doctorNameView.setText(doctorName);
        feeView.setText(Html.fromHtml("<font color='#FF8C00'>" + schedule.clinicFee + "元</font>"));
        findViewById(R.id.header_left_small).setOnClickListener(this);

        patientNameEdit = ButterKnife.findById(this, R.id.register_patient_name);
        cardEdit = ButterKnife.findById(this, R.id.register_patient_card);
        idCardEdit = ButterKnife.findById(this, R.id.register_patient_idcard);
        phoneEdit = ButterKnife.findById(this, R.id.register_patient_phone);
        cardLayout = ButterKnife.findById(this, R.id.ll_card);
        submitButton = ButterKnife.findById(this, R.id.submit);
        // Submit starts disabled, and the TextWatcher enables it once the fields are filled.
        submitButton.setEnabled(false);
        ButterKnife.findById(this, R.id.submit).setOnClickListener(this);

        // The watcher is attached before the name is pre-filled, so setting the text re-evaluates
        // submit.
        patientNameEdit.addTextChangedListener(textWatcher);
        patientNameEdit.setText(appConfig.getValue(
                "c_name"));
        // A stored card value starting with "v" is shown as a fixed label instead of the value.
        if (appConfig.getValue("c_t_card").startsWith("v")) {
            cardEdit.setText("虚拟卡");
        } else {
            cardEdit.setText(appConfig.getValue(
                    "c_t_card"));
        }

        // A stored card selects type "1" and shows the card row; without one, type "2" is used and
        // the row is hidden. This also sets the static flag that requiredFieldsFilled() reads, so it must
        // run before the checks below.
        if (!TextUtils.isEmpty(appConfig.getValue(
                "c_t_card"))) {
            registerType = "1";
            RegisterNoteActivity.isRegisterOpen = true;
            cardLayout.setVisibility(View.VISIBLE);
        } else {
            registerType = "2";
            RegisterNoteActivity.isRegisterOpen = false;
            cardLayout.setVisibility(View.GONE);
        }
        // The card watcher is added after the card text is set, but the later setText calls on the
        // ID and phone fields still re-check submit.
        cardEdit.addTextChangedListener(textWatcher);
        idCardEdit.addTextChangedListener(textWatcher);
        idCardEdit.setText(appConfig.getValue(
                "c_id_card"));
        phoneEdit.addTextChangedListener(textWatcher);
        phoneEdit.setText(appConfig.getValue(
                "c_phone"));

        // A stored name makes all four patient fields read-only by removing their key listeners.
        if (!TextUtils.isEmpty(appConfig.getValue(
                "c_name"))) {
            patientNameEdit.setKeyListener(null);
            cardEdit.setKeyListener(null);
            idCardEdit.setKeyListener(null);
            phoneEdit.setKeyListener(null);
        }

    }

    private void submitRegister() {
        if (schedule != null) {


            // A name shorter than two characters is rejected before the ID card and phone checks.
            if (patientNameEdit.getText().toString().length() < 2) {
                Toaster.show(this, "请输入正确名字");
            }
            // 身份证校验
            else if (!ValidUtils.isValidIdCard(idCardEdit)) {
                Toaster.show(this, R.string.valid_idcard);
            }
            // 手机号校验
            else if (!ValidUtils.isValidPhone(phoneEdit.getText().toString())) {
                Toaster.show(this, R.string.valid_phone);
            }

            // 号源为空的判断
            else if (TextUtils.isEmpty((String) timeSpinner.getSelectedItem())) {
                Toaster.show(this, "暂无号源");
            } else {


                RegisterTask task = new RegisterTask(this, this);
                Map<String, Object> map = new HashMap<>();
                // preTimes was built from preList in the same order, so the spinner position picks
                // the matching entry's "pre_id".
                map.put("pre_id", preList.optJSONObject(timeSpinner.getSelectedItemPosition()).optString("pre_id"));
                map.put("name", patientNameEdit.getText().toString());
                map.put("phone", phoneEdit.getText().toString());
                map.put("id_card", idCardEdit.getText().toString());
                // Sex comes from the ID character at index 16: odd means "男" and even means "女";
                // for example, "3" gives "男".
                map.put("sex", Integer.parseInt(idCardEdit.getText().toString().substring(16, 17)) % 2 == 0 ? "女" : "男");
                map.put("card_value", appConfig.getValue("c_cv"));
                map.put("type", registerType);
                task.putParams(map);
                task.request();
            }
        }
    }

    @Override
    public void onResult(Object result) {
        // Both "reg_type" branches open the detail screen with type 1 and the new id; only the
        // registration branch also sets WXPayEntryActivity.fromRegister.
        if (result instanceof RegisterResult) {
            RegisterResult registerResult = (RegisterResult) result;
            if ("yy".equals(AppConfig.getInstance(this).getValue("reg_type"))) {
                Intent intent = new Intent(this, UserRegisterDetailActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("id", registerResult.id);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, UserRegisterDetailActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("id", registerResult.id);
                startActivity(intent);
                WXPayEntryActivity.fromRegister = true;
            }

        } else {
            // Any result other than a RegisterResult is taken to be the "G002005" JSONObject; each
            // "list" entry's "pre_time" becomes one spinner label.
            JSONArray array = ((JSONObject) result).optJSONArray("list");
            preList = array;
            String[] preTimes = new String[array.length()];
            for (int i = 0; i < array.length(); i++) {
                preTimes[i] = array.optJSONObject(i).optString("pre_time");
            }

            ArrayAdapter<String> timeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, preTimes);
            timeSpinner.setAdapter(timeAdapter);
        }
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        // Clicks on the admit-date view are ignored; submit and the header back button are
        // handled.
        if (v.getId() != R.id.register_submit_doctor_admit_date) {
            if (v.getId() == R.id.submit) {
                submitRegister();
            } else if (v.getId() == R.id.header_left_small) {
                showCancelDialog();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation instead of closing the screen at once.
        showCancelDialog();
    }

    /**
     * The cancel button closes only the dialog, and the OK button finishes the activity.
     */
    private void showCancelDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.tip);
        builder.setMessage(dialogMessage);
        builder.setNegativeButton(R.string.tip_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(R.string.tip_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.create().show();
    }

}
