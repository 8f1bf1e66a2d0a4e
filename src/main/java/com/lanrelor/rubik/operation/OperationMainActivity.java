/*
 * Acts as the entry screen for the operation queries: the user types a case number and taps submit
 * to open OperationApplyListActivity with it. The input is only checked for emptiness, so any
 * non-empty text, including spaces only, is forwarded unchanged in the "no" extra.
 */
package com.lanrelor.rubik.operation;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanrelor.liuzhourenmin.R;

import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseActivity;

@Instrumented
public class OperationMainActivity extends BaseActivity {

    EditText caseNoInput;

    Button queryButton;

    protected void onCreate(Bundle savedInstanceState) {
        com.bonree.agent.android.harvest.ActivityInfo.startTraceActivity(this.getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_operation_main);
		new HeaderView(this).setTitleText("手术查询");

        // The submit button id comes from com.lanrelor.resource.R, not this module's R, because the
        // layout uses the shared resource id.
        caseNoInput = ButterKnife.findById(this, R.id.et);
        queryButton = ButterKnife.findById(this, com.lanrelor.resource.R.id.submit);
        // The listener reads the field at click time, so edits made after the screen opens are
        // always picked up.
        queryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, OperationMainActivity.class);
                String caseNo = caseNoInput.getText().toString();
                // Example: an empty field shows a short toast and starts nothing, while "12345"
                // starts the list screen with the extra no=12345.
                if (TextUtils.isEmpty(caseNo)) {
                    Toast.makeText(OperationMainActivity.this, "请输入病案号", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(OperationMainActivity.this, OperationApplyListActivity.class);
                    intent.putExtra("no", caseNo);
                    startActivity(intent);
                }
            }
        });

        com.bonree.agent.android.harvest.ActivityInfo.endTraceActivity(this.getClass().getName());
	}

}
