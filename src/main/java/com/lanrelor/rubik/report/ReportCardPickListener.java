/*
 * Sends the user from the report search to the card manager, opened by class name with the action
 * "report".
 */
package com.lanrelor.rubik.report;

import android.content.Intent;
import android.view.View;

import com.lanrelor.resource.AppContext;

class ReportCardPickListener implements View.OnClickListener {
    /**
     * Used to start the next screen, so the card manager opens on top of the search screen.
     */
    final ReportJYorJCSearchActivity activity;

    ReportCardPickListener(ReportJYorJCSearchActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        Intent intent = new Intent();
        // The target is named only as a string, so it is resolved at click time. A missing class
        // fails inside startActivity, not at build time.
        intent.setClassName(AppContext.getInstance(), "com.lanrelor.rubik.user.TreateCardManagerActivity");
        // The action string is the only data sent; changing it changes what the card manager
        // receives.
        intent.setAction("report");
        this.activity.startActivity(intent);
    }
}
