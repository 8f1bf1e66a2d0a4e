/*
 * An Activity despite its name: it inflates pay_fragment_main, registers itself with
 * PayUtils.addActivity and, on a fresh start, puts the cashier desk into main_content.
 */
package com.mirolio.pay.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;

import com.mirolio.pay.Lzutil.PayUtils;
import com.mirolio.pay.activity.PayModeActivity;
import com.mirolio.pay.activity.ResourceHelper;

/**
 * The plug-in's screen, started by PayUtils.startPay with the payment's bundle. Its pages are
 * fragments in main_content; the first, the cashier desk, is the only back stack entry when the
 * user backs out, so back there asks whether to give up.
 */
public class MainFragment extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceHelper.getResourceId(this, "layout", "pay_fragment_main"));
		PayUtils.addActivity(this);
		// Skipped on recreation, when the FragmentManager restores the saved fragments itself;
		// adding again would stack a second cashier desk.
		if (savedInstanceState == null) {
			Fragment fragment = new PayModeActivity();
			// The launch intent's extras become the Bundle that the cashier desk and every later
			// page share.
			fragment.setArguments(getIntent().getExtras());
			getFragmentManager().beginTransaction()
					.replace(ResourceHelper.getResourceId(this, "id", "main_content"), fragment, "mode")
					.addToBackStack(null).commit();
		}
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called, so nothing happens on back beyond what
		// handleBackPress does.
		PayUtils.handleBackPress(this);
	}
}
