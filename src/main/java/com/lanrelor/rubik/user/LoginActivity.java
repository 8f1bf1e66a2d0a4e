/*
 * Runs the login screen. It binds the form views and pre-fills the phone number, and, depending on
 * stored flags, it also fills in the decrypted password and may start a login at once. Submit
 * builds a LoginTask from the two fields. On success, onResult writes the remember and auto-login
 * choices and the encrypted password to AppConfig, saves the returned user model, tags the
 * monitoring context with the phone number and closes the screen. The two check boxes stay
 * consistent: checking auto-login forces remember-password on, and clearing remember-password
 * clears auto-login. Password recovery either opens the registration screen in a forget mode or,
 * after the phone is validated, asks for confirmation and sends a ForgetPassTask.
 */
package com.lanrelor.rubik.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.github.frankiesardo.icepick.bundle.Bundles;
import com.oneapm.agent.android.OneApmAgent;
import com.oneapm.agent.android.core.utils.ContextConfig;
import com.lanrelor.resource.AppConfig;
import com.lanrelor.rubik.user.model.UserModel;
import com.lanrelor.rubik.user.task.ForgetPassTask;
import com.lanrelor.rubik.user.task.LoginTask;
import com.yaming.utils.AesUtils;
import com.yaming.valid.ValidUtils;

import java.util.HashMap;

import zj.health.patient.activitys.base.BaseLoadingActivity;
import zj.health.patient.ui.TextWatcherAdapter;
import zj.health.patient.utils.Toaster;
import zj.health.patient.utils.UIHelper;

@Instrumented
public class LoginActivity extends BaseLoadingActivity<UserModel> implements DialogInterface.OnClickListener {

    CheckBox rememberPswBox;

    CheckBox autoLoginBox;

    EditText userNameField;

    EditText passwordField;

    Button submitButton;

    TextView titleView;

    /**
     * Taken from the "from" extra only on a fresh start; on recreation initData hands the saved
     * bundle to Bundles instead of re-reading the intent. Any non-zero value makes a successful
     * login set result 1002 rather than open the user center.
     */
    int fromSource;

    /**
     * Holds the most recent login request; each call to login() replaces it with a new task.
     */
    private LoginTask loginTask;

    /**
     * Shared by both text fields, so every edit re-checks both of them, and submit stays enabled
     * only while neither is empty.
     */
    private TextWatcher inputWatcher = new TextWatcherAdapter() {

        @Override
        public void afterTextChanged(Editable s) {
            submitButton.setEnabled(isInputFilled());
        }

    };

