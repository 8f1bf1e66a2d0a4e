/*
 * Drives one screen that either registers a new account or resets a forgotten password, picked by
 * the launching intent's action. The fetch-code button opens an input dialog, and its confirm
 * button sends a phone-validation task. That task calls back onCodeSent, which starts a 60-second
 * countdown on the button. Submitting checks phone, password and confirmation locally, then sends
 * either a reset task or a registration task. The activity listens on the event bus only between
 * onResume and onPause, and a registration success event moves on to the login screen carrying the
 * entered phone number.
 */
package com.lanrelor.rubik.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.squareup.otto.Subscribe;
import com.lanrelor.rubik.user.event.RegisterSuccessEvent;
import com.lanrelor.rubik.user.task.PhoneValidTask;
import com.lanrelor.rubik.user.task.ResetPassTask;
import com.lanrelor.rubik.user.task.UserRegisterTask;
import com.yaming.utils.ActivityUtils;
import com.yaming.valid.ValidUtils;

import zj.health.patient.BusProvider;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;
import zj.health.patient.ui.TextWatcherAdapter;
import zj.health.patient.utils.TextWatcherFactory;
import zj.health.patient.utils.Toaster;

@Instrumented
public class UserRegisterActivity extends BaseLoadingActivity implements SimpleDialogClickListener {

    EditText phoneEdit;

    EditText passwordEdit;

    EditText verCodeEdit;
    EditText confirmPassEdit;
    Button submitButton;
    LinearLayout docCodeArea;
    EditText doctorCodeEdit;

    /**
     * Tracks the four required fields together with the submit button; the doctor code field is
     * not added to it.
     */
    private TextWatcherFactory watcherFactory;

    Button fetchCodeButton;

    /**
     * Countdown label format, loaded in initWatchers; onTick fills it with the remaining whole
     * seconds.
     */
    private String fetchCodeFormat;
    /**
     * Kept so onDestroy can cancel the running countdown; each startCountdown replaces it with a
     * new timer.
     */
    private TimeCount timer;


    /**
     * Set while the countdown runs; phone edits and onResume then leave the fetch button alone, so
     * they cannot re-enable it mid-countdown.
     */
    boolean counting = false;

