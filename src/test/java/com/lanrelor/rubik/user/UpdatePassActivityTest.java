/*
 * Tests the change-password screen: its local length and repeat checks, the server's refusal of a
 * wrong old password, and the effect of a successful change on the session and stored settings.
 * fill writes all three fields on every call, so each submit is judged on fresh values.
 */
package com.lanrelor.rubik.user;

import com.lanrelor.resource.AppConfig;
import com.lanrelor.resource.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdatePassActivityTest extends UserTestBase {

    private static void fill(UpdatePassActivity activity, String old, String next, String again) {
        type(activity, R.id.user_old_pass, old);
        type(activity, R.id.user_new_pass, next);
        type(activity, R.id.user_config_pass, again);
    }

    @Test
    public void newPasswordIsCheckedSetAndTheUserLoggedOut() throws Exception {
        login(PHONE, PASSWORD);
        UpdatePassActivity activity = Robolectric.buildActivity(UpdatePassActivity.class).setup().get();
        // A three-letter password fails the length check, which is reported before the two new
        // passwords are compared.
        fill(activity, PASSWORD, "abc", "abc");
        click(activity, R.id.submit);
        assertEquals(activity.getString(R.string.valid_pass), toast());
        fill(activity, PASSWORD, "abcdef", "abcdeg");
        click(activity, R.id.submit);
        assertEquals(activity.getString(R.string.user_pass_not_same), toast());

        fill(activity, PASSWORD, "abcdef", "abcdef");
        click(activity, R.id.submit);
        // A successful change logs the user out, nulls the session, resets re_pass to "0" and
        // finishes the screen with result code 1002.
        assertEquals(activity.getString(R.string.user_change_pass_success), toast());
        assertFalse(AppContext.isLogin);
        assertNull(AppContext.session);
        assertEquals("0", AppConfig.getInstance(activity).getValue("re_pass"));
        assertEquals(1002, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());

        // The old password now fails and the new one works, which shows the server stored the
        // change.
        login(PHONE, PASSWORD);
        assertFalse(AppContext.isLogin);
        login(PHONE, "abcdef");
        assertTrue(AppContext.isLogin);
    }

    @Test
    public void wrongOldPasswordIsRefused() throws Exception {
        login("13900000003", "654321");
        UpdatePassActivity activity = Robolectric.buildActivity(UpdatePassActivity.class).setup().get();
        fill(activity, "000000", "abcdef", "abcdef");
        click(activity, R.id.submit);
        // The toast is the server's text, and the user stays logged in after the refusal.
        assertEquals("原密码错误", toast());
        assertTrue(AppContext.isLogin);
    }
}
