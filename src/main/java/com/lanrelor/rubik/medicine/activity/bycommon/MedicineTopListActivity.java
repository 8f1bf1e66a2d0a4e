/*
 * Shows the top-level medicine category list. onCreate sets the list layout and the header title,
 * then puts a top-level MedicineTopListFragment into the list container. The activity-trace calls
 * bracket onCreate so that its setup is measured as one span.
 */
package com.lanrelor.rubik.medicine.activity.bycommon;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanrelor.rubik.medicine.R;

import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;

@Instrumented
public class MedicineTopListActivity extends BaseFragmentActivity {
    private HeaderView header;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_list_fragment);
        header = new HeaderView(this);
        header.setTitleRes(R.string.medicine_top_title);
        showFragment(MedicineTopListFragment.newTopListInstance(), false);
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    /**
     * Replaces whatever fragment sits in list_container, then commits. onCreate passes false, so
     * no back-stack entry is added and Back leaves the activity rather than popping the list.
     */
    private void showFragment(Fragment fragment, boolean addToBackStack) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.list_container, fragment);
        if (addToBackStack) {
            ft.addToBackStack(null);
        }
        ft.commit();
    }

}
