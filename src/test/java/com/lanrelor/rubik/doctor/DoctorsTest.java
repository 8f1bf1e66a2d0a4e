/*
 * Robolectric tests of the doctor screens: a sub-department's doctor list with its description and
 * name filter, one doctor's detail with the upcoming sessions, place and fee, the refusal for an
 * unknown doctor, and the keyword search across the hospital. Each intent is built by hand with
 * the extras its screen reads. Each test waits with idleUntilDelivered before reading the views
 * and tears its activity down through the controller at the end.
 */
package com.lanrelor.rubik.doctor;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrelor.rubik.doctor.model.ListItemDoctor;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import hospital.server.AppTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DoctorsTest extends AppTestBase {

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static ListItemDoctor doctor(String id) throws Exception {
        // Builds a doctor the way a list row carries it, with doct_info set to -1; the detail test
        // expects the good-at text from the detail load, not from this field.
        return new ListItemDoctor(new JSONObject().put("doct_id", id).put("doct_name", "王建国")
                .put("doct_title", "主任医师").put("dept_name", "心血管内科").put("doct_info", "-1"));
    }

    @Test
    public void doctorsOfASubDepartmentOpenTheirDetail() throws Exception {
        Intent intent = new Intent().putExtra("sec_dept_id", "101").putExtra("sec_dept_info", "心血管疾病的诊治。");
        ActivityController<DoctorListActivity> controller = Robolectric.buildActivity(DoctorListActivity.class, intent).setup();
        idleUntilDelivered();
        DoctorListActivity activity = controller.get();
        assertEquals("心血管疾病的诊治。", text(activity, R.id.description));
        // The doctor list is a plain ListView with no footer, so getCount is the number of
        // doctors.
        assertEquals(3, activity.listView.getCount());
        assertEquals(View.VISIBLE, activity.listView.getVisibility());

        // Position 1 is the second doctor; the detail intent carries the whole ListItemDoctor as a
        // Serializable under doctor.
        activity.listView.performItemClick(null, 1, 1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DoctorDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("李秀英", ((ListItemDoctor) detail.getSerializableExtra("doctor")).doctorName);
        controller.pause().stop().destroy();
    }

    @Test
    public void doctorListFiltersByNameAndShowsTheNoDataTip() throws Exception {
        Intent intent = new Intent().putExtra("sec_dept_id", "101").putExtra("sec_dept_info", "-1");
        ActivityController<DoctorListActivity> controller = Robolectric.buildActivity(DoctorListActivity.class, intent).setup();
        idleUntilDelivered();
        DoctorListActivity activity = controller.get();
        // A sec_dept_info of -1 makes the description show the no_desicription string instead of
        // that value.
        assertEquals(activity.getString(R.string.no_desicription), text(activity, R.id.description));
        EditText edit = activity.findViewById(com.lanrelor.resource.R.id.search_edit);

        // Filtering is read back at once: 李 keeps one of the three doctors, while 张 matches none,
        // which empties the list and shows tip_no_data.
        edit.setText("李");
        assertEquals(1, activity.listView.getCount());
        assertEquals("李秀英", ((ListItemDoctor) activity.listView.getItemAtPosition(0)).doctorName);

        edit.setText("张");
        assertEquals(0, activity.listView.getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tip_no_data).getVisibility());
        controller.pause().stop().destroy();
    }

    @Test
    public void detailShowsTheDoctorsSessionsPlaceAndFee() throws Exception {
        Intent intent = new Intent().putExtra("doctor", doctor("1001"));
        ActivityController<DoctorDetailActivity> controller = Robolectric.buildActivity(DoctorDetailActivity.class, intent).setup();
        idleUntilDelivered();
        DoctorDetailActivity activity = controller.get();
        assertEquals("王建国", text(activity, R.id.doctor_detail_name));
        assertEquals("心血管内科", text(activity, R.id.doctor_detail_department));
        assertEquals("高血压、冠心病的诊断与介入治疗。", text(activity, R.id.doctor_detail_good_at));
        // Sessions are shown one per line, and two are expected. The first is for tomorrow and
        // starts with the ISO date, two spaces, 上午, two spaces and then 星期, so the expected text
        // depends on the day the test runs.
        String[] sessions = text(activity, R.id.doctor_detail_out_patient_time).split("\n");
        assertEquals(2, sessions.length);
        assertTrue(sessions[0], sessions[0].startsWith(LocalDate.now().plusDays(1) + "  上午  星期"));
        assertEquals("门诊楼2楼心血管内科诊区", text(activity, R.id.doctor_detail_out_patient_place));
        assertEquals("20.00", text(activity, R.id.doctor_detail_out_patient_fee));
        // The loading view is hidden once the detail has been delivered.
        assertEquals(View.GONE, activity.findViewById(R.id.doctor_detail_loading).getVisibility());
        controller.pause().stop().destroy();
    }

    @Test
    public void detailOfAnUnknownDoctorIsRefused() throws Exception {
        Intent intent = new Intent().putExtra("doctor", doctor("9999"));
        ActivityController<DoctorDetailActivity> controller = Robolectric.buildActivity(DoctorDetailActivity.class, intent).setup();
        idleUntilDelivered();
        // For an unknown id, the message arrives only as a toast and the place field stays empty.
        assertEquals("没有该医生", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(controller.get(), R.id.doctor_detail_out_patient_place));
        controller.pause().stop().destroy();
    }

    @Test
    public void searchByKeywordListsMatchingDoctorsOfTheHospital() throws Exception {
        Intent intent = new Intent().putExtra("keyword", "骨科");
        ActivityController<DoctorSearchActivity> controller = Robolectric.buildActivity(DoctorSearchActivity.class, intent).setup();
        idleUntilDelivered();
        DoctorSearchFragment fragment = (DoctorSearchFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.list_container);
        ListView list = fragment.getItemListView();
        // This list is paged, so the footer row is subtracted; the row at position 1 is doctor
        // 1010.
        assertEquals(2, list.getCount() - list.getFooterViewsCount());
        assertEquals("郑国华", ((ListItemDoctor) list.getItemAtPosition(0)).doctorName);

        list.performItemClick(null, 1, 1);
        Intent detail = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(DoctorDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1010", ((ListItemDoctor) detail.getSerializableExtra("doctor")).doctorId);
        controller.pause().stop().destroy();
    }
}
