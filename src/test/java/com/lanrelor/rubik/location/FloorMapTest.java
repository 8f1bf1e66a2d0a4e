/*
 * Robolectric tests of the hospital floor map: a tap on a building in the picture opens that
 * building's floor list, a tap outside every building opens nothing, and the header search lists
 * departments by name. Taps are placed as fractions of the picture as it is drawn, so they land on
 * the same building whatever scaling the ImageView applies.
 */
package com.lanrelor.rubik.location;

import android.content.Intent;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrelor.rubik.location.model.ListItemFloorModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import hospital.server.AppTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FloorMapTest extends AppTestBase {

    /** Taps the floor image at a fraction of the picture as shown. */
    static void tapPicture(HospitalViewActivity activity, float fx, float fy) {
        ImageView image = activity.imageView;
        // The drawable's bounds are in picture coordinates; mapping them through the image matrix
        // gives the rectangle on screen. For example, with a shown left of 10 and a width of 400,
        // fx 0.25 lands at x 110.
        RectF shown = new RectF(image.getDrawable().getBounds());
        image.getImageMatrix().mapRect(shown);
        NearbyPlacesTest.tap(image, new Point(Math.round(shown.left + fx * shown.width()),
                Math.round(shown.top + fy * shown.height())));
        // Idling the main looper for a second runs any messages posted with delays of up to a
        // second before the test reads the started intent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static List<String> departments(FloorListActivity activity) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < activity.listView.getCount(); i++) {
            names.add(((ListItemFloorModel) activity.listView.getItemAtPosition(i)).deptName);
        }
        return names;
    }

    @Test
    public void tappingABuildingListsItsDepartments() throws Exception {
        HospitalViewActivity activity = Robolectric.buildActivity(HospitalViewActivity.class).setup().get();
        tapPicture(activity, 0.25f, 0.3f);
        Intent floor = shadowOf(activity).getNextStartedActivity();
        assertEquals(FloorListActivity.class.getName(), floor.getComponent().getClassName());
        // The building arrives as id 1 with its name under keywrod, and the floor list then shows
        // that name as its header title.
        assertEquals(1, floor.getIntExtra("id", 0));
        assertEquals("门诊楼", floor.getStringExtra("keywrod"));

        FloorListActivity list = Robolectric.buildActivity(FloorListActivity.class, floor).setup().get();
        idleUntilDelivered();
        assertEquals("门诊楼", ((TextView) list.findViewById(com.lanrelor.resource.R.id.header_title)).getText().toString());
        assertEquals(List.of("挂号收费处", "急诊科", "内科门诊", "外科门诊", "儿科门诊"), departments(list));
    }

    @Test
    public void aTapOutsideEveryBuildingOpensNothing() {
        HospitalViewActivity activity = Robolectric.buildActivity(HospitalViewActivity.class).setup().get();
        // The point at 0.72, 0.72 of the picture lies in no building, so no intent is started.
        tapPicture(activity, 0.72f, 0.72f);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void headerSearchFindsDepartmentsByName() throws Exception {
        HospitalViewActivity activity = Robolectric.buildActivity(HospitalViewActivity.class).setup().get();
        activity.findViewById(com.lanrelor.resource.R.id.header_right_small).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        // The search intent carries type 1; started with it, FloorListActivity first lists all 11
        // departments.
        assertEquals(1, search.getIntExtra("type", 0));

        FloorListActivity list = Robolectric.buildActivity(FloorListActivity.class, search).setup().get();
        idleUntilDelivered();
        assertEquals(11, list.listView.getCount());
        ((EditText) list.findViewById(R.id.floor_search_edit)).setText("内科");
        // Each search runs on the button click, and its result is read only after idling.
        list.findViewById(R.id.floor_search_button).performClick();
        idleUntilDelivered();
        assertEquals(List.of("内科门诊", "心血管内科病区"), departments(list));
        ((EditText) list.findViewById(R.id.floor_search_edit)).setText("眼科");
        list.findViewById(R.id.floor_search_button).performClick();
        idleUntilDelivered();
        assertEquals(0, list.listView.getCount());
        // A search with no match leaves the list empty and shows floor_list_empty.
        assertEquals(android.view.View.VISIBLE, list.findViewById(R.id.floor_list_empty).getVisibility());
    }
}
