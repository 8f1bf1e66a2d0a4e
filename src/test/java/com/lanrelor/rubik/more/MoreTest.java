/*
 * Robolectric tests of the More screen and the web, feedback and image screens it leads to. Most
 * tests start a screen, click one view and then read the started intent, a toast, a dialog, or
 * what the server stub recorded through MoreApis. Two static values are shared across tests.
 * AppConfig.isDemo is reset after each test. AbsHttpContext.versionName is set by checkUpdateAs
 * before the update check and read back by the feedback test.
 */
package com.lanrelor.rubik.more;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrelor.resource.AppConfig;
import com.lanrelor.resource.AppContext;
import com.umed.rubik.more.R;
import com.yaming.httpclient.abs.AbsHttpContext;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import hospital.server.AppTestBase;
import hospital.server.MoreApis;
import zj.health.patient.activitys.ImagesActivity;
import zj.health.patient.activitys.WebClientActivity;
import zj.health.patient.activitys.WebPageActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoreTest extends AppTestBase {

    /**
     * AppConfig.isDemo is static, so without this reset a test that turns demo mode on would leak
     * it into the next test.
     */
    @After
    public void noDemo() {
        AppConfig.isDemo = false;
    }

    private static MoreMainActivity more() {
        return Robolectric.buildActivity(MoreMainActivity.class).setup().get();
    }

    /**
     * Returns the intent of the activity the click started, or null when none was started.
     */
    private static Intent click(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String title(android.app.Activity activity) {
        return ((TextView) activity.findViewById(com.lanrelor.resource.R.id.header_title)).getText().toString();
    }

    /** The check the More screen's update entry runs, with the installed version set to the one given. */
    private static MoreMainActivity checkUpdateAs(String installed) throws Exception {
        MoreMainActivity activity = more();
        // The static version is set before the click, so the update check compares against this
        // value; it is not reset afterwards.
        AbsHttpContext.versionName = installed;
        activity.findViewById(R.id.more_update).performClick();
        idleUntilDelivered();
        return activity;
    }

    @Test
    public void moreScreenShowsTheVersionAndOpensEachEntry() throws Exception {
        MoreMainActivity activity = more();
        // The version line is built from the package's versionName, not from AbsHttpContext.
        String versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        assertEquals("当前版本：V" + versionName,
                ((TextView) activity.findViewById(R.id.more_version_name)).getText().toString());

        // The service entry starts the web client with no extras, while the complaint entry passes
        // type 1 and its title as name.
        Intent service = click(activity, R.id.more_service_role);
        assertEquals(WebClientActivity.class.getName(), service.getComponent().getClassName());
        assertNull(service.getExtras());
        assertEquals(FeedBackActivity.class.getName(), click(activity, R.id.more_feedback).getComponent().getClassName());
        Intent comment = click(activity, R.id.more_commont);
        assertEquals(WebClientActivity.class.getName(), comment.getComponent().getClassName());
        assertEquals(1, comment.getIntExtra("type", 0));
        assertEquals("投诉咨询", comment.getStringExtra("name"));
        // This entry leaves the app with an ACTION_VIEW intent for an outside page instead of
        // starting one of its screens.
        Intent weixin = click(activity, R.id.btn_weixin);
        assertEquals(Intent.ACTION_VIEW, weixin.getAction());
        assertEquals("mp.weixin.qq.com", weixin.getData().getHost());
    }

    @Test
    public void updateCheckOffersTheNewerVersionAndItsLink() throws Exception {
        // With 1.1 installed and 1.2 on the server, the dialog offers 1.2 with its notes, and its
        // positive button opens the download link with ACTION_VIEW.
        MoreMainActivity activity = checkUpdateAs("1.1");
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 1.2", shadowOf(offer).getTitle().toString());
        assertEquals("1. 新增投诉咨询\n2. 修复已知问题", shadowOf(offer).getMessage().toString());
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent download = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://127.0.0.1:8787/download/app-1.2.apk", download.getDataString());
    }

    @Test
    public void updateCheckComparesVersionsByNumberAndSaysTheAppIsCurrent() throws Exception {
        // 1.10 must count as current: compared number by number, 10 is greater than 2, whereas a
        // text comparison would rank 1.10 below 1.2. Only the toast appears, and the latest dialog
        // must not be showing.
        checkUpdateAs("1.10");
        assertEquals("当前已是最新版本 1.10", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void refusingAForcedUpdateLeavesForTheHomeScreen() throws Exception {
        // From 1.0 the dialog cannot be cancelled. Refusing it finishes the screen and starts the
        // home screen with exit set and CLEAR_TOP | SINGLE_TOP, which bring an existing home
        // instance on the stack to the front instead of creating a new one.
        MoreMainActivity activity = checkUpdateAs("1.0");
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(shadowOf(offer).isCancelable());
        offer.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppContext.getInstance().getHomeActivityClass().getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("exit", false));
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, home.getFlags());
    }

    /**
     * Opens the feedback screen and fills in content and contact before the test acts.
     */
    private static FeedBackActivity feedback(String content, String contact) {
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.feedback_content)).setText(content);
        ((EditText) activity.findViewById(R.id.feedback_userinfo)).setText(contact);
        return activity;
    }

    @Test
    public void feedbackReachesTheServerAndTheScreenCloses() throws Exception {
        FeedBackActivity activity = feedback("  ", "13800000001");
        View submit = activity.findViewById(R.id.feedback_submit);
        // Content of only spaces must keep submit disabled, so blank content counts as empty.
        assertFalse(submit.isEnabled());
        ((EditText) activity.findViewById(R.id.feedback_content)).setText("挂号页面希望显示剩余号源");
        submit.performClick();
        idleUntilDelivered();
        // MoreApis.feedback lists what the server received, newest last. The content sent is the
        // typed text followed by more_feedback_temp filled with the app name and the current
        // AbsHttpContext.versionName.
        List<JSONObject> inbox = MoreApis.feedback();
        JSONObject received = inbox.get(inbox.size() - 1);
        assertEquals("挂号页面希望显示剩余号源" + activity.getString(R.string.more_feedback_temp,
                activity.getString(com.lanrelor.liuzhourenmin.R.string.app_name), AbsHttpContext.versionName),
                received.getString("content"));
        assertEquals("13800000001", received.getString("contact_way"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void feedbackWithAContactThatIsNeitherPhoneNorEmailIsNotSent() throws Exception {
        FeedBackActivity activity = feedback("希望增加夜间门诊", "微信 abc");
        // A contact like this one is refused with more_feedback_2: the inbox size taken before
        // must not change, and the screen stays open.
        int before = MoreApis.feedback().size();
        activity.findViewById(R.id.feedback_submit).performClick();
        idleUntilDelivered();
        assertEquals(activity.getString(R.string.more_feedback_2), ShadowToast.getTextOfLatestToast());
        assertEquals(before, MoreApis.feedback().size());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void servicePageAndCommentPageLoadTheirUrlsAndBackWalksTheHistory() throws Exception {
        WebClientActivity service = Robolectric.buildActivity(WebClientActivity.class, click(more(), R.id.more_service_role))
                .setup().get();
        assertEquals(service.getString(R.string.more_url),
                shadowOf((WebView) service.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals(service.getString(R.string.more_s), title(service));

        WebClientActivity comment = Robolectric.buildActivity(WebClientActivity.class, click(more(), R.id.more_commont))
                .setup().get();
        WebView web = comment.findViewById(R.id.webview);
        assertEquals("投诉咨询", title(comment));
        String tszx = comment.getString(R.string.web_host) + "/zly/tszx.aspx";
        assertEquals(tszx, shadowOf(web).getLastLoadedUrl());
        // Progress 100 is what reveals the page: the web view becomes visible and the loading view
        // is hidden.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, comment.findViewById(R.id.webview_loading).getVisibility());
        // Two history entries are pushed. The first back click returns to the first page and keeps
        // the screen open; the second, with no history left, finishes it.
        shadowOf(web).pushEntryToHistory(tszx);
        shadowOf(web).pushEntryToHistory(tszx + "?page=2");
        View back = comment.findViewById(com.lanrelor.resource.R.id.header_left_small);
        back.performClick();
        assertEquals(tszx, web.getUrl());
        assertFalse(comment.isFinishing());
        back.performClick();
        assertTrue(comment.isFinishing());
    }

    @Test
    public void commentPageKeepsItsPageWhenRecreated() throws Exception {
        ActivityController<WebClientActivity> controller = Robolectric.buildActivity(WebClientActivity.class,
                click(more(), R.id.more_commont)).setup();
        // The title and URL come from the intent, so the recreated screen must load the same
        // complaint page.
        controller.recreate();
        WebClientActivity comment = controller.get();
        assertEquals("投诉咨询", title(comment));
        assertEquals(comment.getString(R.string.web_host) + "/zly/tszx.aspx",
                shadowOf((WebView) comment.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void aFileInputOpensAChooserAndGetsThePickedFile() throws Exception {
        WebClientActivity comment = Robolectric.buildActivity(WebClientActivity.class, click(more(), R.id.more_commont))
                .setup().get();
        WebView web = comment.findViewById(R.id.webview);
        // The array holder lets the lambda store the callback's value, since a lambda can only
        // capture effectively final locals.
        Uri[][] picked = new Uri[1][];
        // Returning true means the screen handles the page's file input itself: it starts a
        // chooser for a result, and an OK result carrying a data URI is passed back as a
        // one-element array.
        assertTrue(shadowOf(web).getWebChromeClient().onShowFileChooser(web, value -> picked[0] = value, null));
        Intent chooser = shadowOf(comment).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri file = Uri.parse("content://media/external/images/1");
        shadowOf(comment).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(file));
        assertArrayEquals(new Uri[]{file}, picked[0]);
    }

    @Test
    public void demoBuildShowsTheDisclaimerAndNoUpdateCheck() throws Exception {
        // With demo on, the service entry opens the disclaimer screen, titled more_s, and the
        // update entry only shows a toast.
        AppConfig.isDemo = true;
        MoreMainActivity activity = more();
        Intent disclaimer = click(activity, R.id.more_service_role);
        assertEquals(MoreDisclaimerActivity.class.getName(), disclaimer.getComponent().getClassName());
        assertEquals(activity.getString(R.string.more_s),
                title(Robolectric.buildActivity(MoreDisclaimerActivity.class, disclaimer).setup().get()));
        activity.findViewById(R.id.more_update).performClick();
        assertEquals("当前版本是Demo演示版", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void webPageLoadsItsUrlAndShowsHomeWhenLoaded() {
        // The page and its home button stay hidden until progress reaches 100; home then finishes
        // the screen.
        WebPageActivity activity = Robolectric.buildActivity(WebPageActivity.class,
                new Intent().putExtra("url", "http://web.example/news/1.html")).setup().get();
        WebView web = activity.findViewById(com.lanrelor.librarys.R.id.webview);
        View home = activity.findViewById(com.lanrelor.liuzhourenmin.R.id.home);
        assertEquals("http://web.example/news/1.html", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, web.getVisibility());
        assertEquals(View.GONE, home.getVisibility());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.VISIBLE, home.getVisibility());
        home.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void imagesShowTheCounterOrTheTitleOfASingleImage() {
        // The title is a 1-based counter, so position 1 of three shows 2/3 and moving to page 2
        // shows 3/3; with a single URL the given title is shown instead.
        String[] urls = {"http://web.example/a.jpg", "http://web.example/b.jpg", "http://web.example/c.jpg"};
        ImagesActivity activity = Robolectric.buildActivity(ImagesActivity.class, new Intent()
                .putExtra("urls", urls).putExtra("position", 1).putExtra("title", "门诊楼")).setup().get();
        android.support.v4.view.ViewPager pager = activity.findViewById(com.lanrelor.resource.R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", title(activity));
        pager.setCurrentItem(2);
        assertEquals("3/3", title(activity));

        ImagesActivity single = Robolectric.buildActivity(ImagesActivity.class, new Intent()
                .putExtra("urls", new String[]{urls[0]}).putExtra("title", "门诊楼")).setup().get();
        assertEquals("门诊楼", title(single));
    }
}
