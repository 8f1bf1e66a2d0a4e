/*
 * Binds a treatment card to the user's account after SMS verification of the phone number. The
 * code button starts a 60-second countdown and sends a PhoneValidTask. Submit sends a
 * TreateCardBindTask with the name, the upper-cased ID card, the phone and the code. TimeCount and
 * onResume share verCodeCounting, so onResume recomputes the code button only when no countdown is
 * running. On success, onResult sets TreateCardManagerActivity.needRefresh and opens that screen,
 * whose onStart then reloads its list.
 */
package com.lanrelor.rubik.user;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.user.task.PhoneValidTask;
import com.lanrelor.rubik.user.task.TreateCardBindTask;
import com.yaming.utils.ActivityUtils;
import com.yaming.valid.ValidUtils;

import zj.health.patient.BusProvider;
import zj.health.patient.HeaderView;
import zj.health.patient.ViewInjector;
import zj.health.patient.activitys.base.BaseLoadingActivity;
import zj.health.patient.utils.TextWatcherFactory;
import zj.health.patient.utils.Toaster;

@Instrumented
public class TreateCardBindWithPhoneActivity extends BaseLoadingActivity<Integer> implements View.OnClickListener {

    RadioButton treateTypeRadio;

    /**
     * Set true by every countdown tick and back to false in onFinish. onResume reads it so that it
     * does not re-enable the code button in the middle of a countdown.
     */
    boolean verCodeCounting = false;

    /**
     * Created during field initialisation with a reference to this activity. It is attached to the
     * phone field only at the end of initViews.
     */
    private TextWatcher phoneWatcher = new TreateCardBindPhoneWatcher(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_treate_card_bind_with_phone);
        new HeaderView(this).setTitleRes(R.string.treate_card_bind_title);
        initViews();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void initViews() {
        // Loaded once here because onTick formats the remaining seconds with it every second.
        nextTimesFormat = getString(R.string.user_next_times);
        findViewById(R.id.submit).setOnClickListener(this);
        findViewById(R.id.ver_code_btn).setOnClickListener(this);
        textWatcherFactory = new TextWatcherFactory();
        phoneEdit = (EditText) ViewInjector.findView(this, R.id.phone);
        idCardEdit = (EditText) ViewInjector.findView(this, R.id.id_card);
        nameEdit = (EditText) ViewInjector.findView(this, R.id.name);
        treateCardEdit = (EditText) ViewInjector.findView(this, R.id.treate_card);
        verCodeEdit = (EditText) ViewInjector.findView(this, R.id.ver_code);
        treateTypeRadio = (RadioButton) ViewInjector.findView(this, R.id.treate_type_1);
        verCodeButton = (Button) ViewInjector.findView(this, R.id.ver_code_btn);
        submitButton = (Button) ViewInjector.findView(this, R.id.submit);
        textWatcherFactory.add(nameEdit).add(phoneEdit).add(idCardEdit).add(treateCardEdit).add(verCodeEdit);
        textWatcherFactory.setSubmitButton(submitButton);
        phoneEdit.addTextChangedListener(phoneWatcher);
    }

    private EditText phoneEdit;
    private EditText idCardEdit;
    private EditText nameEdit;
    private EditText treateCardEdit;
    private EditText verCodeEdit;
    private Button verCodeButton;
    private Button submitButton;
    private TimeCount timeCount;

    private TextWatcherFactory textWatcherFactory;

    private String nextTimesFormat;

    /**
     * Enables the code button whenever the phone field holds any text at all. The phone format is
     * only checked later, in onClick through ValidUtils.
     */
    final void updateVerCodeButton() {
        verCodeButton.setEnabled(isPhoneFilled());
    }

    private boolean isPhoneFilled() {
        return !TextUtils.isEmpty(phoneEdit.getText());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        // Paired with the unregister in onPause, so the activity is on the bus only between resume
        // and pause.
        BusProvider.getInstance().register(this);
        // Fields can change while paused, so submit and code button states are recomputed on every
        // resume; the code button is left to a running countdown.
        textWatcherFactory.check();
        if (!verCodeCounting) {
            updateVerCodeButton();
        }
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    protected void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    protected void onDestroy() {
        // timeCount stays null until the code button is first clicked. Cancelling stops pending
        // ticks from writing to the button of a destroyed activity.
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        // 验证手机号
        if (!ValidUtils.isValidPhone(phoneEdit)) {
            Toaster.show(this, R.string.valid_phone);
            return;
        }
        // The phone check above runs for both buttons. Any click that is not submit is treated as
        // the code button, the only other view given this listener.
        if (v.getId() == R.id.submit) {
            if (!ValidUtils.isValidIdCard(idCardEdit)) {
                Toaster.show(this, R.string.valid_idcard);
                return;
            }
            // 提交
            TreateCardBindTask task = new TreateCardBindTask(this, this);
            task.addParam("name", nameEdit.getText().toString());
            // Upper-casing normalises a lowercase check letter, e.g. an ID ending in "x" is sent
            // ending in "X".
            task.addParam("id_card", idCardEdit.getText().toString().toUpperCase());
            task.addParam("phone", phoneEdit.getText().toString());
            // "valid" carries the SMS code typed by the user. This task is given no card number.
            task.addParam("valid", verCodeEdit.getText().toString());
            task.request();
        } else {
            // The countdown starts before the code request is sent.
            this.startCountdown();
            new PhoneValidTask(this, this).setPhone(phoneEdit.getText().toString()).request();
        }
    }

    @Override
    public void onResult(Integer result) {
        Toaster.show(this, R.string.tip_bind_success);
        // The flag is set before the manager is opened, so its onStart runs a fresh list task.
        // This activity is not finished here.
        TreateCardManagerActivity.needRefresh = true;
        ActivityUtils.startActivity(this, TreateCardManagerActivity.class);
    }

    public void startCountdown() {
        // Each call replaces timeCount, so onDestroy cancels only the most recent timer. The timer
        // runs 60,000 ms with a tick every 1,000 ms.
        timeCount = new TimeCount(60000, 1000);
        timeCount.start();
    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Re-enables the button and restores its label whether or not the phone field is still
            // filled.
            verCodeButton.setEnabled(true);
            verCodeButton.setText(R.string.user_fetch_ver);
            verCodeCounting = false;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Disabling on every tick, not only the first, keeps the button locked even if
            // something re-enabled it between ticks.
            verCodeButton.setEnabled(false);
            verCodeCounting = true;
            // Integer division truncates the remaining time, e.g. 45,300 ms left shows as "45".
            verCodeButton.setText(String.format(nextTimesFormat, String.valueOf(millisUntilFinished / 1000)));
        }
    }
}
