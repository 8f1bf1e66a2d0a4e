/*
 * Runs the app for a look at its home screen rather than to assert anything. It starts a
 * HospitalServer on fixed port 8787 and launches whatever activity the launcher intent names. It
 * then waits for replies and for background picture loading, prints every visible non-empty text
 * in the view tree, and renders the window into a 480 by 800 PNG. NATIVE graphics mode makes
 * drawing produce real pixels for the screenshot.
 */
package zj.health.patient.activitys;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.os.Looper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import hospital.server.AppTestBase;
import hospital.server.HospitalServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): the server stand-in on port 8787, the address the manifest names, then the
 * app as Android starts it: the manifest's Application and its launcher activity. Prints what the home screen shows and saves
 * target/home.png. Run by name only: mvn -B -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    /**
     * The class does not extend AppTestBase, so the server_url property is never set here and no
     * logout runs after the test.
     */
    private static HospitalServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new HospitalServer();
        server.start(8787);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass fails at once with ClassCastException if the launcher entry is not an
        // Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity home = Robolectric.buildActivity(launcher, launch).setup().get();
        // idleUntilDelivered is static, so it can be used here without extending AppTestBase.
        AppTestBase.idleUntilDelivered();
        // The slide picture loads on a worker thread of its own: give it a moment.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        System.out.println("Application: " + app.getClass().getName() + ", launcher: " + launcher.getName());
        View root = home.getWindow().getDecorView();
        // The texts are printed before the explicit measure and layout below, as the activity left
        // them after setup.
        print(root);
        // Measuring and laying out at exactly 480 by 800 gives the drawing fixed bounds, matching
        // the bitmap size.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap shot = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The path is relative to the working directory, so a target folder must already exist
        // there.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/home.png");
    }

    private static void print(View view) {
        // Only TextViews that are shown and have text are printed; Button and other TextView
        // subclasses are included.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        // Recurses depth-first through every ViewGroup, so texts print in view-tree order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
