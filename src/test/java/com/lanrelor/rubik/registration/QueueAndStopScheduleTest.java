/*
 * Drives the registration screens in Robolectric and checks what they show. The suspended-sessions
 * screen and the queue screen both load their lists from the test server, so each test idles until
 * replies arrive before reading adapter rows. The queue test follows the card-pick round trip: a
 * click starts the card manager for a result, the result is fed back, and the submit click yields
 * the Intent that builds the queue screen.
 */
package com.lanrelor.rubik.registration;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import zj.health.patient.model.TreateCardModel;
import zj.health.patient.ui.PagedItemFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QueueAndStopScheduleTest extends RegistrationTestBase {

    @Test
    public void stopScheduleListsTheComingSuspendedSessions() throws Exception {
        StopScheduleActivity activity = Robolectric.buildActivity(StopScheduleActivity.class).setup().get();
        // Without this idle the adapter would still be empty, because the server replies are
        // handled later on the main looper.
        idleUntilDelivered();
        ListView list = activity.findViewById(R.id.list_view);
        assertEquals(3, list.getAdapter().getCount());
        String first = rowText(list.getAdapter().getView(0, null, list));
        // rowText puts a space after every child of a row group, so a row whose last child reads
        // 下午 ends in "下午 ".
        assertTrue(first, first.contains("心血管内科") && first.contains("李秀英") && first.endsWith("下午 "));
    }

    @Test
    public void queueOfThePickedCard() throws Exception {
        // The queue screens need the logged-in account, while the stop schedule test runs logged
        // out.
        login();
        SequenceMainActivity main = Robolectric.buildActivity(SequenceMainActivity.class).setup().get();
        main.findViewById(R.id.ivbtn_user_choose).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals("com.lanrelor.rubik.user.TreateCardManagerActivity", pick.getComponent().getClassName());
        assertEquals("select_treate_card", pick.getAction());
        TreateCardModel card = new TreateCardModel(new JSONObject().put("patient_id", "P0001").put("name", "张三"));
        // Returns the card as if the card manager had finished with RESULT_OK, and the screen
        // copies its patient_id into the input box.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("data", card));
        assertEquals("P0001", ((EditText) main.findViewById(R.id.et_patient_id)).getText().toString());

        main.findViewById(R.id.submit).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // The queue screen is built from the Intent the submit click started, so it receives
        // whatever extras the main screen put on it.
        SequenceNumListActivity queue = Robolectric.buildActivity(SequenceNumListActivity.class, next).setup().get();
        idleUntilDelivered();
        ListView list = ((PagedItemFragment<?>) queue.getSupportFragmentManager()
                .findFragmentById(R.id.list_container)).getItemListView();
        // A ListView that has a footer wraps its adapter, and the wrapper's count includes the
        // footer, so the footer is subtracted to count only queue rows.
        assertEquals(2, list.getAdapter().getCount() - list.getFooterViewsCount());
        String row = rowText(list.getAdapter().getView(0, null, list));
        assertTrue(row, row.contains("王建国") && row.contains("我的排队号：15"));
    }

    @Test
    public void emptyPatientIdIsRefused() {
        // No login and no card are chosen here, so the patient id box stays empty.
        SequenceMainActivity main = Robolectric.buildActivity(SequenceMainActivity.class).setup().get();
        main.findViewById(R.id.submit).performClick();
        assertEquals("请输入就诊卡号", lastToast());
        // The refusal must stop the flow before any queue screen is started.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
