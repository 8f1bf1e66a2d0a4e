/*
 * Exercises the symptom checker: taps on the body photos, the symptom dialogs each area opens, the
 * body-part list, the saved sex and age, and the step that opens the possible-disease list. Taps
 * are given in the 319x580 map coordinates and turned into screen points through the photo's image
 * matrix. Every test keeps its ActivityController so that @After can pause the screen, and tests
 * that restart the screen reset Robolectric's latest dialog first so that later checks see only
 * the new screen's dialogs.
 */
package com.lanrelor.rubik.symptom;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrelor.resource.AppContext;
import com.yaming.httpclient.client.HttpClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import hospital.server.AppTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SymptomCheckTest extends AppTestBase {
    private ActivityController<SymptomCheckActivity> controller;

    private SymptomCheckActivity start() {
        // An explicit Intent naming the activity is passed in, and setup runs create, start and
        // resume, which also shows the tips dialog.
        controller = Robolectric.buildActivity(SymptomCheckActivity.class,
                new Intent(AppContext.getInstance(), SymptomCheckActivity.class)).setup();
        return controller.get();
    }

    @After
    public void leave() {
        // the bus outlives the test: take the screen off it
        controller.pause();
    }

    /** Taps the shown body photo at a point of the 319x580 map. */
    static void tapBody(SymptomCheckActivity activity, int id, float x, float y) {
        ImageView image = activity.findViewById(id);
        // The drawable bounds are mapped through the image matrix, which gives the rectangle the
        // scaled photo really covers inside the view.
        RectF shown = new RectF(image.getDrawable().getBounds());
        image.getImageMatrix().mapRect(shown);
        // Map x is scaled by the shown width, so x=160 on the 319-wide map lands about halfway
        // across the photo (160/319 ≈ 0.50).
        float px = shown.left + x / 319 * shown.width();
        float py = shown.top + y / 580 * shown.height();
        long now = SystemClock.uptimeMillis();
        image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, px, py, 0));
        // The up comes 50 ms after the down at the same point, which makes a short tap rather than
        // a drag.
        image.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, px, py, 0));
        // Runs the main looper one second ahead, so that any tap handling posted with a delay has
        // run before the test checks for requests or dialogs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The symptoms the latest dialog offers. */
    static List<String> offered(AlertDialog dialog) {
        List<String> names = new ArrayList<>();
        ListView list = dialog.getListView();
        for (int i = 0; i < list.getCount(); i++) {
            names.add(list.getItemAtPosition(i).toString());
        }
        return names;
    }

    static void tickAndAdd(AlertDialog dialog, int... positions) {
        for (int position : positions) {
            // Each click toggles the item at that position, so calling it twice on the same
            // position would untick it.
            dialog.getListView().performItemClick(null, position, position);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the main looper so that whatever the positive button posts has run before the next
        // check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void picksSymptomsOnThePhotoAndTheListAndOpensThePossibleDiseases() throws Exception {
        SymptomCheckActivity activity = start();
        // The point (160,170) of the front map falls in the chest area, and its dialog offers the
        // chest symptoms.
        tapBody(activity, R.id.symptom_photo_front, 160, 170);
        idleUntilDelivered();
        AlertDialog chest = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(List.of("咳嗽", "胸痛", "心悸", "气短"), offered(chest));
        // Ticks 咳嗽 and 胸痛.
        tickAndAdd(chest, 0, 1);

        activity.findViewById(R.id.symptom_tab_list).performClick();
        // The tab switch is posted on the main looper, and the list then needs the server reply
        // before it has rows.
        shadowOf(Looper.getMainLooper()).idle();
        idleUntilDelivered();
        // Row 0 of the body-part list opens the head symptoms.
        findList(activity).performItemClick(null, 0, 0);
        idleUntilDelivered();
        AlertDialog head = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(List.of("头痛", "头晕", "发热", "鼻塞流涕"), offered(head));
        tickAndAdd(head, 2);
        // Two chest symptoms and one head symptom have been chosen, which makes three.
        assertEquals("已选症状：3个", ((TextView) activity.findViewById(R.id.symptom_selected_count)).getText().toString());

        activity.findViewById(R.id.symptom_show_disease).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PossibleDiseaseListActivity.class.getName(), next.getComponent().getClassName());
        // The three ids reach the disease list as one comma-separated string, and
        // PossibleDiseaseTest uses the same string.
        assertEquals("301,302,103", next.getStringExtra("symptom_id_list"));
    }

    static ListView findList(SymptomCheckActivity activity) {
        return ((BodyFragment) activity.getSupportFragmentManager().findFragmentById(R.id.symptom_container)).getItemListView();
    }

    @Test
    public void aTapOnAnAreaAsksForItsSymptomsAndATapBesideTheBodyDoesNot() throws Exception {
        SymptomCheckActivity activity = start();
        // The tips dialog from start is kept so that a later check can show no new dialog
        // appeared.
        AlertDialog tips = ShadowAlertDialog.getLatestAlertDialog();
        // The point (10,10) is a corner of the map outside the body, so no request should start.
        tapBody(activity, R.id.symptom_photo_front, 10, 10);
        assertEquals(0, HttpClient.getRunningCount());
        assertSame(tips, ShadowAlertDialog.getLatestAlertDialog());

        activity.findViewById(R.id.symptom_body_flip).performClick();
        // The flip is given a second on the looper before the rear photo is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The point (160,260) on the rear map is the waist area, and its dialog offers the two
        // lower-back symptoms.
        tapBody(activity, R.id.symptom_photo_rear, 160, 260);
        idleUntilDelivered();
        assertEquals(List.of("腰痛", "腰部酸胀"), offered(ShadowAlertDialog.getLatestAlertDialog()));
    }

    @Test
    public void keepsTheSexAndAgeAndShowsTheTipsOnce() {
        SymptomCheckActivity activity = start();
        // The first visit shows the tips dialog.
        assertEquals(true, ShadowAlertDialog.getLatestAlertDialog().isShowing());
        activity.findViewById(R.id.sex_panel).performClick();
        activity.findViewById(R.id.symptom_age).performClick();
        // The age choices show in a popup window, which is read from the application shadow rather
        // than from the activity's views.
        GridView ages = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list_view);
        // The grid item at position 4 is the age shown as 20岁 after the restart.
        ages.performItemClick(null, 4, 4);
        // Destroying the screen ends this visit. The reset clears the tips dialog, so the null
        // check below can only fail if the new screen shows the tips again.
        controller.pause().stop().destroy();
        ShadowAlertDialog.reset();

        activity = start();
        assertEquals("女", ((TextView) activity.findViewById(R.id.gender)).getText().toString());
        assertEquals("年龄：20岁", ((TextView) activity.findViewById(R.id.symptom_age)).getText().toString());
        // The tips appear only on the first visit, so the second start shows none.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        controller.pause().stop().destroy();
        activity = start();
        // A third start keeps the age too, so the saved value survives more than one restart.
        assertEquals("年龄：20岁", ((TextView) activity.findViewById(R.id.symptom_age)).getText().toString());
    }

    @Test
    public void possibleDiseasesNeedASymptom() {
        SymptomCheckActivity activity = start();
        // No symptom has been picked, so the screen refuses with a toast and starts nothing.
        activity.findViewById(R.id.symptom_show_disease).performClick();
        assertEquals("请先选择症状", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
