/*
 * Lets a user edit their profile: name, ID card, treatment card, address and sex. onCreate binds
 * the views, reads the "from" extra or restores saved state, and starts GetUserInfoTask. When
 * onUserInfoLoaded is called, it fills the form from the model, or from encrypted values in
 * AppConfig when the model is null, and saves a UserModel copy of a real model. Submit checks the
 * ID card and sends the fields through UpdateUserInfoTask. On RegisterSuccessEvent, delivered over
 * the Otto bus between onResume and onPause, the typed values are written to AppConfig and the
 * screen finishes. Static flags on UserCenterActivity decide whether the treatment-card row and
 * the case image appear, and whether that card is required.
 */
package com.lanrelor.rubik.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.ButterKnife;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.github.frankiesardo.icepick.bundle.Bundles;
import com.squareup.otto.Subscribe;
import com.lanrelor.resource.AppConfig;
import com.lanrelor.rubik.user.event.RegisterSuccessEvent;
import com.lanrelor.rubik.user.model.UserInfoModel;
import com.lanrelor.rubik.user.model.UserModel;
import com.lanrelor.rubik.user.task.GetUserInfoTask;
import com.lanrelor.rubik.user.task.UpdateUserInfoTask;
import com.yaming.valid.ValidUtils;

import zj.health.patient.BusProvider;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;
import zj.health.patient.ui.TextWatcherAdapter;
import zj.health.patient.utils.Toaster;

/**
 * 用户更新用户相关信息
 */
@Instrumented
public class UpdateUserInfoActivity extends BaseLoadingActivity<Void> implements View.OnClickListener {

    EditText nameInput;
    EditText treateCardInput;
    EditText idCardInput;
    EditText addressInput;
    RadioButton maleRadio;
    RadioButton femaleRadio;
    ImageView treateCardCaseImage;
    Button submitButton;

    private AppConfig appConfig;

