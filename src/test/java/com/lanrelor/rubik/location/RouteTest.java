/*
 * Robolectric tests of the route screen, which shows the hospital marker, the user's position and
 * heading, and a route by bus, car or on foot. The user's position is supplied through the
 * LocationClient.SETTING system property, set before the activity starts and cleared after every
 * test. The heading comes from a shadow orientation sensor. The static helpers for filtering map
 * overlays by type and comparing coordinates are shared with NearbyPlacesTest.
 */
package com.lanrelor.rubik.location;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.ImageButton;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.lanrelor.rubik.location.model.HospitalLocationModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import hospital.server.AppTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RouteTest extends AppTestBase {

    /**
     * System properties live for the whole JVM, so the position set by one test is cleared here;
     * without this the next test would start with it.
     */
    @After
    public void clearLocation() {
        System.clearProperty(LocationClient.SETTING);
    }

    /**
     * Builds the intent both route tests start from: the hospital model plus locationReady set to
     * true.
     */
    static Intent routeToHospital() {
        HospitalLocationModel hospital = new HospitalLocationModel();
        hospital.name = "柳州市人民医院";
        hospital.latitude = 24.3264;
        hospital.longitude = 109.4281;
        return new Intent().putExtra("model", hospital).putExtra("locationReady", true);
    }

    /**
     * Keeps the map's overlays of one type in the map's own order; callers depend on that order
     * when they read index 0 and 1.
     */
    static <T extends Overlay> List<T> overlays(BaiduMap map, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Overlay overlay : map.getOverlays()) {
            if (type.isInstance(overlay)) {
                found.add(type.cast(overlay));
            }
        }
        return found;
    }

    /**
     * Compares within 1e-9, so any shift or rounding of a coordinate fails the check.
     */
    static void assertAt(double latitude, double longitude, LatLng point) {
        assertEquals(latitude, point.latitude, 1e-9);
        assertEquals(longitude, point.longitude, 1e-9);
    }

    @Test
    public void userPositionAndARouteByBusCarOrFootToTheHospital() {
        // The first two values of this setting are the position the test later expects for the
        // user. The compass sensor is registered before the activity is built.
        System.setProperty(LocationClient.SETTING, "24.3150,109.4100,25");
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor compass = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        shadowOf(sensors).addSensor(compass);
        HospitalLocationActivity activity = Robolectric.buildActivity(HospitalLocationActivity.class, routeToHospital()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        BaiduMap map = activity.mapView.getMap();
        List<Marker> markers = overlays(map, Marker.class);
        // Before any route is chosen, the first marker is the hospital, placed at the model's
        // coordinates.
        assertEquals(R.drawable.ico_baidu_hospital, markers.get(0).getIcon().getResourceId());
        assertAt(24.3264, 109.4281, markers.get(0).getPosition());

        // A compass value of -30 must come out as direction 330, that is -30 + 360, so negative
        // headings are wrapped into the 0 to 360 range.
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(compass).setValues(new float[]{-30f, 0f, 0f}).setTimestamp(1).build());
        assertAt(24.3150, 109.4100, new LatLng(map.getLocationData().latitude, map.getLocationData().longitude));
        assertEquals(330f, map.getLocationData().direction, 0.01f);

        // Each mode is clicked in turn; the clicked button must be disabled and the other two
        // enabled, which the check other != mode == isEnabled covers for all three.
        ImageButton[] modes = {activity.busButton, activity.driverButton, activity.walkButton};
        for (ImageButton mode : modes) {
            mode.performClick();
            for (ImageButton other : modes) {
                assertEquals(other != mode, other.isEnabled());
            }
            shadowOf(Looper.getMainLooper()).idle();
            // Every search must leave exactly one polyline, from the user's position to the
            // hospital, and exactly two markers, start then end. Because the counts stay at one
            // and two after every mode, earlier routes and the hospital marker are no longer on
            // the map.
            List<Polyline> lines = overlays(map, Polyline.class);
            assertEquals(1, lines.size());
            assertAt(24.3150, 109.4100, lines.get(0).getPoints().get(0));
            assertAt(24.3264, 109.4281, lines.get(0).getPoints().get(1));
            markers = overlays(map, Marker.class);
            assertEquals(2, markers.size());
            assertEquals(R.drawable.icon_st, markers.get(0).getIcon().getResourceId());
            assertEquals(R.drawable.icon_en, markers.get(1).getIcon().getResourceId());
        }
    }

    @Test
    public void withoutAFixTheSearchFailsWithItsMessage() {
        System.setProperty(LocationClient.SETTING, "");
        // Here both searches must end in their own no-data toasts, the bus search with a separate
        // message; no polyline is drawn, while at least one marker stays.
        HospitalLocationActivity activity = Robolectric.buildActivity(HospitalLocationActivity.class, routeToHospital()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.busButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.bus_no_data), ShadowToast.getTextOfLatestToast());
        activity.walkButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.baidu_no_data), ShadowToast.getTextOfLatestToast());
        assertTrue(overlays(activity.mapView.getMap(), Polyline.class).isEmpty());
        assertFalse(overlays(activity.mapView.getMap(), Marker.class).isEmpty());
    }
}
