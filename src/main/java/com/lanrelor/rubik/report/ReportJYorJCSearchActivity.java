/*
 * Sets up the search screen: a header titled from report_search and one submit button whose click
 * handler is a ReportCardPickListener.
 */
package com.lanrelor.rubik.report;

import android.os.Bundle;

import butterknife.ButterKnife;

import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseActivity;

/**
 * Report search, opened from the home menu: its button opens the card manager, where choosing a
 * card lists that patient's reports.
 */
public class ReportJYorJCSearchActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_report_search);
        new HeaderView(this).setTitleRes(R.string.report_search);
        // The listener holds this activity and starts the card manager from it.
        ButterKnife.findById(this, R.id.submit).setOnClickListener(new ReportCardPickListener(this));
    }
}
