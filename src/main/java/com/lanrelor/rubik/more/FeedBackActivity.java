/*
 * Collects a feedback text and a contact entry and submits them through FeedBackTask. initViews
 * looks up the two edit fields and the submit button, wires the click listener and attaches one
 * shared TextWatcher to both fields. Each text change re-enables or disables the button via
 * isInputValid, so it is enabled only when both trimmed fields are non-empty. On submit, the
 * contact entry must pass ValidUtils as a phone number or an email before a request is built;
 * otherwise a toast is shown and nothing is sent.
 */
package com.lanrelor.rubik.more;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.more.task.FeedBackTask;
import com.umed.rubik.more.R;
import com.yaming.valid.ValidUtils;

import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;
import zj.health.patient.ui.TextWatcherAdapter;
import zj.health.patient.utils.Toaster;

/**
 * 意见反馈 Activity
 * 
 */
@Instrumented
public class FeedBackActivity extends BaseLoadingActivity<String> implements
        View.OnClickListener {

    EditText contentEdit;

    EditText contactEdit;

    Button submitButton;

    String content, contactInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tracing start and end calls bracket the whole of onCreate, so any new setup belongs
        // between them.
        com.bonree.agent.android.harvest.ActivityInfo.startTraceActivity(this.getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_feedback);
		new HeaderView(this).setTitleRes(R.string.more_feedback);

		initData();
		// initViews must run after setContentView, because findById looks views up in the inflated
		// layout.
		initViews(savedInstanceState);
        com.bonree.agent.android.harvest.ActivityInfo.endTraceActivity(this.getClass().getName());
	}

    private void initViews(Bundle savedInstanceState) {
        // Bundles.restoreInstanceState runs only when there is saved state, never on a first launch.
        if (savedInstanceState != null) {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
        contentEdit = ButterKnife.findById(this, R.id.feedback_content);
        contactEdit = ButterKnife.findById(this, R.id.feedback_userinfo);
        submitButton = ButterKnife.findById(this, R.id.feedback_submit);
        submitButton.setOnClickListener(this);

        // Both fields share one watcher, so a change in either one re-evaluates the button against
        // both values.
        contentEdit.addTextChangedListener(textWatcher);
        contactEdit.addTextChangedListener(textWatcher);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the Bundles.restoreInstanceState call in initViews.
        Bundles.saveInstanceState(this, outState);
    }

    private void initData() {
    }

    @Override
    public void onResult(String result) {

    }

    @Override
    public void onClick(View view) {
        CrashTrail.getInstance().onClickEventEnter(view, FeedBackActivity.this);
        int id = view.getId();
        if (id == R.id.feedback_submit) {
            submit();
        }
    }

    private void submit() {
        content = contentEdit.getText().toString();
        contactInfo = contactEdit.getText().toString();
        if (ValidUtils.isPhone(contactInfo)
                || ValidUtils.isEmail(contactInfo)) {
            // The activity is passed both as the owner and as the callback, and FeedBackTask
            // finishes it once the reply is handled.
            new FeedBackTask(this, this).setFormData(content, contactInfo).startRequest();
        } else {
            // Example: a contact entry of "abc" fails both checks, so only this toast appears and
            // no request is built.
            Toaster.show(this, R.string.more_feedback_2);
        }
    }

    private TextWatcher textWatcher = new TextWatcherAdapter() {
        public void afterTextChanged(Editable s) {
            submitButton.setEnabled(isInputValid());
        }
    };

    final boolean isInputValid() {
        String content = contentEdit.getText().toString().trim();
        String info = contactEdit.getText().toString().trim();
        return !TextUtils.isEmpty(content) && !TextUtils.isEmpty(info);
    }
}
