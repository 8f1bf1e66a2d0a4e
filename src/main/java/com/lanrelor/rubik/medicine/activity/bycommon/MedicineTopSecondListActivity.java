/*
 * Hosts the second level of the medicine category list. It reads the category id and name from the
 * launching intent, titles the header with the name and shows a MedicineTopListFragment built for
 * that id. Both values are Icicle fields: they are saved in onSaveInstanceState and restored on
 * re-creation instead of being read from the intent again.
 */
package com.lanrelor.rubik.medicine.activity.bycommon;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.github.frankiesardo.icepick.annotation.Icicle;
import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.medicine.R;

import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;

@Instrumented
public class MedicineTopSecondListActivity extends BaseFragmentActivity {
    @Icicle
    long classId;
    @Icicle
    String className;
    private HeaderView header;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_list_fragment);
        readIntentExtras(savedInstanceState);
        header = new HeaderView(this);
        header.setTitleText(className);
        showFragment(MedicineTopListFragment.newInstance(classId), false);
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    private void readIntentExtras(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            // A missing class_id gives 0, which is not -1, so the fragment still takes the
            // second-level path, for category 0.
            classId = getIntent().getLongExtra("class_id", 0);
            className = getIntent().getStringExtra("class_name");
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    /**
     * Works like the top-level activity's version: it replaces list_container's fragment and, when
     * called with false, adds no back-stack entry.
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
