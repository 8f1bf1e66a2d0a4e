/*
 * Checks paying for a registration: from the booking detail's WeChat button, from the order pay
 * screen with its tick box, and by leaving the order pay screen unpaid. unpaidBooking creates a
 * fresh same-day booking of session 5004 through the G002007 call and returns its id, and status
 * reads that booking back through G002010, so the tests check the stored state rather than only
 * the screens. As in the bill tests, the WeChat entry screen ends the pay cancelled unless
 * WXAPIFactory.setNextPayPaid was called first. A paid booking goes back to the booking history,
 * not to the bill screens.
 */
package com.lanrelor.rubik.querypay;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.lanrelor.liuzhourenmin.wxapi.WXPayEntryActivity;
import com.lanrelor.rubik.registration.RegisterNoteActivity;
import com.lanrelor.rubik.registration.RegisterOrderPayActivity;
import com.lanrelor.rubik.registration.UserRegisterDetailActivity;
import com.lanrelor.rubik.registration.UserRegisterHistoryActivity;
import com.lanrelor.rubik.registration.model.ListItemRegisterDoctorSchedule;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BookingPayTest extends PayTestBase {

    /** A same-day registration of 张三 with 陈志强 (session 5004): it waits for payment. */
    private static int unpaidBooking() throws Exception {
        login();
        // The integer id in the reply is the key that the detail screen's id extra and the G002010
        // status call both take.
        return call("G002007", new JSONObject().put("pre_id", "5004-0").put("name", "张三").put("phone", "13800000001")
                .put("id_card", "450202198001010010").put("sex", "男").put("card_value", "").put("type", "2"))
                .getInt("id");
    }

    private static String status(int booking) throws Exception {
        return call("G002010", new JSONObject().put("id", booking)).getString("status");
    }

    /** The booking's detail, as the history opens it, and its WeChat pay button pressed. */
    private static WXPayEntryActivity payFromTheDetail(int booking) throws Exception {
        // Only the booking id is passed; the detail loads everything else itself before the pay
        // button is pressed.
        UserRegisterDetailActivity detail = start(UserRegisterDetailActivity.class,
                new Intent().putExtra("id", booking));
        detail.findViewById(com.lanrelor.rubik.registration.R.id.submit_pay).performClick();
        idleUntilDelivered();
        return start(WXPayEntryActivity.class, shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void cancelledPayLeavesTheBookingUnpaid() throws Exception {
        int booking = unpaidBooking();
        WXPayEntryActivity entry = payFromTheDetail(booking);
        assertEquals("支付取消", toast());
        assertTrue(entry.isFinishing());
        // The stored status after a cancel is still the unpaid one.
        assertEquals("未支付", status(booking));
    }

    @Test
    public void paidReturnsToTheBookingHistory() throws Exception {
        int booking = unpaidBooking();
        WXAPIFactory.setNextPayPaid();
        WXPayEntryActivity entry = payFromTheDetail(booking);
        assertEquals("支付成功", toast());
        // A paid booking returns to the booking history, not to QueryMainActivity as a paid bill
        // does.
        assertEquals(UserRegisterHistoryActivity.class.getName(),
                shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void orderPayScreenPaysOnlyWithTheWayTicked() throws Exception {
        int booking = unpaidBooking();
        // The screen sends the schedule's "address" as the booking's record id.
        ListItemRegisterDoctorSchedule schedule = new ListItemRegisterDoctorSchedule(new JSONObject()
                .put("id", "5004").put("dept_name", "心血管内科").put("doct_name", "陈志强").put("address", booking));
        RegisterOrderPayActivity pay = start(RegisterOrderPayActivity.class, new Intent().putExtra("schedule", schedule));
        // The first submit comes while the pay way box is still unticked, so it is refused with a
        // toast and starts nothing.
        pay.findViewById(com.lanrelor.rubik.registration.R.id.submit).performClick();
        assertEquals("请选择支付方式！", toast());

        ((CheckBox) pay.findViewById(com.lanrelor.rubik.registration.R.id.cb)).setChecked(true);
        // Called after the box is ticked and before the second submit, so the pay this submit
        // starts is answered as paid.
        WXAPIFactory.setNextPayPaid();
        pay.findViewById(com.lanrelor.rubik.registration.R.id.submit).performClick();
        idleUntilDelivered();
        // start first drains intents started earlier, then builds the entry screen from the pay
        // screen's intent; only its toast is checked.
        start(WXPayEntryActivity.class, shadowOf(pay).getNextStartedActivity());
        assertEquals("支付成功", toast());
    }

    @Test
    public void abandoningThePayOpensTheAppointmentNotice() throws Exception {
        ListItemRegisterDoctorSchedule schedule = new ListItemRegisterDoctorSchedule(new JSONObject()
                .put("id", "5004").put("dept_name", "心血管内科").put("doct_name", "陈志强").put("photo", "1"));
        RegisterOrderPayActivity pay = start(RegisterOrderPayActivity.class, new Intent().putExtra("schedule", schedule));
        // Back does not leave at once; it shows an alert, and its positive button confirms leaving
        // and starts the notice screen.
        pay.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntilDelivered();
        RegisterNoteActivity note = start(RegisterNoteActivity.class, shadowOf(pay).getNextStartedActivity());
        // The notice opened this way shows the first choice and hides the third.
        assertEquals(View.VISIBLE, note.findViewById(com.lanrelor.rubik.registration.R.id.register_note_submit_1).getVisibility());
        assertEquals(View.GONE, note.findViewById(com.lanrelor.rubik.registration.R.id.register_note_submit_3).getVisibility());
    }
}
