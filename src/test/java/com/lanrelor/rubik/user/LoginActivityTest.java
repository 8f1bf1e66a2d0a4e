/*
 * Drives LoginActivity through Robolectric against the server that AppTestBase sets up. It checks
 * that a wrong password is refused, and that a login with auto-login ticked keeps the session and
 * the encrypted credentials and logs in by itself on the next launch. It also checks that a login
 * opened by the card manager while logged out returns result code 1002. UserTestBase.logOut runs
 * before each test, so every test starts logged out.
 */
package com.lanrelor.rubik.user;

import android.content.Intent;

import com.lanrelor.resource.AppConfig;
import com.lanrelor.resource.AppContext;
import com.yaming.utils.AesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends UserTestBase {

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() throws Exception {
        // The toast is compared with the server's own text, not with a string resource, and the
        // activity stays open for another try.
        LoginActivity activity = login(PHONE, "000000");
        assertEquals("用户名或密码错误", toast());
        assertFalse(AppContext.isLogin);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void loginKeepsSessionAndPasswordAndLogsInByItselfNextTime() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(activity, R.id.user_name, PHONE);
        type(activity, R.id.user_pass, PASSWORD);
        // Ticking auto-login before submitting is what stores auto_login "1", and the second half
        // of this test relies on that value.
        activity.findViewById(R.id.user_auto_login).performClick();
        click(activity, R.id.submit);

        assertTrue(AppContext.isLogin);
        assertTrue(AppContext.session.length() > 0);
        AppConfig config = AppConfig.getInstance(activity);
        assertEquals(PHONE, config.getValue("user_name"));
        assertEquals("1", config.getValue("re_pass"));
        assertEquals("1", config.getValue("auto_login"));
        // The password is kept AES-encrypted with the phone number as key, so decrypting with
        // PHONE must give back PASSWORD.
        assertEquals(PASSWORD, AesUtils.decrypt(PHONE, config.getValue("pass_word")));
        assertEquals("张三", config.getDecryptedValue("real_name"));
        assertEquals(UserCenterActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // Only the in-memory flag is cleared and auto_login stays "1", so a new LoginActivity logs
        // in by itself and finishes once the reply is delivered.
        AppContext.isLogin = false;
        LoginActivity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idleUntilDelivered();
        assertTrue(AppContext.isLogin);
        assertTrue(next.isFinishing());
    }

    @Test
    public void a401OpensLoginFromTheFailingScreen() throws Exception {
        TreateCardManagerActivity cards = Robolectric.buildActivity(TreateCardManagerActivity.class).setup().get();
        idleUntilDelivered();
        Intent intent = shadowOf(cards).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        // from is 1 when the card manager opens login, and a login built from that intent ends
        // with result code 1002.
        assertEquals(1, intent.getIntExtra("from", 0));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        type(login, R.id.user_name, PHONE);
        type(login, R.id.user_pass, PASSWORD);
        click(login, R.id.submit);
        assertEquals(1002, shadowOf(login).getResultCode());
    }
}
