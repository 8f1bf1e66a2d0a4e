/*
 * Drives the surgery lookup screens with Robolectric. A case number typed on the main screen leads
 * to the application list, a row's button leads to that application's schedule, and the schedule
 * row's button leads to the progress list. Each hop builds the next screen with start from the
 * intent the previous screen left on its shadow, so the steps must run in this order. Rows are
 * read straight from the list adapters.
 */
package com.lanrelor.rubik.operation;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrelor.liuzhourenmin.R;
import com.lanrelor.rubik.report.ReportTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OperationTest extends ReportTestBase {

    /**
     * setup() takes the screen through create, start and resume, then idleUntilDelivered runs
     * before the screen is returned, so callers read its lists only after that call.
     */
    static <T extends Activity> T start(Class<T> type, Intent intent) throws Exception {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idleUntilDelivered();
        return activity;
    }

    /**
     * The screen is built without an intent; the submit click is what starts the next screen, so
     * callers look for that intent on the returned activity's shadow.
     */
    static OperationMainActivity search(String caseNo) {
        OperationMainActivity main = Robolectric.buildActivity(OperationMainActivity.class).setup().get();
        ((TextView) main.findViewById(R.id.et)).setText(caseNo);
        main.findViewById(com.lanrelor.resource.R.id.submit).performClick();
        return main;
    }

    static View row(Activity activity, int position) {
        ListView list = (ListView) activity.findViewById(R.id.lv);
        // Asks the adapter for a fresh row with no view to recycle, so the row can be read even if
        // the ListView never laid it out in the test.
        return list.getAdapter().getView(position, null, list);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aCaseLeadsToItsApplicationsScheduleAndProgress() throws Exception {
        OperationMainActivity main = search("BA100001");
        OperationApplyListActivity applies = start(OperationApplyListActivity.class, shadowOf(main).getNextStartedActivity());
        assertEquals(2, ((ListView) applies.findViewById(R.id.lv)).getAdapter().getCount());
        assertEquals("腹腔镜下胆囊切除术", text(row(applies, 0), R.id.item1));

        // item7 is a button inside the row, not the row itself, so clicking it starts the schedule
        // screen without any list item click.
        row(applies, 0).findViewById(R.id.item7).performClick();
        OperationApplyDetailActivity schedule = start(OperationApplyDetailActivity.class,
                shadowOf(applies).getNextStartedActivity());
        assertEquals(1, ((ListView) schedule.findViewById(R.id.lv)).getAdapter().getCount());
        assertEquals("手术房间号：3号手术间", text(row(schedule, 0), R.id.item3));

        row(schedule, 0).findViewById(R.id.item12).performClick();
        OperationProgressActivity progress = start(OperationProgressActivity.class,
                shadowOf(schedule).getNextStartedActivity());
        assertEquals(2, ((ListView) progress.findViewById(R.id.lv)).getAdapter().getCount());
        assertEquals("手术进展：手术开始", text(row(progress, 1), R.id.item4));
    }

    @Test
    public void anEmptyCaseNumberIsRefused() {
        // With an empty case number, submit shows a toast and starts nothing, so the next started
        // activity stays null.
        OperationMainActivity main = search("");
        assertEquals("请输入病案号", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
