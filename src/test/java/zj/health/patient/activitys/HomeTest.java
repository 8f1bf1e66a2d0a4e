/*
 * Drives HomeActivity as the launcher starts it, against the running server. It covers app setup,
 * the slides the server returns, where each menu entry leads, the login gate on reports, the
 * double back press to leave, and the login icon refresh on resume. Every test starts logged out
 * with pendingCode cleared, because both are static and would otherwise carry over from an earlier
 * test. start waits on idleUntilDelivered so replies to requests sent during creation are handled
 * before any assert; clicked reads the next intent the shadow activity recorded.
 */
package zj.health.patient.activitys;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.lanrelor.bonreeeventhelper.BonreeHelper;
import com.lanrelor.liuzhourenmin.R;
import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.article.ArticleTabCategroryActivity;
import com.lanrelor.rubik.doctor.DepartmentListActivity;
import com.lanrelor.rubik.location.HospitalWebDetailActivity;
import com.lanrelor.rubik.medicine.activity.byletter.MedicineLetterActivity;
import com.lanrelor.rubik.more.MoreMainActivity;
import com.lanrelor.rubik.registration.RegisterNoteActivity;
import com.lanrelor.rubik.registration.StopScheduleActivity;
import com.lanrelor.rubik.report.ReportJYorJCSearchActivity;
import com.lanrelor.rubik.symptom.SymptomCheckActivity;
import com.lanrelor.rubik.user.LoginActivity;
import com.lanrelor.rubik.user.UserCenterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import hospital.server.AppTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTestBase {

    @Before
    public void loggedOut() {
        // This flag lives on AppContext, apart from the AbsHttpContext fields the base logout
        // clears, so it needs its own reset.
        AppContext.isLogin = false;
        HomeActivity.pendingCode = 0;
    }

    private HomeActivity start() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest, so the assert below also checks that
        // HomeActivity is the launch entry.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());
        // setup drives the activity through create, start, postCreate, resume and visible before
        // the wait for replies.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
        idleUntilDelivered();
        return home;
    }

    @Test
    public void startSetsUpTheAppAndShowsTheServersSlides() throws Exception {
        HomeActivity home = start();
        // The Application is checked by full class name because two classes named AppContext are
        // involved.
        assertTrue(RuntimeEnvironment.getApplication() instanceof com.lanrelor.rubik.AppContext);
        // A length above zero means the database file at dbPath exists and has content once the
        // app is set up.
        assertTrue(new File(AppContext.dbPath).length() > 0);
        // Key 1103 must already be in the event model map once the app is set up.
        assertTrue(BonreeHelper.eventModels.containsKey("1103"));
        // LB001 answers the two slides of client type 0: one page and one dot each.
        assertEquals(2, home.viewPager.getAdapter().getCount());
        assertEquals(2, home.dotRow.getChildCount());
        // The note text comes from the server's reply; offline the screen shows R.string.head_text
        // instead.
        assertEquals("门诊楼新开放预约挂号窗口", home.noteText.getText().toString());
    }

    private Class<?> clicked(HomeActivity home, int id) {
        home.findViewById(id).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        // Null when no activity was started, or when the intent has no explicit component;
        // otherwise it is the target class.
        return next == null ? null : next.getComponent() == null ? null : classOf(next);
    }

    private static Class<?> classOf(Intent intent) {
        try {
            // Loading the class by name turns an unknown target into an AssertionError instead of
            // a checked exception.
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void everyMenuEntryOpensItsScreen() throws Exception {
        HomeActivity home = start();
        // Each click takes one started intent off the shadow's queue, so the entries are checked
        // one at a time, in order.
        assertEquals(UserCenterActivity.class, clicked(home, R.id.home_login));
        assertEquals(DepartmentListActivity.class, clicked(home, R.id.menu_item8));
        assertEquals(MedicineLetterActivity.class, clicked(home, R.id.menu_item6));
        assertEquals(MoreMainActivity.class, clicked(home, R.id.home_more));
        assertEquals(ArticleTabCategroryActivity.class, clicked(home, R.id.menu_item3));
        assertEquals(StopScheduleActivity.class, clicked(home, R.id.menu_item11));
        assertEquals(SymptomCheckActivity.class, clicked(home, R.id.menu_item1));
        assertEquals(HospitalWebDetailActivity.class, clicked(home, R.id.menu_item7));
        home.findViewById(R.id.menu_item2).performClick();
        Intent register = shadowOf(home).getNextStartedActivity();
        assertEquals(RegisterNoteActivity.class, classOf(register));
        // The registration entry must pass meun=2; the getIntExtra default of 0 makes a missing
        // extra fail the check.
        assertEquals(2, register.getIntExtra("meun", 0));
    }

    @Test
    public void reportsAskForLoginFirst() throws Exception {
        HomeActivity home = start();
        // While logged out, the reports entry opens LoginActivity with from=1 instead of the
        // report search.
        home.findViewById(R.id.menu_item4).performClick();
        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class, classOf(login));
        assertEquals(1, login.getIntExtra("from", 0));

        // Setting the flag directly, without a server login, is enough for the entry to go
        // straight to the report search with from=2.
        AppContext.isLogin = true;
        home.findViewById(R.id.menu_item4).performClick();
        Intent report = shadowOf(home).getNextStartedActivity();
        assertEquals(ReportJYorJCSearchActivity.class, classOf(report));
        assertEquals(2, report.getIntExtra("from", 0));
    }

    @Test
    public void backTwiceWithinThreeSecondsLeaves() throws Exception {
        Activity home = start();
        // The first back press is consumed (onKeyDown returns true) and only shows the exit tip
        // toast.
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(home.getString(R.string.exit_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // A second press right after the first finishes the activity.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
    }

    @Test
    public void theLoginIconFollowsTheLoginStateOnResume() throws Exception {
        HomeActivity home = start();
        assertEquals(R.drawable.btn_user_unlogin_selector, shadowOf(home.loginButton.getDrawable()).getCreatedFromResId());
        AppContext.isLogin = true;
        // Calling onPause and then onResume on the same instance replays the resume path, where
        // the icon is expected to follow the new flag.
        home.onPause();
        home.onResume();
        assertEquals(R.drawable.btn_user_logined_selector, shadowOf(home.loginButton.getDrawable()).getCreatedFromResId());
    }
}
