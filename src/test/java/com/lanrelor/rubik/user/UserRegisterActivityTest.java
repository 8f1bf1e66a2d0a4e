/*
 * Tests UserRegisterActivity, which serves both new registration and password reset depending on
 * the intent it is started with. fill drives the shared SMS step: a captcha dialog must be
 * answered before the code is sent, then the code and the password with its repeat are typed. A
 * registration hands the phone back in the phone extra for logging in, while a reset finishes the
 * screen. Invalid forms are refused locally and nothing is started.
 */
package com.lanrelor.rubik.user;

import android.content.Intent;

import com.lanrelor.resource.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import hospital.server.UserApis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserRegisterActivityTest extends UserTestBase {

    /**
     * Builds the screen from the given intent, whose action or extras decide the mode.
     */
    private static UserRegisterActivity open(Intent intent) {
        return Robolectric.buildActivity(UserRegisterActivity.class, intent).setup().get();
    }

    /** Fetches an SMS code through the captcha dialog and fills the form with it. */
    private static void fill(UserRegisterActivity activity, String phone, String password) throws Exception {
        type(activity, R.id.user_phone, phone);
        // user_config_num opens a SimpleDialogFragment asking for a captcha instead of sending the
        // SMS directly.
        click(activity, R.id.user_config_num);
        SimpleDialogFragment dialog = (SimpleDialogFragment) activity.getFragmentManager()
                .findFragmentByTag("SimpleDialogFragment");
        // UserApis.captcha gives the answer for the dialog's own session, so the captcha entered
        // is the expected one.
        dialog.inputEdit.setText(UserApis.captcha(dialog.session));
        dialog.getDialog().findViewById(R.id.btnAntsDialogRight).performClick();
        idleUntilDelivered();
        // The user_sms_msg toast confirms the SMS request went through, and only after that is the
        // code for this phone read.
        assertEquals(activity.getString(R.string.user_sms_msg), toast());
        type(activity, R.id.user_ver, UserApis.smsCode(phone));
        type(activity, R.id.user_pass, password);
        type(activity, R.id.user_config_pass, password);
    }

    @Test
    public void registeredPhoneGoesToLoginAndLogsIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // user_register opens the form in registration mode, and the intent login starts is reused
        // as it stands.
        click(login, R.id.user_register);
        UserRegisterActivity activity = open(shadowOf(login).getNextStartedActivity());
        fill(activity, "13700000007", "abcdef");
        click(activity, R.id.submit);

        // After registration the screen starts another activity with the phone in the phone extra,
        // and the test logs in with that phone and the new password.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("13700000007", next.getStringExtra("phone"));
        login(next.getStringExtra("phone"), "abcdef");
        assertTrue(AppContext.isLogin);
    }

    @Test
    public void forgottenPasswordIsReplaced() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // user_password_find opens the same form in reset mode for a phone that already has an
        // account.
        click(login, R.id.user_password_find);
        UserRegisterActivity activity = open(shadowOf(login).getNextStartedActivity());
        fill(activity, "13900000003", "newpass1");
        click(activity, R.id.submit);
        // A reset finishes the screen. Afterwards the old password fails and the new one logs in.
        assertTrue(activity.isFinishing());

        login("13900000003", "654321");
        assertFalse(AppContext.isLogin);
        login("13900000003", "newpass1");
        assertTrue(AppContext.isLogin);
    }

    @Test
    public void formIsCheckedBeforeAnythingIsSent() throws Exception {
        // The register action opens the form directly. The verification code is filled first, so
        // each submit stops at the next local check in order: phone, then length, then match.
        UserRegisterActivity activity = open(new Intent("register"));
        type(activity, R.id.user_ver, "123456");
        type(activity, R.id.user_phone, "1380000");
        type(activity, R.id.user_pass, "abcdef");
        type(activity, R.id.user_config_pass, "abcdef");
        click(activity, R.id.submit);
        assertEquals(activity.getString(R.string.valid_phone), toast());
        type(activity, R.id.user_phone, "13700000008");
        type(activity, R.id.user_pass, "abc");
        click(activity, R.id.submit);
        assertEquals(activity.getString(R.string.valid_pass), toast());
        type(activity, R.id.user_pass, "abcdef");
        type(activity, R.id.user_config_pass, "abcdeg");
        click(activity, R.id.submit);
        assertEquals(activity.getString(R.string.valid_pass_same), toast());
        // None of the refused submits started another activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
