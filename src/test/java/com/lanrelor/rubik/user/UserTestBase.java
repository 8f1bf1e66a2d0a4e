/*
 * Base for the user tests: it resets the static login state before each test and offers helpers
 * that drive views as a user would. The helpers wait for server replies through
 * AppTestBase.idleUntilDelivered, so after a click the screen already shows the result.
 */
package com.lanrelor.rubik.user;

import android.app.Activity;
import android.widget.EditText;

import com.lanrelor.resource.AppConfig;
import com.lanrelor.resource.AppContext;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import hospital.server.AppTestBase;

import static org.robolectric.Shadows.shadowOf;

/** Logged out at the start of each test; helpers to use a screen as a person would. */
abstract class UserTestBase extends AppTestBase {
    static final String PHONE = "13800000001";
    static final String PASSWORD = "123456";

    @Before
    public void logOut() {
        // The login flag and session are static, so without this reset they would carry over from
        // one test to the next.
        AppContext.isLogin = false;
        AppContext.session = null;
        // AppConfig keeps its preferences in a static that outlives each test's Application
        AppConfig.getInstance(RuntimeEnvironment.getApplication()).putValue("auto_login", "0");
    }

    /**
     * Logs in through a fresh LoginActivity, then pops every started intent so that later
     * getNextStartedActivity calls see only what the test itself opened. A refused login still
     * returns the activity, so callers check AppContext.isLogin.
     */
    static LoginActivity login(String phone, String password) throws InterruptedException {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(activity, R.id.user_name, phone);
        type(activity, R.id.user_pass, password);
        click(activity, R.id.submit);
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // what the login opened is not what the test looks at
        }
        return activity;
    }

    /**
     * Sets the text directly, with no typing events, and the cast requires the view to be an
     * EditText.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks the view and waits for the replies of what the click sent. */
    static void click(Activity activity, int id) throws InterruptedException {
        activity.findViewById(id).performClick();
        idleUntilDelivered();
    }

    static String toast() {
        // Returns the latest toast text recorded by Robolectric. An action that shows no toast
        // leaves the earlier text in place.
        return ShadowToast.getTextOfLatestToast();
    }
}
