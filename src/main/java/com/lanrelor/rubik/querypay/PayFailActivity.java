/*
 * Shows the payment-failed screen, which has no data. The submit button, the small header-left
 * button and the system back key all call goBack, which finishes the activity and returns to
 * whatever screen is below it.
 */
package com.lanrelor.rubik.querypay;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;

import zj.health.patient.activitys.base.BaseFragmentActivity;

@Instrumented
public class PayFailActivity extends BaseFragmentActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.layout_pay_fail);
        setListeners();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    //setup listeners
    private void setListeners() {
        Button submitView = (Button) findViewById(R.id.submit);
        findViewById(R.id.header_left_small).setOnClickListener(this);
        submitView.setOnClickListener(this);
    }

    /**
     * Goes through goBack so the back key does the same thing as the two buttons.
     */
    @Override
    public void onBackPressed() {
        goBack();
    }

    private void goBack() {
        finish();
    }

    /**
     * Both ids lead to the same goBack; any other view does nothing after the click is recorded.
     */
    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.submit) {
            goBack();
        }else if (id == R.id.header_left_small) {
            goBack();
        }
    }
}
