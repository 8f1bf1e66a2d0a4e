/*
 * Shows the online payment success screen with its title. It extends the loading base class for
 * PaySuccessResultModel and injects views with ButterKnife. Its onResult does nothing, and its
 * onClick only records the click, so no result data reaches the layout.
 */
package com.lanrelor.rubik.querypay;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanrelor.rubik.querypay.model.PaySuccessResultModel;

import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;

@Instrumented
public class PaySuccessActivity extends BaseLoadingActivity<PaySuccessResultModel> implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.layout_pay_success);
        // Injection must come after setContentView so the views exist to bind.
        ButterKnife.inject(this);
        new HeaderView(this).setTitleRes(R.string.title_pay_online_success);
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    /**
     * Empty, so any loaded result is ignored.
     */
    @Override
    public void onResult(PaySuccessResultModel model) {

    }

    /**
     * Apart from recording the click, no view id is handled.
     */
    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
    }
}
