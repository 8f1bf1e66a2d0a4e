/*
 * Holds the shared helpers for the payment tests. freshStart resets the static pay state before
 * each test. start builds a screen after clearing intents started earlier. bills and detail walk
 * from the query entry through the card picker to a bill list and then to one bill's detail. The
 * WeChat app id, the entry screen's register flag and the pay activity name are statics, so
 * without the reset one test's pay would leave its values for the next.
 */
package com.lanrelor.rubik.querypay;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.lanrelor.liuzhourenmin.wxapi.WXPayEntryActivity;
import com.lanrelor.resource.AppConfig;
import com.lanrelor.rubik.registration.RegisterOrderPayActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import hospital.server.AppTestBase;
import zj.health.patient.model.TreateCardModel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Logs the seeded patient account (cards of 张三 P0001 and 李梅 P0002) in on the server stand-in,
 * and walks to the bill screens as a person does.
 */
abstract class PayTestBase extends AppTestBase {

    /** The pay statics as a fresh start of the program has them. */
    @Before
    public void freshStart() {
        // All three are static fields, so values set by an earlier test's pay would otherwise
        // carry into this one.
        RegisterOrderPayActivity.wxAppId = null;
        WXPayEntryActivity.fromRegister = false;
        AppConfig.payActivityName = "com.lanrelor.rubik.user.PayActivity";
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Builds the screen from the intent, once what earlier screens started is set aside. */
    static <T extends Activity> T start(Class<T> type, Intent intent) throws Exception {
        // Each call removes one intent from the application's queue, so the empty loop drains it.
        // A later getNextStartedActivity then finds only what the new screen starts.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // not what the new screen starts
        }
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idleUntilDelivered();
        return activity;
    }

    /** The outpatient payment entry, its row (R.id.ll_pay_in or ll_pay_out), the card of "name" picked. */
    static OutPatientPayListActivity bills(int row, String name) throws Exception {
        QueryMainActivity main = start(QueryMainActivity.class, new Intent());
        main.findViewById(row).performClick();
        // The row opens the card picker for a result, so the test builds the picker itself and
        // plays back its answer.
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("com.lanrelor.rubik.user.TreateCardManagerActivity", pick.intent.getComponent().getClassName());
        Activity picker = start(Class.forName(pick.intent.getComponent().getClassName()).asSubclass(Activity.class),
                pick.intent);
        ListView cards = picker.findViewById(com.lanrelor.rubik.user.R.id.treat_card_list);
        // Clicks every card whose name matches. With no match, no card is clicked and the picker's
        // result stays whatever it already holds.
        for (int i = 0; i < cards.getAdapter().getCount(); i++) {
            if (((TreateCardModel) cards.getAdapter().getItem(i)).name.equals(name)) {
                shadowOf(cards).performItemClick(i);
            }
        }
        // Hands the picker's result code and intent back to the entry screen, as returning from
        // the picker would; that answer is what makes the entry screen start the bill list.
        shadowOf(main).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return start(OutPatientPayListActivity.class, shadowOf(main).getNextStartedActivity());
    }

    /** The detail of the bill in the list's row. */
    static OutPatientPayDetailActivity detail(OutPatientPayListActivity bills, int position) throws Exception {
        ListView list = bills.findViewById(R.id.list_view);
        // The row click starts the detail with the bill at that position; it is taken from the
        // list screen's shadow.
        shadowOf(list).performItemClick(position);
        return start(OutPatientPayDetailActivity.class, shadowOf(bills).getNextStartedActivity());
    }
}
