/*
 * Hosts a SequenceListFragment in list_container and passes on the "patientId" extra it was
 * started with. The fragment does the loading and display.
 */
package com.lanrelor.rubik.registration;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;

import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;

/**
 * 叫号查询列表界面
 */
@Instrumented
public class SequenceNumListActivity extends BaseFragmentActivity {

    private SequenceListFragment listFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_list_fragment);

        HeaderView headerView = new HeaderView(this);
        headerView.setTitleText("候诊叫号查询");

        initFragment();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    private void initFragment() {
        // The extra is forwarded as is, so a missing "patientId" reaches the fragment as null.
        listFragment = SequenceListFragment.newInstance(getIntent().getStringExtra("patientId"));
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace drops whatever fragment already sits in list_container. When onCreate runs
        // again, a fresh fragment takes the old one's place instead of stacking on it.
        ft.replace(R.id.list_container, listFragment);
        ft.commit();
    }
}
