/*
 * Checks the two pay result screens on their own, each built from an empty intent: the success
 * screen's title, and the three ways out of the failure screen.
 */
package com.lanrelor.rubik.querypay;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PayResultScreensTest extends PayTestBase {

    @Test
    public void paySuccessShowsItsTitle() throws Exception {
        PaySuccessActivity success = start(PaySuccessActivity.class, new Intent());
        assertEquals("支付成功", ((TextView) success.findViewById(com.lanrelor.resource.R.id.header_title)).getText());
    }

    @Test
    public void payFailButtonsAndBackKeyLeave() throws Exception {
        PayFailActivity fail = start(PayFailActivity.class, new Intent());
        // The submit button finishes the failure screen.
        fail.findViewById(R.id.submit).performClick();
        assertTrue(fail.isFinishing());

        // A new screen is built for each way out, because the previous one is already finishing.
        fail = start(PayFailActivity.class, new Intent());
        fail.findViewById(R.id.header_left_small).performClick();
        assertTrue(fail.isFinishing());

        fail = start(PayFailActivity.class, new Intent());
        fail.onBackPressed();
        assertTrue(fail.isFinishing());
    }
}
