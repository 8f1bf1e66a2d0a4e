package zj.health.patient.activitys;

import com.lanrelor.liuzhourenmin.R;
import com.yaming.httpclient.client.HttpClient;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;

import hospital.server.AppTestBase;

import static org.junit.Assert.assertEquals;

/** The home screen when the server can't be reached: its three built-in slides. */
@RunWith(RobolectricTestRunner.class)
public class HomeOfflineTest extends AppTestBase {

    @BeforeClass
    public static void serverUnreachable() throws Exception {
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty(HttpClient.SERVER_URL, "http://127.0.0.1:" + closed.getLocalPort() + "/");
        }
    }

    @Test
    public void code700ShowsTheBuiltInSlides() throws Exception {
        HomeActivity.pendingCode = 0;
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idleUntilDelivered();
        assertEquals(700, HomeActivity.pendingCode);
        assertEquals(3, home.viewPager.getAdapter().getCount());
        assertEquals(3, home.dotRow.getChildCount());
        assertEquals(home.getString(R.string.head_text), home.noteText.getText().toString());
    }
}