    /**
     * Set from the "from" extra on a fresh start, defaulting to 0. Any non-zero value makes
     * success set result 1003.
     */
    int fromSource;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_user_change_info);
        initViews();
        new HeaderView(this).setTitleRes(R.string.user_change_info);
        appConfig = AppConfig.getInstance(this);
       // This must follow initViews, because it attaches the watcher to the inputs initViews
       // binds.
       initState(savedInstanceState);
        // The request starts only after the views are bound, because the loaded data is written
        // into them.
        new GetUserInfoTask(this, this).request();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void initViews() {
        // isFormValid reads the same flag, so the treatment card is required exactly when this row
        // is shown.
        if (UserCenterActivity.treateSignEnabled) {
            findViewById(R.id.treate_sign).setVisibility(View.VISIBLE);
        }
        submitButton = ButterKnife.findById(this, R.id.submit);
        nameInput = ButterKnife.findById(this, R.id.user_update_name);
        treateCardInput = ButterKnife.findById(this, R.id.user_update_treate);
        idCardInput = ButterKnife.findById(this, R.id.user_update_idcard);
        addressInput = ButterKnife.findById(this, R.id.user_update_address);
        maleRadio = ButterKnife.findById(this, R.id.user_update_sex);
        femaleRadio = ButterKnife.findById(this, R.id.user_update_sex_1);
        treateCardCaseImage = ButterKnife.findById(this, R.id.trcard_case);
        // The image gets a listener only when it is made visible, so onClick's trcard_case branch
        // is reachable only under this flag.
        if (UserCenterActivity.treateCardCaseEnabled) {
            treateCardCaseImage.setVisibility(View.VISIBLE);
            treateCardCaseImage.setOnClickListener(this);
        }
        submitButton.setOnClickListener(this);
    }

    private void initState(Bundle savedInstanceState) {
        // A fresh start reads the caller's extra. A recreated activity instead hands the bundle
        // written in onSaveInstanceState back to Bundles.
        if (savedInstanceState == null) {
            fromSource = getIntent().getIntExtra("from", 0);
        } else {
            Bundles.restoreInstanceState(UpdateUserInfoActivity.this, savedInstanceState);
        }
        // The address box is watched too, though isFormValid does not read it, so editing the
        // address recomputes the same result.
        nameInput.addTextChangedListener(textWatcher);
        idCardInput.addTextChangedListener(textWatcher);
        treateCardInput.addTextChangedListener(textWatcher);
        addressInput.addTextChangedListener(textWatcher);
    }


    private void fillForm(UserInfoModel userInfo) {
        if (userInfo != null) {
            nameInput.setText(userInfo.realName);
            idCardInput.setText(userInfo.idCard);
            treateCardInput.setText(userInfo.treateCard);
            addressInput.setText(userInfo.address);
            // A sex of "1" checks male. Any other value, null included, checks female. The same
            // "1"/"2" encoding is written by submit and success.
            if ("1".equals(userInfo.sex)) {
                maleRadio.setChecked(true);
            } else {
                femaleRadio.setChecked(true);
            }
        } else {
            // With no model, the form falls back to the values success stored. The keys,
            // "addresss" included, match those written there. Sex is read with plain getValue, to
            // match putValue in success.
            String id_card = appConfig.getDecryptedValue("id_card");
            String real_name = appConfig.getDecryptedValue("real_name");
            String treate_card = appConfig.getDecryptedValue("treate_card");
            addressInput.setText(appConfig.getDecryptedValue("addresss"));
            if ("1".equals(appConfig.getValue("user_sex"))) {
                maleRadio.setChecked(true);
            } else {
                femaleRadio.setChecked(true);
            }
            nameInput.setText(real_name);
            idCardInput.setText(id_card);
            treateCardInput.setText(treate_card);
        }
    }

    /**
     * Any change in a watched box recomputes isFormValid over the whole form.
     */
    private TextWatcherAdapter textWatcher = new TextWatcherAdapter() {
        @Override
        public void afterTextChanged(Editable s) {
            submitButton.setEnabled(isFormValid());
        }
    };

    @Override
    public void onResult(Void result) {

    }

    /**
     * Fills the form, then stores a copy of the loaded fields as a UserModel when a model came.
     */
    public void onUserInfoLoaded(UserInfoModel userInfo) {
        fillForm(userInfo);
        // fillForm already handled null by reading stored values, so the early return only skips
        // building and saving the UserModel copy.
        if (userInfo == null) return;
        UserModel user = new UserModel();
        user.id = userInfo.id;
        user.address = userInfo.address;
        user.phone = userInfo.phone;
        user.realName = userInfo.realName;
        user.idCard = userInfo.idCard;
        user.treateCard = userInfo.treateCard;
        user.sex = userInfo.sex;
        user.save(this);
    }

    /**
     * Values are trimmed, so a name of only spaces counts as empty. For example, with
     * treateSignEnabled false, name "Li" and ID card "  ", the result is false. With the flag
     * true, a non-blank treatment card is also needed.
     */
    final boolean isFormValid() {
        return !TextUtils.isEmpty(nameInput.getText().toString().trim())
                && !TextUtils.isEmpty(idCardInput.getText().toString().trim())
                && (!UserCenterActivity.treateSignEnabled || !(TextUtils.isEmpty(treateCardInput.getText().toString().trim())));
    }

    public void submit() {
        // Only the ID card is checked here, and isIdCard takes the EditText itself. Sex is sent as
        // "1" when the male radio is checked, otherwise "2".
        if (!ValidUtils.isIdCard(idCardInput)) {
            Toaster.show(this, R.string.valid_idcard);
        } else {
            new UpdateUserInfoTask(this, this).updateInfo(
                    nameInput.getText().toString(),
                    treateCardInput.getText().toString(),
                    idCardInput.getText().toString(),
                    maleRadio.isChecked() ? "1" : "2",
                    addressInput.getText().toString()).request();
        }
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        BusProvider.getInstance().register(this);
        // This syncs the button on resume, since the watcher fires only on edits.
        submitButton.setEnabled(isFormValid());
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the state that initState later passes to Bundles.restoreInstanceState when the
        // activity is recreated.
        Bundles.saveInstanceState(UpdateUserInfoActivity.this, outState);
    }

    @Override
    protected void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }

    @Subscribe
    public void success(RegisterSuccessEvent event) {
        // What gets stored is the text the user typed, not a server response. The keys are the
        // ones fillForm reads back, and UserCenterActivity shows "real_name" from here.
        appConfig.saveEncryptedValue("real_name", nameInput.getText().toString());
        appConfig.saveEncryptedValue("id_card", idCardInput.getText().toString());
        appConfig.saveEncryptedValue("treate_card", treateCardInput.getText().toString());
        appConfig.saveEncryptedValue("addresss", addressInput.getText().toString());
        appConfig.putValue("user_sex", maleRadio.isChecked() ? "1" : "2");

        // Result 1003 is set only when the screen was opened with a non-zero "from". Otherwise no
        // result is set.
        if (fromSource != 0) {
            setResult(1003);
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v,this);
        // The activity is the one listener for both the submit button and the case image, so the
        // view id picks the action.
        int id = v.getId();
        if (id == R.id.trcard_case) {
            startActivity(new Intent(this, TreateCardCaseActivity.class));
        } else if (id == R.id.submit) {
            submit();
        }
    }
}
