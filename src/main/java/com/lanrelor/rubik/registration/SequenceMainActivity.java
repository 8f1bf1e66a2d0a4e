/*
 * Collects a visit-card number and opens the call-number list for it. The number can be typed, or
 * picked from TreateCardManagerActivity. That screen is started by class name with action
 * "select_treate_card" and request code 101. onActivityResult fills the input from the returned
 * TreateCardModel. Submit validates the input and starts SequenceNumListActivity with the text as
 * "patientId".
 */
package com.lanrelor.rubik.registration;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;

import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;
import zj.health.patient.model.TreateCardModel;
import zj.health.patient.utils.Toaster;

/**
 * 叫号查询主界面
 */
@Instrumented
public class SequenceMainActivity extends BaseFragmentActivity implements View.OnClickListener {

    private EditText patientIdInput;    //就诊卡输入框
    private ImageButton userChooseButton;   //选择就诊人
    private Button submitButton;    //查询按钮

    /**
     * Holds the id of the last picked card. searchSequence ignores it and reads the input box, so
     * a typed edit after picking wins.
     */
    private String patientId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sequence_main);

        HeaderView headerView = new HeaderView(this);
        headerView.setTitleRes(R.string.sequence_title)
                .showBackButton();

        initViews();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    private void initViews() {
        patientIdInput = ButterKnife.findById(this, R.id.et_patient_id);
        userChooseButton = ButterKnife.findById(this, R.id.ivbtn_user_choose);
        submitButton = ButterKnife.findById(this, R.id.submit);

        userChooseButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 matches the request code used in onClick. A cancelled pick, or any other result
        // code, leaves the input untouched.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            TreateCardModel model = data.getParcelableExtra("data");
            patientId = model.patientId;
            patientIdInput.setText(patientId);
        }
    }

    public void searchSequence() {
        String pId = patientIdInput.getText().toString();
        // TextUtils.isEmpty only catches null or "". A value of only spaces, such as "  ", passes
        // and is sent as the id.
        if (TextUtils.isEmpty(pId)) {
            Toaster.show(this, R.string.tip_no_patient_id);
        } else {
            startActivity(new Intent(SequenceMainActivity.this, SequenceNumListActivity.class).putExtra("patientId", pId));
        }
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        if (v.getId() == R.id.ivbtn_user_choose) {  //选择就诊人/就诊卡
            Intent intent=new Intent();
            // The target is named by a string and not a class literal, so the name must match the
            // manifest entry exactly.
            intent.setClassName(this,"com.lanrelor.rubik.user.TreateCardManagerActivity");
            intent.setAction("select_treate_card");
            startActivityForResult(intent,101);
        } else if (v.getId() == R.id.submit) { //查询叫号
            searchSequence();
        }
    }
}
