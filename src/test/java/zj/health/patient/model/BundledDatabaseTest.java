package zj.health.patient.model;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Looper;

import com.lanrelor.resource.AppContext;
import com.yaming.httpclient.RequestFail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = BundledDatabaseTest.App.class)
public class BundledDatabaseTest {

    public static class App extends AppContext {
        @Override
        public Class<? extends Activity> getHomeActivityClass() {
            return Activity.class;
        }

        @Override
        public RequestFail getRequestFail() {
            return null;
        }
    }

    @Test
    public void firstStartCopiesTheBundledDatabaseAndMedicinesAreRead() throws Exception {
        // The copy runs as an AsyncTask: wait until the serial executor has passed it.
        FutureTask<Void> copied = new FutureTask<Void>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(copied);
        copied.get(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(new File(AppContext.dbPath).getPath().endsWith("databases/health.db"));
        List<Medicine> medicines = Medicine.getMedicineData(RuntimeEnvironment.getApplication());
        assertEquals(5, medicines.size());
        assertEquals("A", medicines.get(0).letter);
        assertEquals("阿莫西林胶囊", medicines.get(0).name);
        assertEquals("维生素C片", medicines.get(4).name);
    }
}