  @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The monitoring trace brackets the whole of onCreate, including a login that initData may
        // start.
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_user_login);
        // Views must be bound before the title is set and before initData, which fills the fields
        // and may call login().
        initViews();
        titleView.setText(R.string.user_login_title);
        initData(savedInstanceState);
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

  private void initViews() {
        submitButton = ButterKnife.findById(this, R.id.submit);
        titleView = ButterKnife.findById(this, R.id.header_title);
        passwordField = ButterKnife.findById(this, R.id.user_pass);
        userNameField = ButterKnife.findById(this, R.id.user_name);
        autoLoginBox = ButterKnife.findById(this, R.id.user_auto_login);
        rememberPswBox = ButterKnife.findById(this, R.id.user_rember_psw);
    // Each click handler first reports the click to the crash-trail recorder and then delegates to
    // a method of this activity.
    findViewById(R.id.header_left_small).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        com.bonree.agent.android.harvest.crash.CrashTrail.getInstance().onClickEventEnter(v, LoginActivity.class);
        back();
      }
    });

        submitButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        com.bonree.agent.android.harvest.crash.CrashTrail.getInstance().onClickEventEnter(v, LoginActivity.class);
        login();
      }
    });
    findViewById(R.id.user_register).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        com.bonree.agent.android.harvest.crash.CrashTrail.getInstance().onClickEventEnter(v, LoginActivity.class);
        register();
      }
    });
    findViewById(R.id.user_password_find).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        com.bonree.agent.android.harvest.crash.CrashTrail.getInstance().onClickEventEnter(v, LoginActivity.class);
        onFindPasswordClick();
      }
    });
    // A check box has already toggled its own state when this listener runs, so the handlers see
    // the new checked value.
    findViewById(R.id.user_auto_login).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        com.bonree.agent.android.harvest.crash.CrashTrail.getInstance().onClickEventEnter(v, LoginActivity.class);
        onAutoLoginChecked((CheckBox) v);
      }
    });
    findViewById(R.id.user_rember_psw).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        com.bonree.agent.android.harvest.crash.CrashTrail.getInstance().onClickEventEnter(v, LoginActivity.class);
        onRememberPswUnchecked();
      }
    });
    }

  private void initData(Bundle savedInstanceState) {
        // On a fresh start the source comes from the intent; otherwise the saved bundle is
        // restored through Bundles.
        if (savedInstanceState == null) {
            fromSource = getIntent().getIntExtra("from", 0);
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }

        // The watchers are attached before setText below, so pre-filled values also update the
        // submit button's enabled state.
        userNameField.addTextChangedListener(inputWatcher);
        passwordField.addTextChangedListener(inputWatcher);

        AppConfig config = AppConfig.getInstance(this);
        String rememberPsw = config.getValue("re_pass");
        String phone = config.getValue("user_name");
        String autoLogin = config.getValue("auto_login");

        userNameField.setText(phone);

        Log.e("", "<<<<<<<AUTO_LOGIN : " + autoLogin);

        // Stored flags are "1" or "0", as onResult writes them. Auto-login takes precedence and
        // checks both boxes; remember-only fills the password without logging in.
        if ("1".equals(autoLogin)) {
            autoLoginBox.setChecked(true);
            rememberPswBox.setChecked(true);
            // The password is decrypted with the phone as key, the same pairing AesUtils.encrypt
            // uses in onResult.
            passwordField.setText(AesUtils.decrypt(phone,
                    config.getValue("pass_word")));
            // An automatic login starts only when both restored values pass validation. For
            // example, a stored phone with no stored password leaves the form for the user.
            if (ValidUtils.isValidPhone(userNameField.getText().toString())
                    && ValidUtils.isValidPassword(passwordField.getText().toString())) {
                login();
            }
        } else if ("1".equals(rememberPsw)) {
            autoLoginBox.setChecked(false);
            rememberPswBox.setChecked(true);
            passwordField.setText(AesUtils.decrypt(phone,
                    config.getValue("pass_word")));
        } else {
            autoLoginBox.setChecked(false);
            rememberPswBox.setChecked(false);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    /**
     * When this activity is reused, the "phone" extra replaces the user name and the password is
     * cleared. The watcher then disables submit until a password is typed.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        userNameField.setText(intent.getStringExtra("phone"));
        passwordField.setText(null);
    }

    public void back() {
        finish();
    }

  /**
   * Sends the current field text without validating it; the button is enabled only when both
   * fields are non-empty. The outcome arrives in onResult.
   */
  final void login() {
        loginTask = new LoginTask(this, this);
        loginTask.setCredentials(
                userNameField.getText().toString(),
                passwordField.getText().toString());
        loginTask.request();
    }

  final boolean isInputFilled() {
        return !TextUtils.isEmpty(userNameField.getText())
                && !TextUtils.isEmpty(passwordField.getText());
    }

    public void register() {
        Intent intent = new Intent(this, UserRegisterActivity.class);
        intent.setAction("register");
        startActivity(intent);
    }

    public void onFindPasswordClick() {
        // A static flag on UserCenterActivity chooses between the registration screen's forget
        // mode and an inline reset request.
        if (UserCenterActivity.reportEnabled) {
            Intent intent = new Intent(this, UserRegisterActivity.class);
            intent.setAction("forget_pswd");
            startActivity(intent);
        } else {

            if (TextUtils.isEmpty(userNameField.getText().toString())) {
                Toaster.show(this, R.string.tip_empty_phone);
            } else if (!ValidUtils.isValidPhone(userNameField.getText()
                    .toString())) {
                Toaster.show(this, R.string.valid_phone);
            } else {
                // This activity is the dialog's click listener, so the answer arrives in onClick
                // below.
                UIHelper.createConfirmDialog(this, this).show();
            }

        }
    }

    public void onAutoLoginChecked(CheckBox cb) {
        rememberPswBox.setChecked(true);
    }

    public void onRememberPswUnchecked() {
        if (!rememberPswBox.isChecked()) {
            autoLoginBox.setChecked(false);
        }
    }

    /**
     * Called with the logged-in user once LoginTask succeeds; the choices saved here are what
     * initData reads on the next launch.
     */
    @Override
    public void onResult(UserModel result) {
        AppConfig config = AppConfig.getInstance(this);
        String phone = userNameField.getText().toString();
        config.setUserName(phone);
        // Auto-login implies remember-password, so both flags become "1". With neither box
        // checked, the stored password is overwritten with an empty string.
        if (autoLoginBox.isChecked()) {
            config.putValue("re_pass", "1");
            config.putValue("auto_login", "1");
            config.putValue("pass_word", AesUtils.encrypt(phone,
                    passwordField.getText().toString()));
        } else if (rememberPswBox.isChecked()) {
            config.putValue("re_pass", "1");
            config.putValue("auto_login", "0");
            config.putValue("pass_word", AesUtils.encrypt(phone,
                    passwordField.getText().toString()));
        } else {
            config.putValue("re_pass", "0");
            config.putValue("auto_login", "0");
            config.putValue("pass_word", "");
        }

        result.save(this);

        // A non-zero source returns result 1002 to the caller. Otherwise the user center opens
        // only when its static flag allows it; in both cases the screen finishes.
        if (fromSource != 0) {
                setResult(1002);
        } else if (UserCenterActivity.appointmentEnabled) {
            startActivity(new Intent(this, UserCenterActivity.class));
        }

      String userName = userNameField.getText().toString();

      HashMap<String, String> extra = new HashMap<String, String>();
      extra.put("tel", userName);

      // Tags the monitoring agent's context with the phone number, both as the search value and as
      // the "tel" extra.
      ContextConfig contextConfig = new ContextConfig();
      contextConfig.setSearchValue(userName);
      contextConfig.setExtra(extra);
      OneApmAgent.setContextConfig(contextConfig);

      finish();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the positive button sends the request; the phone was already checked for emptiness
        // and format in onFindPasswordClick.
        if (DialogInterface.BUTTON_POSITIVE == which) {
            new ForgetPassTask(this, this).setPhone(
                    userNameField.getText().toString()).request();
        }
    }

}
