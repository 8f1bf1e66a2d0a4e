/*
 * Acts as the user section's hub. Depending on AppContext.isLogin it shows either a login button
 * or the user's name with a logout button, and onClick routes each entry tap to a helper. Most
 * helpers first call isLoggedIn, which opens LoginActivity and returns false when nobody is logged
 * in. The public static flags are process-wide switches read here and by UpdateUserInfoActivity to
 * show, hide or block features. Back also starts the app's home activity.
 */
package com.lanrelor.rubik.user;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanrelor.resource.AppConfig;
import com.lanrelor.resource.AppContext;
import com.yaming.utils.ActivityUtils;
import com.yaming.utils.ViewUtils;

import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseActivity;

@Instrumented
public class UserCenterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * initViews reads the visibility flags once at creation, so later changes affect only views
     * built afterwards. The open helpers read their flags on every tap.
     */
    public static boolean appointmentEnabled = true;
    public static boolean treateSignEnabled = false; //true 添加就诊卡号签名
    public static boolean functionEnabled = true; //false 表示功能模块关闭
    public static boolean treateCardManagerEnabled = true; // 就诊卡管理
    public static boolean reportEnabled = true;
    public static boolean queueEnabled = false;
    public static boolean healthRecordsEnabled = false; // 健康档案
    /**
     * UpdateUserInfoActivity reads this flag to show the treatment-card case image.
     */
    public static boolean treateCardCaseEnabled = false;

    Button loginButton;
    TextView nameView;
    Button submitButton;
    TextView bookHistoryView;
    TextView bookHistoryAltView;
    TextView treateCardManagerView;
	TextView healthRecordsView;
    private AppConfig appConfig;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_user_center);
        initViews();
        new HeaderView(this).showHomeButton().setTitleRes(R.string.user_info_center_title);
        // appConfig is set here and first used in onResume, which runs after onCreate.
        appConfig = AppConfig.getInstance(this);
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void initViews() {
        loginButton = ButterKnife.findById(this, R.id.user_center_login);
        loginButton.setOnClickListener(this);
        nameView = ButterKnife.findById(this, R.id.user_center_name);
        nameView.setOnClickListener(this);
        findViewById(R.id.user_change_pass).setOnClickListener(this);
        findViewById(R.id.user_change_user_info).setOnClickListener(this);
        submitButton = ButterKnife.findById(this, R.id.submit);
        submitButton.setOnClickListener(this);
        bookHistoryView = ButterKnife.findById(this, R.id.user_book_history);
        bookHistoryView.setOnClickListener(this);
        bookHistoryAltView = ButterKnife.findById(this, R.id.user_book_history_1);
        bookHistoryAltView.setOnClickListener(this);
        treateCardManagerView = ButterKnife.findById(this, R.id.treate_card_manager);
        treateCardManagerView.setOnClickListener(this);
		healthRecordsView = ButterKnife.findById(this, R.id.user_health_records);
		healthRecordsView.setOnClickListener(this);
        // Visibility is only ever set to VISIBLE here. When a flag is false, the layout's own
        // visibility stands.
        if (treateCardManagerEnabled) {
            treateCardManagerView.setVisibility(View.VISIBLE);
        }
		if (healthRecordsEnabled) {
			healthRecordsView.setVisibility(View.VISIBLE);
		}
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, the home class supplied by AppContext is started.
        ActivityUtils.startActivity(this, ((AppContext) getApplication()).getHomeActivityClass(), null);
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        // The views are toggled on every resume, so returning from LoginActivity reflects the
        // current login state.
        ViewUtils.setGone(loginButton, AppContext.isLogin);
        ViewUtils.setGone(nameView, !AppContext.isLogin);
        ViewUtils.setGone(submitButton, !AppContext.isLogin);
        if (AppContext.isLogin) {
            // The name comes from the encrypted "real_name" that UpdateUserInfoActivity saves.
            // When it is empty or absent, user_info_ok is shown instead.
            String realName = appConfig.getDecryptedValue("real_name");
            if (TextUtils.isEmpty(realName)) {
                nameView.setText(R.string.user_info_ok);
            } else {
                nameView.setText(realName);
            }
        }
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    /**
     * This check has a side effect. When nobody is logged in it starts LoginActivity and returns
     * false, so callers simply skip their action. For example, tapping change password while
     * logged out opens the login screen.
     */
    private boolean isLoggedIn() {
        if (!AppContext.isLogin) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            return false;
        }
        return true;
    }

    /**
     * Only the in-memory login state and the "auto_login" value are changed, and the screen then
     * closes rather than refreshing its views.
     */
    private void logout() {
        AppConfig appConfig = AppConfig.getInstance(this);
        AppContext.isLogin = false;
        AppContext.loginInfo = null;
        appConfig.putValue("auto_login", "0");
        finish();
    }

    private void openUserInfo() {
        if (isLoggedIn()) {
            Intent intent = new Intent(UserCenterActivity.this, UpdateUserInfoActivity.class);
            startActivity(intent);
        }
    }

    private void openChangePass() {
        if (isLoggedIn()) {
            Intent intent = new Intent(UserCenterActivity.this, UpdatePassActivity.class);
            startActivity(intent);
        }
    }

    private void openBooking() {
        // The functionEnabled check comes before the login check, so a logged-out user who taps
        // this sees the tip rather than the login screen.
        if (!functionEnabled) {
            Toast.makeText(this, R.string.function_tip, Toast.LENGTH_SHORT).show();
        } else {
            if (isLoggedIn()) {
                Intent intent = new Intent();
                // The target is named by a class-name string from AppConfig, so no class reference
                // to it is needed here.
                intent.setComponent(new ComponentName(this, AppConfig.registerHistoryActivityName));
                startActivity(intent);
            }
        }
    }

    private void login() {
        // The boolean is ignored. Only the side effect of opening the login screen is wanted.
        isLoggedIn();
    }

    private void openTreateCardManager() {
        if (isLoggedIn()) {
            // The flag is checked after login, so a logged-out tap opens login even when this
            // feature is off.
            if (treateCardManagerEnabled) {
                Intent intent = new Intent(this, TreateCardManagerActivity.class);
                startActivity(intent);
            }
        }
    }

	private void openHealthRecords() {
		if (isLoggedIn()) {
			if (healthRecordsEnabled) {
				Intent intent = new Intent();
				// The activity is opened by its class-name string, so this code holds no
				// compile-time reference to it.
				intent.setComponent(new ComponentName(this, "com.lanrelor.rubik.healthrecords.activity.HealthRecordsMainActivity"));
				startActivity(intent);
			}
		}
	}

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v,this);
        int id = v.getId();
        if (id == R.id.user_center_login) {
            login();
        } else if (id == R.id.user_center_name) {
            openUserInfo();
        } else if (id == R.id.submit) {
            logout();
        } else if (id == R.id.user_change_user_info) {
            openUserInfo();
        } else if (id == R.id.user_change_pass) {
            openChangePass();
        } else if (id == R.id.user_book_history) {
            // "reg_type" is written before openBooking runs, so it is set even when the toast or
            // the login path stops the launch. This entry writes "yy" and the other writes "gh".
            AppConfig.getInstance(UserCenterActivity.this).putValue("reg_type", "yy");
            openBooking();
        } else if (id == R.id.user_book_history_1) {
            AppConfig.getInstance(UserCenterActivity.this).putValue("reg_type", "gh");
            openBooking();
        } else if (id == R.id.treate_card_manager) {
            openTreateCardManager();
        } else if (id == R.id.user_health_records) {
			openHealthRecords();
        }
    }

}