    /**
     * The value "forget_pswd" selects reset mode throughout this class; any other value, null
     * included, means registration.
     */
    private String action;
    private SimpleDialogFragment dialogFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_user_register);
        // Must be read before initViews, which uses it for the title and the button label.
        action = getIntent().getAction();
        initViews();
        // Created after the views exist, because initWatchers hands both the views and the factory
        // to each other.
        watcherFactory = new TextWatcherFactory();
        initWatchers();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    private void initViews() {
        docCodeArea = ButterKnife.findById(this, R.id.area_doc_code);
        doctorCodeEdit = ButterKnife.findById(this, R.id.user_doctor_code);
        // The doctor code field is shown only in queue mode. submit() sends its value under the
        // same flag.
        if (UserCenterActivity.queueEnabled) {
            docCodeArea.setVisibility(View.VISIBLE);
        }
        fetchCodeButton = ButterKnife.findById(this, R.id.user_config_num);
        phoneEdit = ButterKnife.findById(this, R.id.user_phone);
        passwordEdit = ButterKnife.findById(this, R.id.user_pass);
        verCodeEdit = ButterKnife.findById(this, R.id.user_ver);
        confirmPassEdit = ButterKnife.findById(this, R.id.user_config_pass);
        submitButton = ButterKnife.findById(this, R.id.submit);
        HeaderView view = new HeaderView(this);
        // In reset mode the submit button is relabelled and submit() sends a reset request
        // instead of a registration.
        if ("forget_pswd".equals(action)) {
            view.setTitleRes(R.string.user_forget_pass);
            submitButton.setText(R.string.submit);
        } else {
            view.setTitleRes(R.string.user_register_title);
        }
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, UserRegisterActivity.class);
                submit();
            }
        });
        fetchCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, UserRegisterActivity.class);
                requestVerifyCode();
            }
        });
    }

    private void initWatchers() {
        fetchCodeFormat = getString(R.string.user_next_times);
        watcherFactory
                .add(phoneEdit)
                .add(verCodeEdit)
                .add(passwordEdit)
                .add(confirmPassEdit)
        ;
        watcherFactory.setSubmitButton(submitButton);

        // Kept apart from the factory because this watcher drives the fetch-code button, not the
        // submit button.
        phoneEdit.addTextChangedListener(phoneWatcher);
    }

    /**
     * A field initializer runs during construction, before onCreate, so the watcher already exists
     * when initWatchers attaches it.
     */
    private TextWatcher phoneWatcher = new TextWatcherAdapter() {
        @Override
        public void afterTextChanged(Editable s) {
            if (!counting) {
                refreshFetchButton();
            }
        }
    };

    /**
     * Any text at all enables the button; the phone format is checked only when the button is
     * pressed.
     */
    final void refreshFetchButton() {
        fetchCodeButton.setEnabled(isPhoneFilled());
    }

    private boolean isPhoneFilled() {
        return !TextUtils.isEmpty(phoneEdit.getText());
    }

    public void submit() {
        // Checks run in order and stop at the first failure, so only one toast shows; a valid
        // phone with mismatched passwords reports only the mismatch.
        if (!ValidUtils.isPhone(phoneEdit.getText().toString())) {
            Toaster.show(UserRegisterActivity.this, R.string.valid_phone);
            return;
        } else if (!ValidUtils.isPassword(passwordEdit.getText().toString())) {
            Toaster.show(UserRegisterActivity.this, R.string.valid_pass);
            return;
        } else if (!ValidUtils.isSame(passwordEdit.getText().toString(), confirmPassEdit.getText().toString())) {
            Toaster.show(UserRegisterActivity.this, R.string.valid_pass_same);
            return;
        } else if ("forget_pswd".equals(action)) {
            ResetPassTask task = new ResetPassTask(this, this);
            // The reset task takes phone, code, password in that order, while the registration
            // task below takes phone, password, code.
            task.setResetParams(phoneEdit.getText().toString(), verCodeEdit.getText().toString(), passwordEdit.getText().toString());
            task.request();
        } else {
            UserRegisterTask task = new UserRegisterTask(this, this);
            task.setCredentials(phoneEdit.getText().toString(), passwordEdit.getText().toString(), verCodeEdit.getText().toString());
            // The doctor code is not validated; an empty field is sent as an empty string.
            if (UserCenterActivity.queueEnabled) {
                task.setDoctor(doctorCodeEdit.getText().toString());
            }
            task.request();
        }
    }

    public void requestVerifyCode() {
        // Only the phone format is checked here; nothing goes to the server until the dialog's
        // right button is pressed.
        if (!ValidUtils.isPhone(phoneEdit.getText().toString())) {
            Toaster.show(UserRegisterActivity.this, R.string.valid_phone);
        } else {
            dialogFragment = SimpleDialogFragment.newInstance(UserRegisterActivity.this);
            dialogFragment.setTitle("验证码");
            dialogFragment.setShowInput(true);
            dialogFragment.show(getFragmentManager());
        }
    }

    @Override
    public void onLeftButtonClick(SimpleDialogFragment dialog) {
        // Closes the dialog kept from requestVerifyCode without sending anything.
        dialogFragment.dismiss();
    }

    @Override
    public void onRightButtonClick(SimpleDialogFragment dialog, String inputCode, String uid) {
        // The phone is read again at confirm time, so an edit made while the dialog was open is
        // the number that gets validated.
        String phone = phoneEdit.getText().toString();

        // Type "1" is sent in reset mode and "0" for registration; the dialog's code and uid are
        // passed on unchanged.
        if ("forget_pswd".equals(action)) {
            new PhoneValidTask(UserRegisterActivity.this, UserRegisterActivity.this).setValidParams(phone, "1", inputCode, uid).request();
        } else {
            new PhoneValidTask(UserRegisterActivity.this, UserRegisterActivity.this).setValidParams(phone, "0", inputCode, uid).request();
        }
    }

    /**
     * Casts whatever result reaches this listener to a String and passes it to onValidated.
     */
    @Override
    public void onResult(Object o) {
        onValidated((String) o);
    }

    public void onValidated(String message) {
    }

    /**
     * Called by PhoneValidTask after a successful request; the message is ignored and only the
     * countdown starts.
     */
    public void onCodeSent(String message) {
        startCountdown();
    }

    public void startCountdown() {
        // 60000 ms in 1000 ms steps gives roughly one label update per second for a minute.
        timer = new TimeCount(60000, 1000);
        timer.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops later ticks from touching this activity's views after it is destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * 计时器的逻辑实现，实现了按钮的倒计时变化
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Re-enables the button whatever the phone field holds and clears counting, so later
            // phone edits govern the button again.
            fetchCodeButton.setEnabled(true);
            fetchCodeButton.setText(R.string.user_fetch_ver);
            counting = false;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Every tick disables the button and sets counting, so a phone edit during the
            // countdown cannot re-enable it.
            fetchCodeButton.setEnabled(false);
            counting = true;
            // Integer division drops the fraction: 45300 ms left shows 45.
            fetchCodeButton.setText(String.format(fetchCodeFormat, String.valueOf(millisUntilFinished / 1000)));

        }
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        // Registering here and unregistering in onPause means a success event is delivered only
        // while this screen is in the foreground.
        BusProvider.getInstance().register(this);
        // Re-evaluates the submit and fetch buttons against whatever the fields hold on return; the
        // fetch button is left to a running countdown.
        watcherFactory.check();
        if (!counting) {
            refreshFetchButton();
        }
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    @Override
    protected void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
        BusProvider.getInstance().safeUnregister(this);
    }

    /**
     * Opens the login screen with the entered phone under the "phone" extra, then finishes so Back
     * does not return to the filled form.
     */
    @Subscribe
    public void success(RegisterSuccessEvent event) {
        ActivityUtils.startActivity(this, LoginActivity.class, new ActivityUtils.OnIntentPutListener() {
            @Override
            public void put(Intent intent) {
                intent.putExtra("phone", phoneEdit.getText().toString());
            }
        });
        finish();
    }
}
