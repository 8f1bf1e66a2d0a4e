/*
 * Shows one bound card's name, ID card, card number and phone, all read from the "data" Parcelable
 * extra, and lets the user unbind it. The button opens a confirmation dialog whose
 * TreateCardUnbindListener is given this activity. After a successful unbind, onResult sets
 * RESULT_OK and finishes. The manager's onActivityResult takes that result, under request code
 * 1000, as the signal to drop the selected row.
 */
package com.lanrelor.rubik.user;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanrelor.rubik.user.utils.UserUtils;

import zj.health.patient.InstanceStateHelper;
import zj.health.patient.HeaderView;
import zj.health.patient.ViewInjector;
import zj.health.patient.activitys.base.BaseLoadingActivity;
import zj.health.patient.model.TreateCardModel;
import zj.health.patient.utils.Toaster;

@Instrumented
public class TreateCardDetailActivity extends BaseLoadingActivity<String> implements View.OnClickListener {

    TextView nameView;
    TextView idCardView;
    TextView treateCardView;
    TextView phoneView;

    TreateCardModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        InstanceStateHelper.restore(this, savedInstanceState);
        setContentView(R.layout.layout_treate_card_detail);
        initViews();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void initViews() {
        // The extra must be present, because the model's fields are read directly below. A missing
        // extra fails at the first setText.
        model = getIntent().getParcelableExtra("data");
        new HeaderView(this).setTitleRes(R.string.treate_card_detail_title);
        nameView = (TextView) ViewInjector.findView(this, R.id.name);
        idCardView = (TextView) ViewInjector.findView(this, R.id.id_card);
        treateCardView = (TextView) ViewInjector.findView(this, R.id.treate_card);
        phoneView = (TextView) ViewInjector.findView(this, R.id.phone);
        ViewInjector.findView(this, R.id.submit).setOnClickListener(this);
        nameView.setText(model.name);
        idCardView.setText(model.idCard);
        treateCardView.setText(model.treateCard);
        phoneView.setText(model.phone);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        InstanceStateHelper.save(this, outState);
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        // The dialog is shown on every click. The submit view is the only one given this listener.
        UserUtils.createConfirmDialog(this, new TreateCardUnbindListener(this)).show();
    }

    @Override
    public void onResult(String result) {
        Toaster.show(this, R.string.tip_unbind_success);
        // RESULT_OK is the value the manager checks before removing the row at its
        // selectedPosition.
        setResult(RESULT_OK);
        this.finish();
    }
}
