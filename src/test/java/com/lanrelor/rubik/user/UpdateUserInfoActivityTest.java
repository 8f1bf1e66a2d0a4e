/*
 * Tests the personal-info screen. It loads the name and ID number from the server and refuses an
 * ID number whose last digit is wrong before sending it. It then saves a new name, which must show
 * both in the user center and on a fresh load of this screen.
 */
package com.lanrelor.rubik.user;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UpdateUserInfoActivityTest extends UserTestBase {

    /**
     * Reads the current text of the TextView or EditText with that id.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void infoIsLoadedCheckedSavedAndShownInTheUserCenter() throws Exception {
        login(PHONE, PASSWORD);
        UpdateUserInfoActivity activity = Robolectric.buildActivity(UpdateUserInfoActivity.class).setup().get();
        // The fields are filled only when the info reply is delivered, so the test idles before
        // reading them.
        idleUntilDelivered();
        assertEquals("张三", text(activity, R.id.user_update_name));
        assertEquals("450202198001010010", text(activity, R.id.user_update_idcard));

        // Only the final digit is changed, and the local ID check refuses the number.
        type(activity, R.id.user_update_idcard, "450202198001010011");
        click(activity, R.id.submit);
        assertEquals(activity.getString(R.string.valid_idcard), toast());
        type(activity, R.id.user_update_idcard, "450202198001010010");
        type(activity, R.id.user_update_name, "张三丰");
        click(activity, R.id.submit);
        assertEquals(activity.getString(R.string.update_success), toast());
        assertTrue(activity.isFinishing());

        // No idle comes before this read, so the center must show the new name without waiting for
        // a server reply.
        UserCenterActivity center = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        assertEquals("张三丰", text(center, R.id.user_center_name));
        UpdateUserInfoActivity again = Robolectric.buildActivity(UpdateUserInfoActivity.class).setup().get();
        idleUntilDelivered();
        assertEquals("张三丰", text(again, R.id.user_update_name));
    }
}
