/*
 * Tests the treatment-card manager, which loads the logged-in account's bound cards when it is
 * created and shows a tip when there are none. It also checks binding a card through the
 * phone-and-code form and through a list of found cards, and refusing a fifth card. The static
 * helpers manager and list are shared with TreateCardPickTest. manager waits for the load reply
 * before returning, so the list contents are final when a test reads them.
 */
package com.lanrelor.rubik.user;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

import hospital.server.UserApis;
import zj.health.patient.model.TreateCardModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TreateCardManagerActivityTest extends UserTestBase {

    /**
     * Builds the manager from the given intent, where null gives the plain manager, then idles
     * until the card list reply has been delivered.
     */
    static TreateCardManagerActivity manager(Intent intent) throws Exception {
        TreateCardManagerActivity activity = Robolectric.buildActivity(TreateCardManagerActivity.class, intent).setup().get();
        idleUntilDelivered();
        return activity;
    }

    static ListView list(TreateCardManagerActivity manager) {
        return (ListView) manager.findViewById(R.id.treat_card_list);
    }

    @Test
    public void emptyTipThenACardBoundWithPhoneAndCodeShows() throws Exception {
        // This second account has no bound cards at the start, so the empty tip must be visible.
        login("13900000003", "654321");
        TreateCardManagerActivity manager = manager(null);
        assertEquals(View.VISIBLE, manager.findViewById(R.id.treate_tip).getVisibility());
        click(manager, R.id.add_btn);
        TreateCardBindWithPhoneSelectActivity bind = Robolectric.buildActivity(
                TreateCardBindWithPhoneSelectActivity.class, shadowOf(manager).getNextStartedActivity()).setup().get();
        type(bind, R.id.name, "王强");
        type(bind, R.id.treate_card, "000100003");
        // A seven-digit phone fails the local phone check before any code is requested, so the
        // toast is the valid_phone string.
        type(bind, R.id.phone, "1390000");
        click(bind, R.id.ver_code_btn);
        assertEquals(bind.getString(R.string.valid_phone), toast());
        type(bind, R.id.phone, "13900000003");
        click(bind, R.id.ver_code_btn);
        // UserApis.smsCode supplies the code for that phone, so the form can be completed without
        // a real SMS.
        type(bind, R.id.ver_code, UserApis.smsCode("13900000003"));
        // Only the last digit differs from the number that is later accepted, so this refusal
        // comes from that digit alone.
        type(bind, R.id.id_card, "450205199006200035");
        click(bind, R.id.submit);
        assertEquals(bind.getString(R.string.valid_idcard), toast());
        type(bind, R.id.id_card, "450205199006200036");
        click(bind, R.id.submit);
        assertEquals(bind.getString(R.string.tip_bind_success), toast());

        // On success the bind screen starts a new manager. Building it from that intent reloads
        // the list, which now holds one card with the tip hidden.
        manager = manager(shadowOf(bind).getNextStartedActivity());
        assertEquals(View.GONE, manager.findViewById(R.id.treate_tip).getVisibility());
        assertEquals(1, list(manager).getAdapter().getCount());
        assertEquals("王强", ((TreateCardModel) list(manager).getAdapter().getItem(0)).name);
    }

    @Test
    public void aFourthCardIsTheLast() throws Exception {
        // PHONE's account already holds three cards, so binding this one brings it to four.
        login(PHONE, PASSWORD);
        ArrayList<TreateCardModel> datas = new ArrayList<>();
        datas.add(new TreateCardModel(new JSONObject().put("patient_id", "P0004").put("name", "赵敏")
                .put("id_card", "450203197511080045").put("phone", PHONE)));
        // TreateCardBindActivity takes its candidates from the datas parcelable list. Tapping a
        // row asks for confirmation, and only the positive button sends the bind.
        TreateCardBindActivity bind = Robolectric.buildActivity(TreateCardBindActivity.class,
                new Intent().putParcelableArrayListExtra("datas", datas)).setup().get();
        shadowOf((ListView) bind.findViewById(R.id.treat_card_list)).performItemClick(0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntilDelivered();
        assertEquals(bind.getString(R.string.tip_bind_success), toast());

        TreateCardManagerActivity manager = manager(shadowOf(bind).getNextStartedActivity());
        assertEquals(4, list(manager).getChildCount());
        click(manager, R.id.add_btn);
        // With four cards, add_btn only shows a toast and starts no bind screen, so
        // getNextStartedActivity returns null.
        assertEquals(manager.getString(R.string.tip_max_4_cards), toast());
        assertNull(shadowOf(manager).getNextStartedActivity());
    }
}
