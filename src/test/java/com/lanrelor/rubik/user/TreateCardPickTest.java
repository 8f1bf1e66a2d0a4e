/*
 * Covers the modes of the card manager, each chosen by the action of the intent that opens it. One
 * mode returns the tapped card as a result, and another stores the card in AppConfig and opens
 * registration. A third opens reports, but only for cards that are not virtual, and the plain mode
 * opens a detail screen where a card can be unbound. The file also checks the screen that binds a
 * card from a list of found cards, and the card guide image. Every test except the last logs in
 * first, and PHONE's account holds three cards.
 */
package com.lanrelor.rubik.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrelor.resource.AppConfig;
import com.lanrelor.rubik.user.model.ThreadCardSelectModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

import zj.health.patient.model.TreateCardModel;

import static com.lanrelor.rubik.user.TreateCardManagerActivityTest.list;
import static com.lanrelor.rubik.user.TreateCardManagerActivityTest.manager;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TreateCardPickTest extends UserTestBase {

    /** Taps the row of the card of that name. */
    private static void tap(TreateCardManagerActivity manager, String name) {
        // Walks every adapter position and clicks each row whose card name matches. A duplicate
        // name is clicked once per row, and a name that is not found clicks nothing and does not
        // fail.
        ListView list = list(manager);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((TreateCardModel) list.getAdapter().getItem(i)).name.equals(name)) {
                shadowOf(list).performItemClick(i);
            }
        }
    }

    @Test
    public void selectTreateCardReturnsTheChosenCard() throws Exception {
        login(PHONE, PASSWORD);
        // With select_treate_card, a tap finishes the manager with RESULT_OK and puts the card in
        // the data parcelable extra.
        TreateCardManagerActivity manager = manager(new Intent("select_treate_card"));
        tap(manager, "张三");
        assertEquals(Activity.RESULT_OK, shadowOf(manager).getResultCode());
        TreateCardModel card = shadowOf(manager).getResultIntent().getParcelableExtra("data");
        assertEquals("000100001", card.treateCard);
        assertTrue(manager.isFinishing());
    }

    @Test
    public void selectTreateExpertKeepsTheCardForTheBooking() throws Exception {
        login(PHONE, PASSWORD);
        // With select_treate_expert, a tap stores the card's fields under the c_ keys, sets
        // reg_type to "yy" and opens the registration department list by class name.
        TreateCardManagerActivity manager = manager(new Intent("select_treate_expert"));
        tap(manager, "李梅");
        AppConfig config = AppConfig.getInstance(manager);
        assertEquals("yy", config.getValue("reg_type"));
        assertEquals("李梅", config.getValue("c_name"));
        assertEquals("000100002", config.getValue("c_t_card"));
        assertEquals("450202198503120025", config.getValue("c_id_card"));
        assertEquals(PHONE, config.getValue("c_phone"));
        assertEquals("com.lanrelor.rubik.registration.RegisterDepartListActivity",
                shadowOf(manager).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void reportsAreForRealCardsOnly() throws Exception {
        login(PHONE, PASSWORD);
        TreateCardManagerActivity manager = manager(new Intent("report"));
        // This card is virtual, so the tap only shows a toast and starts nothing. The real card
        // then opens the report list with its number in the card extra.
        tap(manager, "陈晨");
        assertEquals("虚拟卡不能查询报告单", toast());
        tap(manager, "张三");
        Intent report = shadowOf(manager).getNextStartedActivity();
        assertEquals("com.lanrelor.rubik.report.ReportJYorJCListActivity", report.getComponent().getClassName());
        assertEquals("000100001", report.getStringExtra("card"));
    }

    @Test
    public void detailUnbindsTheCardAfterConfirming() throws Exception {
        login(PHONE, PASSWORD);
        TreateCardManagerActivity manager = manager(null);
        // With no action, a tap opens TreateCardDetailActivity for that card, and the detail
        // screen shows the ID number in full.
        tap(manager, "李梅");
        TreateCardDetailActivity detail = Robolectric.buildActivity(TreateCardDetailActivity.class,
                shadowOf(manager).getNextStartedActivity()).setup().get();
        assertEquals("450202198503120025", ((TextView) detail.findViewById(R.id.id_card)).getText().toString());
        detail.findViewById(R.id.submit).performClick();
        // Unbinding asks for confirmation first. Only the positive button sends the request, and
        // the detail screen sets RESULT_OK once the reply has been handled.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntilDelivered();
        assertEquals(detail.getString(R.string.tip_unbind_success), toast());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());

        // The two activities are not linked, so the detail's result is handed to the manager
        // through receiveResult. The manager then reloads to two cards, and a freshly built
        // manager shows that the server kept the unbind.
        shadowOf(manager).receiveResult(new Intent(manager, TreateCardDetailActivity.class), Activity.RESULT_OK, null);
        assertEquals(2, list(manager).getAdapter().getCount());
        assertEquals(2, list(manager(null)).getAdapter().getCount());
    }

    @Test
    public void cardSelectScreenBindsTheTappedCard() throws Exception {
        login("13900000003", "654321");
        // The rows carry name, ID number and patient id. Unlike TreateCardBindActivity, a single
        // tap here binds the card with no confirmation dialog.
        ThreadCardSelectModel model = new ThreadCardSelectModel();
        model.name = "王强";
        model.idCard = "450205199006200036";
        model.patientId = "P0003";
        ArrayList<ThreadCardSelectModel> cards = new ArrayList<>();
        cards.add(model);
        ThreadCardSelectActivity select = Robolectric.buildActivity(ThreadCardSelectActivity.class,
                new Intent().putExtra("list", cards)).setup().get();
        shadowOf((ListView) select.findViewById(R.id.list_view)).performItemClick(0);
        idleUntilDelivered();
        assertEquals(select.getString(R.string.tip_bind_success), toast());
        TreateCardManagerActivity manager = manager(shadowOf(select).getNextStartedActivity());
        assertEquals("王强", ((TreateCardModel) list(manager).getAdapter().getItem(0)).name);
    }

    @Test
    public void cardGuideShowsItsImage() {
        TreateCardCaseActivity activity = Robolectric.buildActivity(TreateCardCaseActivity.class).setup().get();
        // No login is done first: the guide only needs its image set.
        assertNotNull(((ImageView) activity.findViewById(R.id.image_layout)).getDrawable());
    }
}
