/*
 * Robolectric tests of the medicine screens: the common classes and their paged medicines, the
 * first-aid list, the letter index over a bundled database with search, and the detail screen.
 * Screens are started through start, which completes the lifecycle and then runs
 * idleUntilDelivered. Lists filled on background threads are awaited with waitFor, which keeps
 * idling the main looper. Each list test ends by clicking a row and checking, through
 * assertOpensDetail, the id and name handed to the detail screen.
 */
package com.lanrelor.rubik.medicine;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrelor.rubik.medicine.activity.bycommon.MedicineTopListActivity;
import com.lanrelor.rubik.medicine.activity.bycommon.MedicineTopSecondListActivity;
import com.lanrelor.rubik.medicine.activity.byfirstaid.MedicineFirstAidListActivity;
import com.lanrelor.rubik.medicine.activity.byletter.MedicineLetterActivity;
import com.lanrelor.rubik.medicine.activity.detail.MedicineDetailActivity;
import com.lanrelor.rubik.medicine.adapter.MedicineLetterAdapter;
import com.lanrelor.rubik.medicine.model.ListItemMedicineModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import hospital.server.AppTestBase;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import zj.health.patient.model.Medicine;
import zj.health.patient.ui.PagedItemFragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MedicineTest extends AppTestBase {

    /**
     * Runs the full lifecycle and then idleUntilDelivered, so callers only read the screen after
     * that.
     */
    static <T extends Activity> T start(Class<T> screen, Intent intent) throws Exception {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idleUntilDelivered();
        return activity;
    }

    static Intent intent(Class<? extends Activity> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /**
     * The list sits in a PagedItemFragment in list_container; the wildcard cast lets one helper
     * serve screens whose rows have different types.
     */
    static ListView list(FragmentActivity activity) {
        return ((PagedItemFragment<?>) activity.getSupportFragmentManager().findFragmentById(R.id.list_container)).getItemListView();
    }

    /**
     * Counts data rows only: footers are subtracted, so 10 items plus a load-more footer count as
     * 10.
     */
    static int rows(ListView list) {
        return list.getCount() - list.getFooterViewsCount();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * A missing class_id reads as 0, so it fails against any real id.
     */
    static void assertOpensDetail(Intent next, long id, String name) {
        assertEquals(MedicineDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getLongExtra("class_id", 0));
        assertEquals(name, next.getStringExtra("class_name"));
    }

    /** Waits until the bundled database is copied and the letter list has loaded it. */
    static MedicineLetterActivity startLetterList() throws Exception {
        // AsyncTask.SERIAL_EXECUTOR runs its tasks one at a time in order, so this empty task
        // completes only after every task queued before it. get gives up after 10 seconds with a
        // TimeoutException.
        FutureTask<Void> copied = new FutureTask<Void>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(copied);
        copied.get(10, TimeUnit.SECONDS);
        MedicineLetterActivity activity = start(MedicineLetterActivity.class, intent(MedicineLetterActivity.class));
        StickyListHeadersListView list = activity.findViewById(R.id.list_view);
        // The adapter is only set once the list has loaded, so its presence ends the wait.
        waitFor(() -> list.getAdapter() != null);
        return activity;
    }

    /**
     * Polls every 5 ms for up to 10 seconds, idling the main looper between checks so results
     * posted from background threads reach the views; past the deadline it fails with an
     * AssertionError.
     */
    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not done in time");
            }
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void commonMedicinesByClassThenThePagedMedicinesOfAClass() throws Exception {
        MedicineTopListActivity top = start(MedicineTopListActivity.class, intent(MedicineTopListActivity.class));
        ListView classes = list(top);
        assertEquals(6, rows(classes));
        // Position 5 is the sixth class, and the next screen must receive class_id 6.
        classes.performItemClick(null, 5, 5);
        Intent next = shadowOf(top).getNextStartedActivity();
        assertEquals(MedicineTopSecondListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(6, next.getLongExtra("class_id", 0));

        MedicineTopSecondListActivity second = start(MedicineTopSecondListActivity.class, next);
        assertEquals("急救用药", text(second, com.lanrelor.resource.R.id.header_title));
        ListView medicines = list(second);
        assertEquals(10, rows(medicines));
        // The footer is the last adapter position and its first child is the load-more control.
        // Two clicks load two more pages, growing 10 rows to 28, after which that control is
        // hidden.
        for (int page = 0; page < 2; page++) {
            ViewGroup footer = (ViewGroup) medicines.getAdapter().getView(medicines.getCount() - 1, null, medicines);
            footer.getChildAt(0).performClick();
            idleUntilDelivered();
        }
        assertEquals(28, rows(medicines));
        assertEquals(View.GONE, ((ViewGroup) medicines.getAdapter().getView(medicines.getCount() - 1, null, medicines))
                .getChildAt(0).getVisibility());
        // Position 11 lies on the second page, so loaded rows must open their own detail too.
        medicines.performItemClick(null, 11, 11);
        assertOpensDetail(shadowOf(second).getNextStartedActivity(), 1387, "硝酸甘油");
    }

    @Test
    public void aRecreatedClassScreenKeepsItsClass() throws Exception {
        // The class comes only from the intent extras, so after recreate the title and the first
        // page of 10 must be rebuilt from them.
        ActivityController<MedicineTopSecondListActivity> controller = Robolectric.buildActivity(
                MedicineTopSecondListActivity.class, intent(MedicineTopSecondListActivity.class)
                        .putExtra("class_id", 6L).putExtra("class_name", "急救用药")).setup();
        idleUntilDelivered();
        controller.recreate();
        idleUntilDelivered();
        MedicineTopSecondListActivity second = controller.get();
        assertEquals("急救用药", text(second, com.lanrelor.resource.R.id.header_title));
        ListView medicines = list(second);
        assertEquals(10, rows(medicines));
        medicines.performItemClick(null, 0, 0);
        assertEquals(MedicineDetailActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void firstAidListComesFromTheScreenItselfAndOpensTheDetail() throws Exception {
        MedicineFirstAidListActivity activity = start(MedicineFirstAidListActivity.class, intent(MedicineFirstAidListActivity.class));
        // This list has no footer, so getCount is compared directly; position 17 must open the
        // detail for its own id and name.
        ListView list = activity.findViewById(R.id.list_view);
        assertEquals(29, list.getCount());
        assertEquals("肾上腺素", list.getItemAtPosition(0).toString());
        list.performItemClick(null, 17, 17);
        assertOpensDetail(shadowOf(activity).getNextStartedActivity(), 526, "阿托品");
    }

    @Test
    public void letterIndexListsTheBundledMedicinesUnderTheirLetters() throws Exception {
        MedicineLetterActivity activity = startLetterList();
        StickyListHeadersListView list = activity.findViewById(R.id.list_view);
        // Five bundled medicines are listed and the header at position 2 reads D. The click goes
        // through the wrapped ListView, whose positions are the ones used here.
        assertEquals(5, list.getCount());
        MedicineLetterAdapter adapter = (MedicineLetterAdapter) list.getAdapter();
        assertEquals("D", ((TextView) adapter.getHeaderView(2, null, list)).getText().toString());
        assertEquals(View.VISIBLE, list.getVisibility());
        list.getWrappedList().performItemClick(null, 2, 2);
        assertOpensDetail(shadowOf(activity).getNextStartedActivity(), 3, "对乙酰氨基酚片");
    }

    @Test
    public void aLetterJumpsToItsFirstMedicineOrTheNextLettersAndSearchNarrowsTheList() throws Exception {
        MedicineLetterActivity activity = startLetterList();
        StickyListHeadersListView list = activity.findViewById(R.id.list_view);
        MedicineLetterAdapter adapter = (MedicineLetterAdapter) list.getAdapter();
        // Sections are indexed by letter minus 'A', so D is 3 and maps to row 2. C has no medicine
        // and also maps to 2, the first row of the next letter that has one; Z maps to 4, the last
        // row.
        assertEquals(2, adapter.getPositionForSection('D' - 'A'));
        assertEquals(2, adapter.getPositionForSection('C' - 'A'));
        assertEquals(4, adapter.getPositionForSection('Z' - 'A'));

        ((EditText) activity.findViewById(com.lanrelor.resource.R.id.search_edit)).setText("胶囊");
        // Typing filters the list off the main thread, hence waitFor. The two remaining rows must
        // also reindex the sections, so B now maps to row 1. Clearing the text must bring all five
        // back.
        waitFor(() -> list.getCount() == 2);
        assertEquals("布洛芬缓释胶囊", ((Medicine) list.getItemAtPosition(1)).name);
        assertEquals(1, adapter.getPositionForSection('B' - 'A'));
        ((EditText) activity.findViewById(com.lanrelor.resource.R.id.search_edit)).setText("");
        waitFor(() -> list.getCount() == 5);
    }

    @Test
    public void medicineDetailShowsWhatTheServerHoldsForTheId() throws Exception {
        // The detail is fetched by class_id: the header shows class_name, and the fields must hold
        // what the server returned for id 1387.
        MedicineDetailActivity activity = start(MedicineDetailActivity.class, intent(MedicineDetailActivity.class)
                .putExtra("class_id", 1387L).putExtra("class_name", "硝酸甘油"));
        assertEquals("硝酸甘油", text(activity, com.lanrelor.resource.R.id.header_title));
        assertEquals("硝酸甘油", text(activity, R.id.medicine_detail_name));
        assertEquals("心绞痛发作、急性心力衰竭。", text(activity, R.id.medicine_detail_indication));
        assertEquals("舌下含服或静脉滴注。", text(activity, R.id.medicine_detail_usage));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.medicine_detail_scroll).getVisibility());
    }

    @Test
    public void aMedicineTheServerDoesNotKnowShowsNoDetail() throws Exception {
        // For an id the server has no detail for, both the content and the loading indicator must
        // end hidden.
        MedicineDetailActivity activity = start(MedicineDetailActivity.class, intent(MedicineDetailActivity.class)
                .putExtra("class_id", -1L).putExtra("class_name", "钙剂"));
        assertEquals(View.GONE, activity.findViewById(R.id.medicine_detail_scroll).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.medicine_detail_loading).getVisibility());
    }
}
