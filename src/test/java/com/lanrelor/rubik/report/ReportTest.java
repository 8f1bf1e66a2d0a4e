/*
 * Checks the report screens against the test server's seeded reports while logged in through
 * ReportTestBase. Screens are built from Intents and idled until their replies arrive, and a test
 * passes the Intent each click starts on to the next screen. The "from" extra picks the report
 * kind: 2 gives lab reports and 1 gives examination reports. mark and colour compare the status
 * mark of a lab item row with the colours of the app's drawables, one item at a time.
 */
package com.lanrelor.rubik.report;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrelor.rubik.report.adapter.ListItemAssayInHospitalItemAdapter;
import com.lanrelor.rubik.report.model.ListItemJYDDetailModel;
import com.lanrelor.rubik.user.TreateCardManagerActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReportTest extends ReportTestBase {

    static <T extends Activity> T start(Class<T> type, Intent intent) throws Exception {
        // setup() carries the activity through create, start and resume, so its requests have been
        // sent before the idle waits for the replies.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idleUntilDelivered();
        return activity;
    }

    /** The card manager as the report search's button opens it. */
    static TreateCardManagerActivity cardsForReports() throws Exception {
        // from=2 sends the search on to the lab report list once a card is chosen.
        ReportJYorJCSearchActivity search = start(ReportJYorJCSearchActivity.class,
                new Intent().putExtra("from", 2));
        search.findViewById(R.id.submit).performClick();
        Intent intent = shadowOf(search).getNextStartedActivity();
        assertEquals("com.lanrelor.rubik.user.TreateCardManagerActivity", intent.getComponent().getClassName());
        // The card manager is built from the very Intent the search started, so any extras the
        // search put on it travel with it.
        return start(TreateCardManagerActivity.class, intent);
    }

    static void clickCard(TreateCardManagerActivity manager, int position) {
        ListView cards = (ListView) manager.findViewById(com.lanrelor.rubik.user.R.id.treat_card_list);
        // Positions follow the order the server returns the account's cards in. Position 2 is the
        // virtual card, as aVirtualCardIsRefused expects.
        shadowOf(cards).performItemClick(position);
    }

    /** Opens the detail of the list's row. */
    static Intent clickRow(ReportJYorJCListActivity list, int position) {
        // Both calls act on the same list screen, and the started Intent is null if the click
        // opened nothing.
        shadowOf((ListView) list.findViewById(R.id.lv_content)).performItemClick(position);
        return shadowOf(list).getNextStartedActivity();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static ReportJYorJCListActivity labReportsOfZhangSan() throws Exception {
        // These extras are the ones the card pick would supply, so the list can be opened directly
        // without going through the card manager.
        return start(ReportJYorJCListActivity.class, new Intent().putExtra("from", 2)
                .putExtra("name", "张三").putExtra("card", "000100001"));
    }

    @Test
    public void choosingACardListsThatPatientsLabReports() throws Exception {
        TreateCardManagerActivity manager = cardsForReports();
        // The card at position 1 has a single lab report, which is 尿常规.
        clickCard(manager, 1);
        ReportJYorJCListActivity list = start(ReportJYorJCListActivity.class, shadowOf(manager).getNextStartedActivity());
        // The header comes from the resource module's layout, so its id lives in that module's R
        // class.
        assertEquals(list.getString(R.string.report_jyd_list), text(list, com.lanrelor.resource.R.id.header_title));
        ListView rows = (ListView) list.findViewById(R.id.lv_content);
        assertEquals(View.VISIBLE, rows.getVisibility());
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("尿常规", text(rows.getAdapter().getView(0, null, rows), R.id.key));
    }

    @Test
    public void aVirtualCardIsRefused() throws Exception {
        TreateCardManagerActivity manager = cardsForReports();
        clickCard(manager, 2);
        assertEquals("虚拟卡不能查询报告单", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(manager).getNextStartedActivity());
    }

    @Test
    public void labReportDetailShowsItsItems() throws Exception {
        ReportJYorJCListActivity list = labReportsOfZhangSan();
        // 张三's card has two lab reports, and row 0 opens 血常规.
        assertEquals(2, ((ListView) list.findViewById(R.id.lv_content)).getAdapter().getCount());
        ReportJYDDetailActivity detail = start(ReportJYDDetailActivity.class, clickRow(list, 0));
        assertEquals("张三", text(detail, R.id.tv_name));
        assertEquals("JY2024030101", text(detail, R.id.tv_number));
        assertEquals("血常规", text(detail, R.id.tv_check_name));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_report_row1).getVisibility());
        ViewGroup items = (ViewGroup) detail.findViewById(R.id.report_report_jy_list_item);
        // One child view is added per result item, so the count equals the four items of this
        // report.
        assertEquals(4, items.getChildCount());
        View first = items.getChildAt(0);
        assertEquals("白细胞计数", text(first, R.id.item_name));
        assertEquals("11.6", text(first, R.id.item_result));
        // The unit and the range appear with their Chinese labels in front, so the raw values are
        // not matched alone.
        assertEquals("单位：10^9/L", text(first, R.id.item_unit));
        assertEquals("参考范围：3.5-9.5", text(first, R.id.item_range));
        // The fourth item's result reads 无.
        assertEquals("无", text(items.getChildAt(3), R.id.item_result));
    }

    /** The colour of the placeholder mark a status shows, or null for none. */
    static Integer mark(String status, String unit) throws Exception {
        // Only status and unit are set, so the adapter sees an item with no name, result or range.
        ArrayList<ListItemJYDDetailModel> items = new ArrayList<>();
        items.add(new ListItemJYDDetailModel(new JSONObject().put("status", status).put("unit", unit)));
        ListItemAssayInHospitalItemAdapter adapter = new ListItemAssayInHospitalItemAdapter(
                RuntimeEnvironment.getApplication(), items);
        // getView is called with a null parent and no view to recycle, so a new row is inflated
        // for the single item.
        ImageView state = (ImageView) adapter.getView(0, null, null).findViewById(R.id.item_state);
        // A shown mark is expected to be a GradientDrawable, and its solid colour is what gets
        // compared.
        return state.getDrawable() == null ? null : ((GradientDrawable) state.getDrawable()).getColor().getDefaultColor();
    }

    static int colour(int drawable) {
        // Reads the colour a drawable resource gives, so the expected values follow the resources
        // instead of fixed numbers.
        return ((GradientDrawable) RuntimeEnvironment.getApplication().getDrawable(drawable)).getColor().getDefaultColor();
    }

    @Test
    public void statusGivesTheItemsMark() throws Exception {
        for (String high : new String[] {"↑", "H", "CH"}) {
            // Each status goes in as the assertion message, so a failure names the status that
            // gave the wrong mark.
            assertEquals(high, (Integer) colour(R.drawable.ico_report_height), mark(high, ""));
        }
        for (String low : new String[] {"低", "↓", "CL"}) {
            assertEquals(low, (Integer) colour(R.drawable.ico_report_lower), mark(low, ""));
        }
        assertEquals((Integer) colour(R.drawable.ico_report_negative), mark("阴", ""));
        assertEquals((Integer) colour(R.drawable.ico_report_positive), mark("阳", ""));
        // M is a status that shows no mark at all.
        assertNull(mark("M", ""));

        // A row recycled for an item without a status drops the high mark it showed.
        ArrayList<ListItemJYDDetailModel> items = new ArrayList<>();
        items.add(new ListItemJYDDetailModel(new JSONObject().put("status", "H")));
        items.add(new ListItemJYDDetailModel(new JSONObject().put("status", "")));
        ListItemAssayInHospitalItemAdapter adapter = new ListItemAssayInHospitalItemAdapter(
                RuntimeEnvironment.getApplication(), items);
        // The row made for item 0, which shows the high mark, is passed back as the view to
        // recycle for item 1.
        View row = adapter.getView(1, adapter.getView(0, null, null), null);
        assertNull(((ImageView) row.findViewById(R.id.item_state)).getDrawable());
    }

    @Test
    public void examinationDetailShowsResultAndConclusion() throws Exception {
        // from=1 makes the same list screen load examination reports for the same card.
        ReportJYorJCListActivity list = start(ReportJYorJCListActivity.class, new Intent().putExtra("from", 1)
                .putExtra("name", "张三").putExtra("card", "000100001"));
        ListView rows = (ListView) list.findViewById(R.id.lv_content);
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals("腹部彩超", text(rows.getAdapter().getView(1, null, rows), R.id.key));
        // Row 1 is 腹部彩超, so its detail is the report numbered JC2024031202.
        ReportJCDDetailActivity detail = start(ReportJCDDetailActivity.class, clickRow(list, 1));
        assertEquals("000100001", text(detail, R.id.tv_card));
        assertEquals("JC2024031202", text(detail, R.id.tv_number));
        assertEquals("轻度脂肪肝。", text(detail, R.id.tv_conclusion));
        assertEquals("覃秀英", text(detail, R.id.tv_check_doctor));
    }
}
