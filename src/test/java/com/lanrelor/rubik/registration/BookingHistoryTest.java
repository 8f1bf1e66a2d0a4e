/*
 * Checks the booking history screen and cancelling a booking from its detail. Bookings are made
 * with book before the history is built, so the list shows them. The list lives in a
 * PagedItemFragment inside list_container and is read through its adapter. The detail is opened
 * for a result, and its result code is handed back to the history with receiveResult, after which
 * the history shows the new status.
 */
package com.lanrelor.rubik.registration;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import zj.health.patient.ui.PagedItemFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BookingHistoryTest extends RegistrationTestBase {

    private static ListView historyList(UserRegisterHistoryActivity history) {
        return ((PagedItemFragment<?>) history.getSupportFragmentManager().findFragmentById(R.id.list_container))
                .getItemListView();
    }

    /**
     * Reads od_no of the first session of doctor 1005 in department 102 from the G002005 reply;
     * the cancel test treats it as the places left.
     */
    private static String placesLeft() throws Exception {
        return call("G002005", new JSONObject().put("sec_dept_id", "102").put("doct_id", "1005"))
                .getJSONArray("list").getJSONObject(0).getString("od_no");
    }

    @Test
    public void historyListsTheBookingsAndOpensOne() throws Exception {
        login();
        book("1");
        book("5004");
        UserRegisterHistoryActivity history = Robolectric.buildActivity(UserRegisterHistoryActivity.class).setup().get();
        idleUntilDelivered();
        ListView list = historyList(history);
        // Row 0 is the newest booking, the 5004 one made second, which is still unpaid.
        String newest = rowText(list.getAdapter().getView(0, null, list));
        assertTrue(newest, newest.contains("心血管内科 陈志强") && newest.contains("未支付"));
        assertTrue(rowText(list.getAdapter().getView(1, null, list)).contains("王建国"));

        // The row is picked by the doctor's name it contains, not by position.
        clickRow(list, "王建国");
        ShadowActivity.IntentForResult opened = shadowOf(history).getNextStartedActivityForResult();
        UserRegisterDetailActivity detail = Robolectric.buildActivity(UserRegisterDetailActivity.class, opened.intent)
                .setup().get();
        idleUntilDelivered();
        String rows = rowText(detail.findViewById(R.id.list_view));
        assertTrue(rows, rows.contains("王建国") && rows.contains("已预约") && rows.contains("450202198001010010"));
        // For a booked appointment, the detail's submit button cancels rather than pays.
        assertEquals("取消预约", ((Button) detail.findViewById(R.id.submit)).getText().toString());
    }

    @Test
    public void cancellingFromTheDetailFreesThePlace() throws Exception {
        login();
        book("5006");
        // Booking 5006 left 5 places; after the cancel below, the count is 6 again, so the cancel
        // returned exactly one place.
        assertEquals("5", placesLeft());
        UserRegisterHistoryActivity history = Robolectric.buildActivity(UserRegisterHistoryActivity.class).setup().get();
        idleUntilDelivered();
        clickRow(historyList(history), "黄伟");
        ShadowActivity.IntentForResult opened = shadowOf(history).getNextStartedActivityForResult();
        UserRegisterDetailActivity detail = Robolectric.buildActivity(UserRegisterDetailActivity.class, opened.intent)
                .setup().get();
        idleUntilDelivered();

        detail.findViewById(R.id.submit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntilDelivered();
        assertTrue(detail.isFinishing());
        // 1002 is the result code the detail sets after a cancel; the same code is handed back to
        // the history below.
        assertEquals(1002, shadowOf(detail).getResultCode());
        assertEquals("6", placesLeft());

        // The history only sees the cancel once it receives the detail's result; the reloaded top
        // row then shows the cancelled status.
        shadowOf(history).receiveResult(opened.intent, 1002, new Intent());
        idleUntilDelivered();
        ListView list = historyList(history);
        String row = rowText(list.getAdapter().getView(0, null, list));
        assertTrue(row, row.contains("黄伟") && row.contains("已取消"));
    }
}
