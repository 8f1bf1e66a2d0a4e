/*
 * Helpers shared by the registration tests, built on AppTestBase. book sends the booking request
 * straight to the server with a fixed patient, so a test can set up a booking without going
 * through the screens. clickRow and rowText find a row by the text it displays rather than by its
 * position, and lastToast reads the most recent toast.
 */
package com.lanrelor.rubik.registration;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowToast;

import hospital.server.AppTestBase;

/**
 * Books through the server stand-in as the app does, and reads and clicks list rows as a person
 * would.
 */
abstract class RegistrationTestBase extends AppTestBase {

    /** Books the first time slot of a session through the server, as the app's booking does. */
    static int book(String scheduleId) throws Exception {
        // The slot id is the schedule id with "-0" appended. card_value is sent empty and the
        // patient fields are fixed, so every booking made here belongs to the same person.
        JSONObject reply = call("G002007", new JSONObject().put("pre_id", scheduleId + "-0").put("name", "张三")
                .put("phone", "13800000001").put("id_card", "450202198001010010").put("sex", "男")
                .put("card_value", "").put("type", "2"));
        // optInt returns 0 when the reply has no id, so a refused booking comes back as 0 rather
        // than throwing.
        return reply.optInt("id");
    }

    /** Clicks the first row of the list whose row view shows the text. */
    static void clickRow(AdapterView<?> list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built fresh with no view to recycle, so its text reflects only item i.
            View row = list.getAdapter().getView(i, null, list);
            if (rowText(row).contains(text)) {
                // The click goes through the list, so the screen's item-click listener runs with
                // the row's real position and id.
                list.performItemClick(row, i, list.getItemIdAtPosition(i));
                return;
            }
        }
        // Reached only when no row matched, which fails the calling test.
        throw new AssertionError("no row shows " + text);
    }

    /**
     * Flattens a row into one string by walking its views depth first. A TextView gives its text,
     * a ViewGroup joins its children's text with a space after each, and any other view gives an
     * empty string.
     */
    static String rowText(View view) {
        if (view instanceof android.widget.TextView) {
            return ((android.widget.TextView) view).getText().toString();
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                text.append(rowText(((android.view.ViewGroup) view).getChildAt(i))).append(' ');
            }
        }
        return text.toString();
    }

    /**
     * Returns null when no toast has been shown since Robolectric last reset its toasts, so a test
     * can tell "no toast" apart from "a toast with empty text".
     */
    static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ShadowToast.getTextOfLatestToast();
    }
}
