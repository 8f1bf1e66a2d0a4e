/*
 * Lets a user change their password through three text boxes. One shared watcher enables the
 * submit button only while all three boxes hold text, and a click runs submit, which validates the
 * inputs locally before sending the old and new password through UpdatePassTask. The activity is
 * registered on the Otto bus from onResume until onPause, so the RegisterSuccessEvent that closes
 * the screen with result 1002 reaches it only while it is in the foreground. initViews must run
 * before addTextWatchers and onResume, because both read the views it binds.
 */
package com.lanrelor.rubik.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.squareup.otto.Subscribe;
import com.lanrelor.rubik.user.event.RegisterSuccessEvent;
import com.lanrelor.rubik.user.task.UpdatePassTask;
import com.yaming.valid.ValidUtils;

import zj.health.patient.BusProvider;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;
import zj.health.patient.ui.TextWatcherAdapter;
import zj.health.patient.utils.Toaster;

/**
 * 用户修改密码
 */
@Instrumented
public class UpdatePassActivity extends BaseLoadingActivity<Void> {

    EditText oldPassInput;
    EditText newPassInput;
    EditText confirmPassInput;
    Button submitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tracing calls wrap the whole body of onCreate, so the traced span covers layout
        // inflation and view binding.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_user_change_pass);
        new HeaderView(this).setTitleRes(R.string.user_change_pass_title);
        initViews();
        addTextWatchers();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void initViews() {
        submitButton = ButterKnife.findById(this, R.id.submit);
        oldPassInput = ButterKnife.findById(this, R.id.user_old_pass);
        newPassInput = ButterKnife.findById(this, R.id.user_new_pass);
        confirmPassInput = ButterKnife.findById(this, R.id.user_config_pass);
        // The listener records the click for the crash trail before calling submit.
        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v,UpdatePassActivity.class);
                submit();
            }
        });
    }

    private void addTextWatchers() {
        oldPassInput.addTextChangedListener(textWatcher);
        newPassInput.addTextChangedListener(textWatcher);
        confirmPassInput.addTextChangedListener(textWatcher);

    }

    /**
     * The same watcher instance is attached to all three boxes, and it ignores which box fired.
     * Each change re-checks the whole form.
     */
    private TextWatcherAdapter textWatcher = new TextWatcherAdapter() {

        @Override
        public void afterTextChanged(Editable s) {
            // For example, with old "abc", new "x" and confirm empty, the button stays disabled.
            // One character typed into confirm enables it.
            submitButton.setEnabled(isFormFilled());
        }
    };

    /**
     * Only checks that each box is non-empty, so spaces count as content. Password rules are
     * applied on submit.
     */
    final boolean isFormFilled() {
        return  !TextUtils.isEmpty(oldPassInput.getText())
                && !TextUtils.isEmpty(newPassInput.getText())
                && !TextUtils.isEmpty(confirmPassInput.getText());
    }

    /**
     * Nothing happens here. The screen closes only in success, when the bus delivers
     * RegisterSuccessEvent.
     */
    @Override
    public void onResult(Void result) {
    }


    /**
     * Checks run in order. All three strings must pass isValidPassword, or the valid_pass toast
     * shows. Then new and confirm must match by isSame, or user_pass_not_same shows. Only then is
     * a request made. For example, new "abc123" and confirm "abc124", both valid, give the
     * mismatch toast and no request.
     */
    public void submit() {
        if (!ValidUtils.isValidPassword(oldPassInput.getText().toString())
                || !ValidUtils.isValidPassword(newPassInput.getText().toString())
                || !ValidUtils.isValidPassword(confirmPassInput.getText().toString())) {
            Toaster.show(this, R.string.valid_pass);
        } else if (!ValidUtils.isSame(newPassInput.getText().toString(), confirmPassInput.getText().toString())) {
            Toaster.show(this, R.string.user_pass_not_same);
        } else {
            // Only the old and new passwords are passed to changePassword. The confirm box serves
            // only the local match check.
            new UpdatePassTask(this, this)
                    .changePassword(oldPassInput.getText().toString(),
                            newPassInput.getText().toString()).request();
        }

    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        // This registration pairs with the unregister in onPause, so events posted while the
        // screen is paused are not delivered here.
        BusProvider.getInstance().register(this);
        // The watcher runs only after a text change, so the button state is synced here with
        // whatever the boxes hold on resume.
        submitButton.setEnabled(isFormFilled());
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    protected void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }

    @Subscribe
    public void success(RegisterSuccessEvent event) {
        // The caller receives result code 1002 before the screen closes.
        setResult(1002);
        finish();
    }
}
