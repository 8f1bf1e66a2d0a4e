/*
 * Hosts PossiableDiseaseFragment in R.layout.layout_list_fragment under a header titled with the
 * possible-disease string. The symptom and question-option id lists come from the launching
 * intent, or from saved state on recreation, and are passed into the fragment's arguments. The
 * body of onCreate sits between start and end trace calls.
 */
package com.lanrelor.rubik.symptom;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.github.frankiesardo.icepick.bundle.Bundles;

import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;

@Instrumented
public class PossibleDiseaseListActivity extends BaseFragmentActivity {

    String symptomIds;

    String questionOptionIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_list_fragment);
        new HeaderView(this).setTitleRes(R.string.symptom_possible_disease).setTarget(SymptomCheckActivity.class, true);
        // Must run before the fragment is created below, because newInstance reads the two fields.
        restoreState(savedInstanceState);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace runs on every onCreate, so after recreation a new fragment built from the
        // current field values takes over the container.
        transaction.replace(R.id.list_container, PossiableDiseaseFragment.newInstance(symptomIds, questionOptionIds));
        transaction.commit();

        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            // getStringExtra returns null when the launching intent lacks a key, and that null is
            // passed on to the fragment.
            symptomIds = getIntent().getStringExtra("symptom_id_list");
            questionOptionIds = getIntent().getStringExtra("question_option_id_list");
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }
}
