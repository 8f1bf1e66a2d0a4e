/*
 * Tests the user center in both states. Logged out, it shows the login entry, hides the name and
 * the logout button, and every entry opens LoginActivity. Logged in, it shows the account's name,
 * each entry opens its own screen, and the booking-history entry also sets reg_type. The logout
 * button then clears the login and turns auto-login off.
 */
package com.lanrelor.rubik.user;

import android.view.View;
import android.widget.TextView;

import com.lanrelor.resource.AppConfig;
import com.lanrelor.resource.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserCenterActivityTest extends UserTestBase {

    /**
     * Clicks the view and returns the class name of the activity it started. If nothing was
     * started, getNextStartedActivity returns null and the call throws.
     */
    private static String opened(UserCenterActivity center, int id) throws Exception {
        click(center, id);
        return shadowOf(center).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void loggedOutShowsLoginAndEveryEntryAsksForIt() throws Exception {
        UserCenterActivity center = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        assertEquals(View.VISIBLE, center.findViewById(R.id.user_center_login).getVisibility());
        assertEquals(View.GONE, center.findViewById(R.id.user_center_name).getVisibility());
        assertEquals(View.GONE, center.findViewById(R.id.submit).getVisibility());
        // Every entry, not only the login one, must lead to LoginActivity while logged out.
        for (int id : new int[]{R.id.user_center_login, R.id.user_change_pass, R.id.user_change_user_info,
                R.id.treate_card_manager, R.id.user_book_history}) {
            assertEquals(LoginActivity.class.getName(), opened(center, id));
        }
    }

    @Test
    public void loggedInShowsTheNameOpensEachScreenAndLogsOut() throws Exception {
        // The test logs in by hand instead of through login() so that auto-login can be ticked.
        // The "0" checked after logout is then a real change, since logOut had already set it to
        // "0" before the test.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.user_name, PHONE);
        type(login, R.id.user_pass, PASSWORD);
        login.findViewById(R.id.user_auto_login).performClick();
        click(login, R.id.submit);
        UserCenterActivity center = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        assertEquals("张三", ((TextView) center.findViewById(R.id.user_center_name)).getText().toString());
        assertEquals(View.GONE, center.findViewById(R.id.user_center_login).getVisibility());

        assertEquals(UpdatePassActivity.class.getName(), opened(center, R.id.user_change_pass));
        assertEquals(UpdateUserInfoActivity.class.getName(), opened(center, R.id.user_change_user_info));
        // Tapping the name opens the same info screen as the change-info entry.
        assertEquals(UpdateUserInfoActivity.class.getName(), opened(center, R.id.user_center_name));
        assertEquals(TreateCardManagerActivity.class.getName(), opened(center, R.id.treate_card_manager));
        // The history entry opens the class named in AppConfig.registerHistoryActivityName and
        // stores reg_type "gh" for it.
        assertEquals(AppConfig.registerHistoryActivityName, opened(center, R.id.user_book_history_1));
        assertEquals("gh", AppConfig.getInstance(center).getValue("reg_type"));

        // submit is the logout button here, and it is only visible while logged in.
        click(center, R.id.submit);
        assertFalse(AppContext.isLogin);
        assertEquals("0", AppConfig.getInstance(center).getValue("auto_login"));
    }
}
