/*
 * Robolectric test of the hospital detail page. Its WebView loads the hospitalDetail page for
 * AppConfig.hospitalId under the web_host string, and the loading view gives way to the WebView
 * once progress reaches 100. Its three buttons start the route, nearby and floor map screens, and
 * each started intent is read back from the shadow.
 */
package com.lanrelor.rubik.location;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.lanrelor.resource.AppConfig;
import com.lanrelor.rubik.location.model.HospitalLocationModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import hospital.server.AppTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HospitalPageTest extends AppTestBase {

    @Test
    public void pageLoadsTheHospitalAddressAndOpensRouteNearbyAndFloorMap() {
        HospitalWebDetailActivity activity = Robolectric.buildActivity(HospitalWebDetailActivity.class).setup().get();
        WebView web = activity.findViewById(R.id.webview);
        assertEquals(activity.getString(com.lanrelor.liuzhourenmin.R.string.web_host) + "/hospitalDetail.htm?hospitalId="
                + AppConfig.hospitalId, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.hospital_detail_loading).getVisibility());
        // The shadow WebView does not load the page, so progress is fed straight to the page's
        // WebChromeClient; 100 counts as finished.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.hospital_detail_loading).getVisibility());

        activity.findViewById(R.id.hospital_detail_navigation).performClick();
        Intent route = shadowOf(activity).getNextStartedActivity();
        assertEquals(HospitalLocationActivity.class.getName(), route.getComponent().getClassName());
        // The route screen gets the hospital as a HospitalLocationModel with the hospital_name
        // string and fixed coordinates, compared to within 1e-9.
        HospitalLocationModel hospital = route.getParcelableExtra("model");
        assertEquals(activity.getString(com.lanrelor.liuzhourenmin.R.string.hospital_name), hospital.name);
        assertEquals(24.3264, hospital.latitude, 1e-9);
        assertEquals(109.4281, hospital.longitude, 1e-9);
        // The route intent also carries locationReady set to true.
        assertTrue(route.getBooleanExtra("locationReady", false));

        activity.findViewById(R.id.hospital_detail_navigation_perihery).performClick();
        Intent nearby = shadowOf(activity).getNextStartedActivity();
        assertEquals(HospitalperiheryActivity.class.getName(), nearby.getComponent().getClassName());
        // The nearby screen gets a hospital model as well, and only its name is compared with the
        // one the route screen received.
        assertEquals(hospital.name, ((HospitalLocationModel) nearby.getParcelableExtra("model")).name);

        activity.findViewById(R.id.hospital_detail_floor_navigation).performClick();
        assertEquals(HospitalViewActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
