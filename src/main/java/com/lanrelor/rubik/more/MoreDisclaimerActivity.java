/*
 * Shows a static disclaimer layout under a header titled from a string resource, and
 * MoreMainActivity opens it instead of the web page when AppConfig.isDemo is set.
 */
package com.lanrelor.rubik.more;

import android.os.Bundle;

import com.bonree.agent.android.instrumentation.Instrumented;
import com.umed.rubik.more.R;

import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseActivity;

@Instrumented
public class MoreDisclaimerActivity extends BaseActivity {
    protected void onCreate(Bundle savedInstanceState) {
        com.bonree.agent.android.harvest.ActivityInfo.startTraceActivity(this.getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_more_disclaimer);
		new HeaderView(this).setTitleRes(R.string.more_s);
        com.bonree.agent.android.harvest.ActivityInfo.endTraceActivity(this.getClass().getName());
	}

}
