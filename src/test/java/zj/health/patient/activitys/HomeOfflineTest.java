/*
 * Starts HomeActivity with every network marked disconnected and the server address pointing at a
 * port with no listener. It then checks the slide count, note text and dot row the screen falls
 * back to. The dots helper turns the dot row into text by reading the drawable resource each dot
 * was created from.
 */
package zj.health.patient.activitys;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ImageView;

import com.lanrelor.liuzhourenmin.R;
import com.yaming.httpclient.client.HttpClient;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;

import hospital.server.AppTestBase;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The home screen with no network and no server: its three built-in slides, dots in step. */
@RunWith(RobolectricTestRunner.class)
public class HomeOfflineTest extends AppTestBase {

    @BeforeClass
    public static void serverUnreachable() throws Exception {
        // Binding port 0 and then closing the socket leaves a port that was just free and now has
        // no listener, so connections to it are refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty(HttpClient.SERVER_URL, "http://127.0.0.1:" + closed.getLocalPort() + "/");
        }
    }

    @Test
    public void code700ShowsTheBuiltInSlides() throws Exception {
        // pendingCode is static, so it is reset here to make sure the 700 asserted below comes
        // from this launch.
        HomeActivity.pendingCode = 0;
        for (NetworkInfo network : ((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo()) {
            // Every network the shadow connectivity manager reports is set to disconnected, so no
            // connectivity check finds one up.
            shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idleUntilDelivered();
        assertEquals(700, HomeActivity.pendingCode);
        assertEquals(3, home.viewPager.getAdapter().getCount());
        assertEquals(home.getString(R.string.head_text), home.noteText.getText().toString());
        // The first of the three dots is focused; moving to page 1 moves the focus to the second
        // dot.
        assertEquals("*oo", dots(home));
        home.viewPager.setCurrentItem(1);
        assertEquals("o*o", dots(home));
    }

    /** The dot row as shown: * for the focused dot, o for the others. */
    private static String dots(HomeActivity home) {
        StringBuilder row = new StringBuilder();
        for (int i = 0; i < home.dotRow.getChildCount(); i++) {
            ImageView dot = (ImageView) home.dotRow.getChildAt(i);
            // Comparing the resource id the drawable was created from identifies the focused dot
            // without comparing pixels.
            row.append(shadowOf(dot.getDrawable()).getCreatedFromResId() == R.drawable.bg_dot_focused ? '*' : 'o');
        }
        return row.toString();
    }
}
