/*
 * Checks how BaseLoadViewActivity switches between its loading and content views. A minimal
 * subclass builds a FrameLayout holding a view with id 1 and one with id 2, and reports them as
 * the load and content views. The test then drives onLoadingStart and onMessage with bare Message
 * objects whose what is 500 or 200.
 */
package zj.health.patient.activitys.base;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BaseLoadViewActivityTest {

    /**
     * Public and static so Robolectric can create it by reflection as an activity.
     */
    public static class LoadActivity extends BaseLoadViewActivity<String> {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout root = new FrameLayout(this);
            View load = new View(this);
            load.setId(1);
            View content = new View(this);
            content.setId(2);
            root.addView(load);
            root.addView(content);
            // The ids 1 and 2 only have to match what getLoadViewId and getContentViewId return.
            setContentView(root);
        }

        @Override
        protected int getLoadViewId() {
            return 1;
        }

        @Override
        protected int getContentViewId() {
            return 2;
        }

        /**
         * Empty because the test looks only at view visibility, never at delivered results.
         */
        @Override
        public void onResult(String s) {
        }
    }

    @Test
    public void contentShowsOnlyOnSuccessMessage() {
        LoadActivity activity = Robolectric.buildActivity(LoadActivity.class).setup().get();
        View load = activity.findViewById(1);
        View content = activity.findViewById(2);

        // While loading, the load view is shown and the content view is gone.
        activity.onLoadingStart();
        assertEquals(View.VISIBLE, load.getVisibility());
        assertEquals(View.GONE, content.getVisibility());

        // A 500 message hides the load view without revealing the content.
        activity.onMessage(Message.obtain(null, 500));
        assertEquals(View.GONE, load.getVisibility());
        assertEquals(View.GONE, content.getVisibility());

        // Loading is restarted before the 200, so the content is shown coming from a loading
        // state.
        activity.onLoadingStart();
        activity.onMessage(Message.obtain(null, 200));
        assertEquals(View.GONE, load.getVisibility());
        assertEquals(View.VISIBLE, content.getVisibility());
    }
}
