package hospital.server;

import android.os.Looper;

import com.yaming.httpclient.client.HttpClient;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the Robolectric tests: a fresh hospital server stand-in on a free port for each test
 * class, named by system property "server_url" before the Application is created.
 */
public abstract class AppTestBase {
    protected static HospitalServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new HospitalServer();
        server.start(0);
        System.setProperty(HttpClient.SERVER_URL, server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(HttpClient.SERVER_URL);
    }

    /** Idles the main looper until every request sent has had its reply delivered. */
    public static void idleUntilDelivered() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (HttpClient.getRunningCount() == 0) {
                return;
            }
            Thread.sleep(5);
        } while (System.currentTimeMillis() < end);
        throw new AssertionError("replies still waiting: " + HttpClient.getRunningCount());
    }
}
