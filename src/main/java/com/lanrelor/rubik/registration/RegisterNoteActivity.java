/*
 * Registration notice screen whose buttons depend on the menu type passed in the "meun" extra.
 * Type 2 shows submit_1 and submit_1_1 with one pair of note texts. Any other value shows submit_3
 * and submit_3_1 with another pair and a fixed title. Each action first passes checkLogin, which
 * starts the configured login activity when nobody is logged in. Registration types 1 and 3 open
 * patient-card selection with different actions. Types 2 and 4 open the department list after
 * resetting the stored patient fields.
 */
package com.lanrelor.rubik.registration;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanrelor.resource.AppConfig;
import com.lanrelor.resource.AppContext;
import com.yaming.utils.ViewUtils;

import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseActivity;
import zj.health.patient.utils.Utils;

@Instrumented
public class RegisterNoteActivity extends BaseActivity implements View.OnClickListener
{
	/**
	 * Public static flags; of these, only isSubmitTwoVisible is read in this class.
	 */
	public static boolean isRegisterOpen = false;
	public static boolean isClinicOpen = false;
	public static boolean isPayEnabled = false;
	public static boolean isSubmitTwoVisible = false;
	public static boolean isNoteEnabled = true;
	TextView noteView, noteMoreView;
	View moreView;
	ImageView openIcon;
	int menuType;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_register_note);
		// The key is spelled "meun". A missing extra gives 0, which takes the non-2 branch.
		menuType = getIntent().getIntExtra("meun", 0);
		new HeaderView(this).showHomeButton().setTitleRes(Utils.getAttrResId(this, R.attr.register_title));
		initViews();
		ActivityInfo.endTraceActivity(getClass().getName());
	}

	private void initViews()
	{
		// submit_2 becomes visible only when the flag is set, but its click listener is attached
		// in every case.
		if (isSubmitTwoVisible)
			findViewById(R.id.register_note_submit_2).setVisibility(View.VISIBLE);
		noteView = ButterKnife.findById(this, R.id.register_note);
		// noteMoreView and moreView point at the same view, so toggleMore shows and hides the text
		// set here.
		noteMoreView = ButterKnife.findById(this, R.id.register_note_more);
		moreView = ButterKnife.findById(this, R.id.register_note_more);
		openIcon = ButterKnife.findById(this, R.id.register_note_open);
		// Only menuType 2 wires types 1 and 2. Every other value wires types 3 and 4 and hides the
		// opposite pair.
		if (menuType == 2)
		{
			ButterKnife.findById(this, R.id.register_note_submit_1).setOnClickListener(this);
			ButterKnife.findById(this, R.id.register_note_submit_1_1).setOnClickListener(this);
			ButterKnife.findById(this, R.id.register_note_submit_3).setVisibility(View.GONE);
			ButterKnife.findById(this, R.id.register_note_submit_3_1).setVisibility(View.GONE);

			noteView.setText(R.string.res_register_note);
			noteMoreView.setText(R.string.res_register_note_more);
		}
		else
		{
			ButterKnife.findById(this, R.id.register_note_submit_1).setVisibility(View.GONE);
			ButterKnife.findById(this, R.id.register_note_submit_1_1).setVisibility(View.GONE);
			ButterKnife.findById(this, R.id.register_note_submit_3).setOnClickListener(this);
			ButterKnife.findById(this, R.id.register_note_submit_3_1).setOnClickListener(this);
			// A second HeaderView replaces the attribute-based title set in onCreate with fixed
			// text.
			new HeaderView(this).showHomeButton().setTitleText("手机挂号");
			noteView.setText(R.string.gh_note);
			noteMoreView.setText(R.string.gh_note_m);
		}
		ButterKnife.findById(this, R.id.register_note_submit_2).setOnClickListener(this);
		ButterKnife.findById(this, R.id.register_note_open).setOnClickListener(this);
	}

	@Override
	public void onClick(View view)
	{
		CrashTrail.getInstance().onClickEventEnter(view, this);
		// Button to type: submit_1 gives 1, submit_1_1 gives 2, submit_3 gives 3 and submit_3_1
		// gives 4.
		if (view.getId() == R.id.register_note_submit_1)
		{
			selectRegisterType(1);
		}
		else if (view.getId() == R.id.register_note_submit_1_1)
		{
			selectRegisterType(2);
		}
		else if (view.getId() == R.id.register_note_submit_3)
		{
			selectRegisterType(3);
		}
		else if (view.getId() == R.id.register_note_submit_3_1)
		{
			selectRegisterType(4);
		}
		else if (view.getId() == R.id.register_note_submit_2)
		{
			openSequenceNumList();
		}
		else if (view.getId() == R.id.register_note_open)
		{
			toggleMore();
		}
	}

	private void selectRegisterType(int type)
	{
		// When not logged in, the only effect is the redirect to login; the selected action is
		// dropped.
		if (checkLogin())
		{
			Intent intent = new Intent();
			AppConfig appConfig = AppConfig.getInstance(getApplicationContext());
			switch (type)
			{
			case 1: // 选择专家就诊人
				// The target is named by class name string, so a rename of that activity is not
				// caught at compile time.
				intent.setClassName(AppContext.getContext(), "com.lanrelor.rubik.user.TreateCardManagerActivity");
				intent.setAction("select_treate_expert");
				startActivity(intent);
				break;
			case 2: // 挂号专家
				intent = new Intent(this, RegisterDepartListActivity.class);
				startActivity(intent);
				// Written right after startActivity, but still before the new activity runs,
				// because it starts only after this click handler returns. Types 2 and 4 differ
				// only in the reg_type value.
				appConfig.putValue("reg_type", "yy");
				// The c_ fields are blanked so no patient details from an earlier session carry
				// over.
				appConfig.putValue("c_name", "");
				appConfig.putValue("c_t_card", "");
				appConfig.putValue("c_id_card", "");
				appConfig.putValue("c_phone", "");
				break;
			case 3: // 选择普通就诊人
				intent.setClassName(AppContext.getContext(), "com.lanrelor.rubik.user.TreateCardManagerActivity");
				intent.setAction("select_treate_normal");
				startActivity(intent);
				break;
			case 4: // 挂号普通
				intent = new Intent(this, RegisterDepartListActivity.class);
				startActivity(intent);
				appConfig.putValue("reg_type", "gh");
				appConfig.putValue("c_name", "");
				appConfig.putValue("c_t_card", "");
				appConfig.putValue("c_id_card", "");
				appConfig.putValue("c_phone", "");
				break;
			}

		}
	}

	private void openSequenceNumList()
	{
		if (checkLogin())
		{
			Intent intent = new Intent(this, SequenceNumListActivity.class);
			startActivity(intent);
		}
	}

	private void toggleMore()
	{
		// Visible text is hidden and the icon set to "open". Otherwise the text is shown and the
		// icon set to "close".
		if (moreView.getVisibility() == View.VISIBLE)
		{
			ViewUtils.setGone(moreView, true);
			openIcon.setImageResource(R.drawable.btn_register_note_open_selector);
		}
		else
		{
			ViewUtils.setGone(moreView, false);
			openIcon.setImageResource(R.drawable.btn_register_note_close_selector);
		}
	}

	private boolean checkLogin()
	{
		if (AppContext.isLogin)
		{
			return true;
		}
		else
		{
			Intent intent = new Intent();
			// The login screen is named by AppConfig.loginActivityName and is told where it came
			// from with from = 1.
			intent.setComponent(new ComponentName(this, AppConfig.loginActivityName));
			intent.putExtra("from", 1);
			startActivity(intent);
		}
		// Returned after the redirect, so callers skip their action.
		return false;
	}

}
