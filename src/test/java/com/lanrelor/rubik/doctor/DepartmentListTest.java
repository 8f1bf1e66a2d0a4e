/*
 * Robolectric tests of the department screens. Each test calls idleUntilDelivered before it reads
 * the list that the DepartClassFragment in list_container holds. The first test follows the whole
 * path from the paged departments to their sub-departments and then to the doctor list, checking
 * the ids each click carries into the next intent. The second test types into the search box and
 * reads the list straight away, with no idle, so the filtering has to happen on the loaded rows as
 * the text changes.
 */
package com.lanrelor.rubik.doctor;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.lanrelor.rubik.doctor.model.ListItemDepartModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import hospital.server.AppTestBase;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DepartmentListTest extends AppTestBase {

    static DepartClassFragment fragment(android.support.v4.app.FragmentActivity activity) {
        return (DepartClassFragment) activity.getSupportFragmentManager().findFragmentById(R.id.list_container);
    }

    /** The rows the list shows, without its footer. */
    static int rows(ListView list) {
        return list.getCount() - list.getFooterViewsCount();
    }

    static String name(ListView list, int position) {
        // Rows are identified by their model's getKey value, which the asserts compare with
        // department names.
        return ((ListItemDepartModel) list.getItemAtPosition(position)).getKey();
    }

    @Test
    public void departmentsPageByPageThenSubDepartmentsThenDoctorList() throws Exception {
        ActivityController<DepartmentListActivity> controller = Robolectric.buildActivity(DepartmentListActivity.class).setup();
        idleUntilDelivered();
        ListView list = fragment(controller.get()).getItemListView();
        assertEquals(10, rows(list));
        assertEquals("内科", name(list, 0));

        // The footer's "load more" asks for the second page.
        ViewGroup footer = (ViewGroup) list.getAdapter().getView(list.getCount() - 1, null, list);
        footer.getChildAt(0).performClick();
        idleUntilDelivered();
        // The first page returned 10 rows and the second only 1, so there are 11 in all, with the
        // new row at position 10.
        assertEquals(11, rows(list));
        assertEquals("急诊科", name(list, 10));

        list.performItemClick(null, 0, 0);
        Intent sub = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(SubDepartmentListActivity.class.getName(), sub.getComponent().getClassName());
        // The ids travel as strings: the first department gives dept_id "1", and its first
        // sub-department gives sec_dept_id "101" below, together with its info text.
        assertEquals("1", sub.getStringExtra("dept_id"));
        // Each controller is taken down before the next screen is built, so only one of these
        // activities is alive at a time.
        controller.pause().stop().destroy();

        ActivityController<SubDepartmentListActivity> subController = Robolectric.buildActivity(SubDepartmentListActivity.class, sub).setup();
        idleUntilDelivered();
        ListView subList = fragment(subController.get()).getItemListView();
        assertEquals(3, rows(subList));
        assertEquals("心血管内科", name(subList, 0));

        subList.performItemClick(null, 0, 0);
        Intent doctors = shadowOf(subController.get()).getNextStartedActivity();
        assertEquals(DoctorListActivity.class.getName(), doctors.getComponent().getClassName());
        assertEquals("101", doctors.getStringExtra("sec_dept_id"));
        assertEquals("高血压、冠心病、心律失常、心力衰竭的诊治。", doctors.getStringExtra("sec_dept_info"));
        subController.pause().stop().destroy();
    }

    @Test
    public void searchFiltersTheLoadedSubDepartmentsByName() throws Exception {
        // SubDepartmentListActivity is started directly with dept_id 2, whose three
        // sub-departments load before any filtering.
        Intent intent = new Intent().putExtra("dept_id", "2");
        ActivityController<SubDepartmentListActivity> controller = Robolectric.buildActivity(SubDepartmentListActivity.class, intent).setup();
        idleUntilDelivered();
        DepartClassFragment fragment = fragment(controller.get());
        EditText edit = controller.get().findViewById(com.lanrelor.resource.R.id.search_edit);

        // Each setText is read back at once: one match keeps 1 row, no match leaves 0, and empty
        // text brings back all 3 loaded rows.
        edit.setText("骨");
        assertEquals(1, rows(fragment.getItemListView()));
        assertEquals("骨科", name(fragment.getItemListView(), 0));

        edit.setText("眼");
        assertEquals(0, rows(fragment.getItemListView()));

        edit.setText("");
        assertEquals(3, rows(fragment.getItemListView()));
        controller.pause().stop().destroy();
    }
}
