/*
 * Robolectric tests of the nearby-places screen. Each category button must fill the list fragment
 * and the map with the same places in the same order, a tapped marker must show its own name, and
 * a list row must open the route screen for that place. The helpers read this state back out of
 * the fragment's list and the map's titled markers, and simulate taps on the map view; the overlay
 * filter and the coordinate check come from RouteTest. Every category click is followed by
 * idleUntilDelivered from AppTestBase before anything is asserted.
 */
package com.lanrelor.rubik.location;

import android.content.Intent;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.lanrelor.rubik.location.model.HospitalLocationModel;
import com.lanrelor.rubik.location.model.ListItemHospitalPeriheryModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import hospital.server.AppTestBase;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NearbyPlacesTest extends AppTestBase {

    /**
     * Reads the names shown by the list fragment, in list order. The loop stops before the footer
     * views, which getCount includes at the end: with three places and one footer it reads
     * positions 0 to 2 and never casts a footer to the row model.
     */
    static List<String> rows(HospitalperiheryActivity activity) {
        ListView list = ((HospitalperiheryFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.list_container)).getItemListView();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getCount() - list.getFooterViewsCount(); i++) {
            names.add(((ListItemHospitalPeriheryModel) list.getItemAtPosition(i)).name);
        }
        return names;
    }

    /**
     * Collects the titles of titled markers in overlay order; markers without a title are skipped,
     * so they never count as places. Every titled marker must carry the given icon, so a marker
     * drawn with another category's icon fails inside this helper rather than in the caller.
     */
    static List<String> titledMarkers(BaiduMap map, int icon) {
        List<String> titles = new ArrayList<>();
        for (Marker marker : RouteTest.overlays(map, Marker.class)) {
            if (marker.getTitle() != null) {
                assertEquals(icon, marker.getIcon().getResourceId());
                titles.add(marker.getTitle());
            }
        }
        return titles;
    }

    /**
     * Sends a down and an up at the same point, 50 ms apart and sharing one down time, straight to
     * the view; the test uses this to tap a marker at its projected screen position.
     */
    static void tap(View view, Point p) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, p.x, p.y, 0));
    }

    @Test
    public void eachCategoryListsAndMarksItsPlacesAndARowOpensTheRoute() throws Exception {
        HospitalLocationModel hospital = new HospitalLocationModel();
        hospital.name = "柳州市人民医院";
        hospital.address = "柳州";
        hospital.latitude = 24.3264;
        hospital.longitude = 109.4281;
        HospitalperiheryActivity activity = Robolectric.buildActivity(HospitalperiheryActivity.class,
                new Intent().putExtra("model", hospital)).setup().get();
        BaiduMap map = activity.mapView.getMap();

        // After each category click the rows and the titled markers are read only once
        // idleUntilDelivered returns, and both must list the same names in the same order.
        activity.medicineStoreButton.performClick();
        idleUntilDelivered();
        List<String> pharmacies = List.of("惠民大药房", "康宁药店", "百姓平价药房");
        assertEquals(pharmacies, rows(activity));
        assertEquals(pharmacies, titledMarkers(map, R.drawable.ico_baidu_medicine_store));
        // The marker is found by title, its position projected to screen coordinates and tapped
        // there; the tap must show that title as a toast.
        Marker first = RouteTest.overlays(map, Marker.class).stream()
                .filter(m -> "惠民大药房".equals(m.getTitle())).findFirst().get();
        tap(activity.mapView, map.getProjection().toScreenLocation(first.getPosition()));
        assertEquals("惠民大药房", ShadowToast.getTextOfLatestToast());

        // Switching category replaces both views: afterwards only the two hotels are listed, and
        // every titled marker must use the hotel icon.
        activity.hotelButton.performClick();
        idleUntilDelivered();
        assertEquals(List.of("文昌商务酒店", "城中宾馆"), rows(activity));
        assertEquals(List.of("文昌商务酒店", "城中宾馆"), titledMarkers(map, R.drawable.ico_baidu_hotel));

        // The header button is visible once a category has loaded, and clicking it must show the
        // sliding layer that holds the list.
        assertEquals(View.VISIBLE, activity.headerRightButton.getVisibility());
        activity.headerRightButton.performClick();
        assertEquals(View.VISIBLE, activity.slidingLayer.getVisibility());
        ListView list = ((HospitalperiheryFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.list_container)).getItemListView();
        // Position 1 is the second name that rows returned; clicking it must start the location
        // screen with that place as the model, carrying the place's own coordinates.
        list.performItemClick(null, 1, 1);
        Intent route = shadowOf(activity).getNextStartedActivity();
        assertEquals(HospitalLocationActivity.class.getName(), route.getComponent().getClassName());
        HospitalLocationModel place = route.getParcelableExtra("model");
        RouteTest.assertAt(24.3229, 109.4301, new com.baidu.mapapi.model.LatLng(place.latitude, place.longitude));
    }

    @Test
    public void aRecreatedScreenReloadsTheChosenCategory() throws Exception {
        HospitalLocationModel hospital = new HospitalLocationModel();
        hospital.name = "柳州市人民医院";
        hospital.latitude = 24.3264;
        hospital.longitude = 109.4281;
        ActivityController<HospitalperiheryActivity> controller = Robolectric.buildActivity(
                HospitalperiheryActivity.class, new Intent().putExtra("model", hospital)).setup();
        controller.get().medicineStoreButton.performClick();
        idleUntilDelivered();
        controller.get().hotelButton.performClick();
        idleUntilDelivered();
        // Hotels replaced pharmacies before the recreation, so hotels must come back in both the
        // list and the markers; the chosen category has to survive the activity being rebuilt.
        controller.recreate();
        idleUntilDelivered();
        assertEquals(List.of("文昌商务酒店", "城中宾馆"), rows(controller.get()));
        assertEquals(List.of("文昌商务酒店", "城中宾馆"), titledMarkers(controller.get().mapView.getMap(), R.drawable.ico_baidu_hotel));
        controller.pause();
    }
}
