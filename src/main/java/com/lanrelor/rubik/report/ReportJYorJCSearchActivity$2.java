package com.lanrelor.rubik.report;

import android.content.Intent;
import android.view.View;

import com.lanrelor.resource.AppContext;

class ReportJYorJCSearchActivity$2 implements View.OnClickListener {
    final ReportJYorJCSearchActivity activity;

    ReportJYorJCSearchActivity$2(ReportJYorJCSearchActivity reportJYorJCSearchActivity) {
        this.activity = reportJYorJCSearchActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        Intent i = new Intent();
        // The target is named only as a string, so it is resolved at click time. A missing class
        // fails inside startActivity, not at build time.
        i.setClassName(AppContext.getInstance(), "com.lanrelor.rubik.user.TreateCardManagerActivity");
        i.setAction("report");
        this.activity.startActivity(i);
    }
}
