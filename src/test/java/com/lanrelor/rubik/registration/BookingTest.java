/*
 * Walks the registration screens end to end: the notice, the card picker, the department and
 * sub-department lists, the doctor list, the doctor's sessions, the confirmation form and the
 * booking detail. Each screen is built with open from the intent the previous one started. The
 * reg_type value stored in AppConfig, yy for appointment or gh for phone registration, decides
 * which session rules and form checks apply. placesLeft reads a session's od_no from the G002005
 * reply to check what a booking did to the stored counts.
 */
package com.lanrelor.rubik.registration;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrelor.resource.AppConfig;
import com.lanrelor.rubik.registration.model.ListItemRegisterDoctorSchedule;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import zj.health.patient.ui.PagedItemFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BookingTest extends RegistrationTestBase {

    /**
     * Checks that the intent targets the expected class before building, so a wrong hop fails here
     * rather than building a screen from an unrelated intent. Unlike PayTestBase.start, it does
     * not drain intents started earlier.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idleUntilDelivered();
        return activity;
    }

    /**
     * Both department lists keep their rows in a PagedItemFragment placed in list_container; the
     * helper returns that fragment's ListView.
     */
    private static ListView fragmentList(android.support.v4.app.FragmentActivity activity) {
        return ((PagedItemFragment<?>) activity.getSupportFragmentManager().findFragmentById(R.id.list_container))
                .getItemListView();
    }

    /**
     * Builds a sessions intent for a doctor in department 101; callers in another department
     * append their own sec_dept_id, and a later putExtra with the same key replaces this one.
     */
    private static Intent doctorSchedules(String doctorId, String doctorName) {
        return new Intent(RuntimeEnvironment.getApplication(), RegisterDoctorScheduleActivity.class)
                .putExtra("doctorId", doctorId).putExtra("doctorName", doctorName).putExtra("deptName", "心血管内科")
                .putExtra("doctorPosition", "主任医师").putExtra("sec_dept_id", "101");
    }

    /** What the notice screen's phone-registration button stores before the department list opens. */
    private static void phoneRegistrationChosen() {
        // Sets the same values the notice's phone-registration button stores: gh as reg_type, and
        // the four stored patient fields blanked so the form starts empty.
        AppConfig config = AppConfig.getInstance(RuntimeEnvironment.getApplication());
        config.putValue("reg_type", "gh");
        for (String key : new String[]{"c_name", "c_t_card", "c_id_card", "c_phone"}) {
            config.putValue(key, "");
        }
    }

    private static void fill(Activity activity, String name, String idCard, String phone) {
        ((EditText) activity.findViewById(R.id.register_patient_name)).setText(name);
        ((EditText) activity.findViewById(R.id.register_patient_idcard)).setText(idCard);
        ((EditText) activity.findViewById(R.id.register_patient_phone)).setText(phone);
    }

    /**
     * Scans the doctor's sessions for scheduleId and returns its od_no, which the tests read as
     * places left; a missing session fails the test with the id as its message.
     */
    private static String placesLeft(String secDeptId, String doctorId, String scheduleId) throws Exception {
        org.json.JSONArray list = call("G002005", new JSONObject().put("sec_dept_id", secDeptId).put("doct_id", doctorId))
                .getJSONArray("list");
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getString("id").equals(scheduleId)) {
                return list.getJSONObject(i).getString("od_no");
            }
        }
        // Reached only when no session in the reply has that id.
        throw new AssertionError(scheduleId);
    }

    @Test
    public void bookAnAppointmentFromTheNoticeToItsDetail() throws Exception {
        login();
        // Opened with meun set to 2; without this extra the notice hides the appointment button,
        // as phoneRegistrationWaitsForPayment checks.
        RegisterNoteActivity note = Robolectric.buildActivity(RegisterNoteActivity.class,
                new Intent().putExtra("meun", 2)).setup().get();
        // Button 1 starts the card picker with the select_treate_expert action. Its intent is kept
        // here and used later to build the picker.
        note.findViewById(R.id.register_note_submit_1).performClick();
        Intent pick = shadowOf(note).getNextStartedActivity();
        assertEquals("com.lanrelor.rubik.user.TreateCardManagerActivity", pick.getComponent().getClassName());
        assertEquals("select_treate_expert", pick.getAction());
        // Button 1_1 stores yy as reg_type and starts the department list directly; that intent is
        // only checked, and is consumed in the process.
        note.findViewById(R.id.register_note_submit_1_1).performClick();
        assertEquals("yy", AppConfig.getInstance(note).getValue("reg_type"));
        assertEquals(RegisterDepartListActivity.class.getName(),
                shadowOf(note).getNextStartedActivity().getComponent().getClassName());
        // The picker is built from the saved intent. Choosing the card makes the picker itself
        // start the department list, which is taken from the picker's shadow below.
        com.lanrelor.rubik.user.TreateCardManagerActivity cards = open(com.lanrelor.rubik.user.TreateCardManagerActivity.class, pick);
        clickRow((ListView) cards.findViewById(com.lanrelor.rubik.user.R.id.treat_card_list), "张三");

        RegisterDepartListActivity departs = open(RegisterDepartListActivity.class, shadowOf(cards).getNextStartedActivity());
        clickRow(fragmentList(departs), "内科");
        RegisterDepartListActivity2 subs = open(RegisterDepartListActivity2.class, shadowOf(departs).getNextStartedActivity());
        clickRow(fragmentList(subs), "心血管内科");
        RegisterDoctorListActivity doctors = open(RegisterDoctorListActivity.class, shadowOf(subs).getNextStartedActivity());
        // The doctor list screen shows the department's description above the doctors; only its
        // start is checked.
        assertTrue(((TextView) doctors.findViewById(R.id.description)).getText().toString().startsWith("高血压"));
        clickRow((ListView) doctors.findViewById(R.id.list_view), "王建国");
        RegisterDoctorScheduleActivity schedules = open(RegisterDoctorScheduleActivity.class,
                shadowOf(doctors).getNextStartedActivity());
        ListView scheduleList = schedules.findViewById(R.id.list_view);
        // This doctor has two sessions.
        assertEquals(2, scheduleList.getAdapter().getCount());
        // Calling performItemClick on the ListView with a null view runs its item listener for row
        // 0 without any laid-out row.
        scheduleList.performItemClick(null, 0, 0);

        RegisterActivity register = open(RegisterActivity.class, shadowOf(schedules).getNextStartedActivity());
        assertEquals("王建国", ((TextView) register.findViewById(R.id.register_submit_doctor_name)).getText().toString());
        register.findViewById(R.id.submit).performClick();
        idleUntilDelivered();

        // After a successful booking the form starts the detail with a type extra of 1.
        Intent detailIntent = shadowOf(register).getNextStartedActivity();
        assertEquals(1, detailIntent.getIntExtra("type", 0));
        UserRegisterDetailActivity detail = open(UserRegisterDetailActivity.class, detailIntent);
        String rows = rowText(detail.findViewById(R.id.list_view));
        // The labels keep the screen's own spacing after the colon, so each contains check must
        // match those spaces exactly.
        assertTrue(rows, rows.contains("预约医生： 王建国") && rows.contains("就诊人：   张三") && rows.contains("已预约")
                && rows.contains("就诊卡号： 000100001"));

        // Then a booking without a card: the card chosen above stays stored but is not this booking's.
        note = Robolectric.buildActivity(RegisterNoteActivity.class, new Intent().putExtra("meun", 2)).setup().get();
        // The notice is rebuilt, and button 1_1 is pressed directly, so no card is picked this
        // time even though the earlier card stays stored.
        note.findViewById(R.id.register_note_submit_1_1).performClick();
        departs = open(RegisterDepartListActivity.class, shadowOf(note).getNextStartedActivity());
        ListView departList = fragmentList(departs);
        // 急诊科 is on the second page, which the list's "load more" footer brings.
        ((android.view.ViewGroup) departList.getAdapter().getView(departList.getAdapter().getCount() - 1, null,
                departList)).getChildAt(0).performClick();
        // The footer click loads the second page of departments; this wait lets it arrive before
        // the row is searched for.
        idleUntilDelivered();
        // The row is found only once the footer's page is in the list.
        clickRow(departList, "急诊科");
        subs = open(RegisterDepartListActivity2.class, shadowOf(departs).getNextStartedActivity());
        clickRow(fragmentList(subs), "急诊内科");
        doctors = open(RegisterDoctorListActivity.class, shadowOf(subs).getNextStartedActivity());
        clickRow((ListView) doctors.findViewById(R.id.list_view), "彭刚");
        schedules = open(RegisterDoctorScheduleActivity.class, shadowOf(doctors).getNextStartedActivity());
        ((ListView) schedules.findViewById(R.id.list_view)).performItemClick(null, 0, 0);
        register = open(RegisterActivity.class, shadowOf(schedules).getNextStartedActivity());
        // Without a card, the form needs the name, id card number and phone typed in.
        fill(register, "周小米", "450202199003071233", "13712345678");
        register.findViewById(R.id.submit).performClick();
        idleUntilDelivered();
        rows = rowText(open(UserRegisterDetailActivity.class, shadowOf(register).getNextStartedActivity())
                .findViewById(R.id.list_view));
        // The card number row stays empty and runs straight into the id card label, showing the
        // stored card from the first booking was not reused.
        assertTrue(rows, rows.contains("就诊人：   周小米") && rows.contains("就诊卡号：   身份证号："));
    }

    @Test
    public void phoneRegistrationWaitsForPayment() throws Exception {
        login();
        RegisterNoteActivity note = Robolectric.buildActivity(RegisterNoteActivity.class).setup().get();
        // Opened without the meun extra, the appointment button 1_1 is hidden.
        assertEquals(View.GONE, note.findViewById(R.id.register_note_submit_1_1).getVisibility());
        // Button 3_1 stores gh as reg_type and starts the department list. The test then skips
        // that list and opens a doctor's sessions directly.
        note.findViewById(R.id.register_note_submit_3_1).performClick();
        assertEquals("gh", AppConfig.getInstance(note).getValue("reg_type"));
        assertEquals(RegisterDepartListActivity.class.getName(),
                shadowOf(note).getNextStartedActivity().getComponent().getClassName());

        // Doctor 1004 belongs to department 102, so the helper's default sec_dept_id is replaced.
        RegisterDoctorScheduleActivity schedules = open(RegisterDoctorScheduleActivity.class, doctorSchedules("1004", "刘海燕")
                .putExtra("sec_dept_id", "102"));
        ListView scheduleList = schedules.findViewById(R.id.list_view);
        String row = rowText(scheduleList.getAdapter().getView(0, null, scheduleList));
        // The first session shows 12 places left before booking; after the booking, session 5005
        // reads 11, so a phone registration takes its place at once, even though it is unpaid.
        assertTrue(row, row.contains("上午") && row.contains("剩余号源： 12"));
        scheduleList.performItemClick(null, 0, 0);

        RegisterActivity register = open(RegisterActivity.class, shadowOf(schedules).getNextStartedActivity());
        // With reg_type gh, the form's header is the confirmation title for same-day registration.
        assertEquals("挂号信息确认", ((TextView) register.findViewById(com.lanrelor.resource.R.id.header_title)).getText().toString());
        fill(register, "张三", "450202198001010010", "13800000001");
        register.findViewById(R.id.submit).performClick();
        idleUntilDelivered();

        UserRegisterDetailActivity detail = open(UserRegisterDetailActivity.class, shadowOf(register).getNextStartedActivity());
        assertTrue(rowText(detail.findViewById(R.id.list_view)).contains("未支付"));
        // An unpaid phone registration shows the pay button on its detail.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.submit_pay).getVisibility());
        assertEquals("11", placesLeft("102", "1004", "5005"));
    }

    @Test
    public void doctorsAndSessionsKeepTheirDepartmentWhenRecreated() throws Exception {
        ActivityController<RegisterDoctorListActivity> doctors = Robolectric.buildActivity(RegisterDoctorListActivity.class,
                new Intent().putExtra("dept_code", "101").putExtra("dept_name", "心血管内科").putExtra("dept_info", "-1")).setup();
        idleUntilDelivered();
        // recreate destroys the screen and builds a new one from its saved state. The checks show
        // the department name and the doctor list, three doctors here, come back afterwards.
        doctors.recreate();
        idleUntilDelivered();
        assertEquals("心血管内科", ((TextView) doctors.get().findViewById(com.lanrelor.resource.R.id.header_title)).getText().toString());
        assertEquals(3, ((ListView) doctors.get().findViewById(R.id.list_view)).getAdapter().getCount());

        ActivityController<RegisterDoctorScheduleActivity> schedules = Robolectric.buildActivity(
                RegisterDoctorScheduleActivity.class, doctorSchedules("1001", "王建国")).setup();
        idleUntilDelivered();
        // The sessions screen is checked the same way; its two sessions must survive recreation.
        schedules.recreate();
        idleUntilDelivered();
        assertEquals(2, ((ListView) schedules.get().findViewById(R.id.list_view)).getAdapter().getCount());
    }

    @Test
    public void aSessionWithNoPlaceLeftCannotBeChosen() throws Exception {
        // Not logged in and with gh stored, the doctor's afternoon session has no place left for
        // this path, so choosing it is refused with a toast before any screen opens.
        phoneRegistrationChosen();
        RegisterDoctorScheduleActivity schedules = open(RegisterDoctorScheduleActivity.class, doctorSchedules("1001", "王建国"));
        clickRow((ListView) schedules.findViewById(R.id.list_view), "下午");
        assertEquals("暂无可预约的排班信息!", lastToast());
        assertNull(shadowOf(schedules).getNextStartedActivity());
    }

    @Test
    public void anAppointmentSessionBookedFullCannotBeChosen() throws Exception {
        login();
        AppConfig.getInstance(RuntimeEnvironment.getApplication()).putValue("reg_type", "yy");
        // Fifteen appointment bookings of session 2 use up its places, so its row shows 0 left.
        for (int place = 0; place < 15; place++) {
            book("2");
        }
        RegisterDoctorScheduleActivity schedules = open(RegisterDoctorScheduleActivity.class, doctorSchedules("1001", "王建国"));
        ListView list = schedules.findViewById(R.id.list_view);
        String row = rowText(list.getAdapter().getView(1, null, list));
        assertTrue(row, row.contains("下午") && row.contains("剩余号源： 0"));
        // With 0 places, the row click gives the same refusal as a session with no places at all.
        clickRow(list, "下午");
        assertEquals("暂无可预约的排班信息!", lastToast());
        assertNull(shadowOf(schedules).getNextStartedActivity());
    }

    @Test
    public void theServerRefusesWhenTheLastPlaceWasTakenMeanwhile() throws Exception {
        login();
        phoneRegistrationChosen();
        RegisterDoctorScheduleActivity schedules = open(RegisterDoctorScheduleActivity.class, doctorSchedules("1002", "李秀英"));
        ((ListView) schedules.findViewById(R.id.list_view)).performItemClick(null, 0, 0);
        // The form is opened while the session still has a place. book then takes the last one, so
        // the 0 checked next is seen only by the server, not by the open form.
        RegisterActivity register = open(RegisterActivity.class, shadowOf(schedules).getNextStartedActivity());
        book("5003");
        assertEquals("0", placesLeft("101", "1002", "5003"));

        fill(register, "张三", "450202198001010010", "13800000001");
        register.findViewById(R.id.submit).performClick();
        idleUntilDelivered();
        // The server's refusal comes back as a toast and no detail opens.
        assertEquals("该号源已约满", lastToast());
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    @Test
    public void localChecksRefuseBadInputBeforeSending() throws Exception {
        login();
        phoneRegistrationChosen();
        // A session with od_no 0 is built by hand, so that a submit which passes the field checks
        // still reaches the places check.
        ListItemRegisterDoctorSchedule full = new ListItemRegisterDoctorSchedule(new JSONObject()
                .put("id", "5002").put("pre_date", "今天").put("am_pm_flag", "下午").put("clinic_fee", "20.00").put("od_no", "0"));
        RegisterActivity register = open(RegisterActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                RegisterActivity.class).putExtra("schedule", full).putExtra("doctorName", "王建国").putExtra("deptName", "心血管内科"));
        // Comparing the G002009 list length before and after shows that none of these submits
        // created a booking.
        int before = call("G002009", new JSONObject()).getJSONArray("list").length();

        // Each fill makes exactly one field bad: a one-character name, then an id card number that
        // differs in its last digit, then a seven-digit phone. The checks run in the order name,
        // id card, phone, places.
        fill(register, "张", "450202198001010010", "13800000001");
        register.findViewById(R.id.submit).performClick();
        assertEquals("请输入正确名字", lastToast());
        fill(register, "张三", "450202198001010011", "13800000001");
        register.findViewById(R.id.submit).performClick();
        assertEquals(register.getString(R.string.valid_idcard), lastToast());
        fill(register, "张三", "450202198001010010", "1380000");
        register.findViewById(R.id.submit).performClick();
        assertEquals(register.getString(R.string.valid_phone), lastToast());
        fill(register, "张三", "450202198001010010", "13800000001");
        register.findViewById(R.id.submit).performClick();
        // With every field valid, the od_no of 0 gives the no-places toast, and no request goes
        // out.
        assertEquals("暂无号源", lastToast());

        // Lets any pending reply arrive before the recount, so a booking request that had been
        // sent would show in the length.
        idleUntilDelivered();
        assertEquals(before, call("G002009", new JSONObject()).getJSONArray("list").length());
    }

    @Test
    public void loggedOutTheNoticeOpensLogin() {
        RegisterNoteActivity note = Robolectric.buildActivity(RegisterNoteActivity.class,
                new Intent().putExtra("meun", 2)).setup().get();
        // Not logged in, the appointment button starts the login screen named by AppConfig, with
        // from set to 1, instead of the department list.
        note.findViewById(R.id.register_note_submit_1_1).performClick();
        Intent login = shadowOf(note).getNextStartedActivity();
        assertEquals(AppConfig.loginActivityName, login.getComponent().getClassName());
        assertEquals(1, login.getIntExtra("from", 0));
    }
}
