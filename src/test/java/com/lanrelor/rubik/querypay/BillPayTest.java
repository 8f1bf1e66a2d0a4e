/*
 * Checks outpatient bill payment from the pay way screen: WeChat cancelled or paid, the bank-card
 * plug-in, the Wi-Fi address check, and the refusals when no way is picked or no network is up.
 * Every test reaches that screen the same way: login, the unpaid list of the first seeded card,
 * and the pay button of its first bill, so the bill paid is always the 56.50 one. The pay result
 * is read on the WeChat entry screen that the submit starts. That pay ends cancelled unless
 * WXAPIFactory.setNextPayPaid was called first.
 */
package com.lanrelor.rubik.querypay;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import com.lanrelor.liuzhourenmin.wxapi.WXPayEntryActivity;
import com.lanrelor.resource.AppConfig;
import com.lanrelor.rubik.querypay.utils.IPUtils;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.yaming.httpclient.client.HttpClient;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BillPayTest extends PayTestBase {

    /** The pay way screen of 张三's first unpaid bill (56.50), opened by its pay button. */
    private static PayWayChooseActivity payWay() throws Exception {
        login();
        OutPatientPayDetailActivity detail = detail(bills(R.id.ll_pay_in, "张三"), 0);
        detail.findViewById(R.id.bt_pay).performClick();
        return start(PayWayChooseActivity.class, shadowOf(detail).getNextStartedActivity());
    }

    /** Chooses WeChat and submits; WeChat's answer opens the entry screen. */
    private static WXPayEntryActivity payWithWeChat() throws Exception {
        PayWayChooseActivity payWay = payWay();
        // Picking a way only marks it on the screen; nothing is sent until the submit click that
        // follows.
        payWay.findViewById(R.id.ll_weixin).performClick();
        payWay.findViewById(R.id.bt_submit).performClick();
        // Lets the order request started by submit be answered before the started entry screen's
        // intent is taken from the shadow.
        idleUntilDelivered();
        return start(WXPayEntryActivity.class, shadowOf(payWay).getNextStartedActivity());
    }

    private static int unpaidBills() throws Exception {
        // Counts the AdmInfos entries of the CostItemList reply for patient P0001. Before any
        // payment this is 2, the same count BillsTest sees in the unpaid list.
        return call("CostItemList", new JSONObject().put("patient_id", "P0001")).getJSONArray("AdmInfos").length();
    }

    @Test
    public void cancelledWeChatPayLeavesTheBillUnpaid() throws Exception {
        WXPayEntryActivity entry = payWithWeChat();
        assertEquals("支付取消", toast());
        assertTrue(entry.isFinishing());
        assertNull(shadowOf(entry).getNextStartedActivity());
        // Still 2 after the cancel: neither unpaid bill was marked paid.
        assertEquals(2, unpaidBills());
    }

    @Test
    public void paidWeChatPayReturnsToTheBillScreens() throws Exception {
        // Called before paying, so the entry screen that payWithWeChat builds sees a paid answer.
        WXAPIFactory.setNextPayPaid();
        WXPayEntryActivity entry = payWithWeChat();
        assertEquals("支付成功", toast());
        Intent back = shadowOf(entry).getNextStartedActivity();
        assertEquals(QueryMainActivity.class.getName(), back.getComponent().getClassName());
        // CLEAR_TOP brings the existing bill entry screen forward and closes the screens stacked
        // above it, instead of opening a second copy.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // A later booking payment must not be routed to the bill screens.
        assertEquals("com.lanrelor.rubik.user.PayActivity", AppConfig.payActivityName);
    }

    @Test
    public void bankCardHandsTheOrderToThePlugIn() throws Exception {
        PayWayChooseActivity payWay = payWay();
        payWay.findViewById(R.id.ll_yinlian).performClick();
        payWay.findViewById(R.id.bt_submit).performClick();
        idleUntilDelivered();
        Intent plugIn = shadowOf(payWay).getNextStartedActivity();
        // A bank card leaves the program for the plug-in's screen. The plug-in receives the bill's
        // fee as two-decimal text, a transaction number starting with PAY, and the gateway URL
        // read from resources.
        assertEquals("com.mirolio.pay.fragment.MainFragment", plugIn.getComponent().getClassName());
        assertEquals("56.50", plugIn.getStringExtra("totalFee"));
        assertTrue(plugIn.getStringExtra("platTransNo").startsWith("PAY"));
        assertEquals(payWay.getString(com.lanrelor.resource.R.string.pay_gateway_url), plugIn.getStringExtra("httpUrl"));
    }

    @Test
    public void wifiOnButNotConnectedSendsNoZeroAddress() throws Exception {
        PayWayChooseActivity payWay = payWay();
        // Wi-Fi is reported as switched on here while, as the test's name says, not connected; in
        // that state the reported address must not be 0.0.0.0.
        assertTrue(((WifiManager) payWay.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled());
        assertNotEquals("0.0.0.0", IPUtils.getWifiIpAddress(payWay));
    }

    @Test
    public void submitWithoutAWayAsksForOne() throws Exception {
        PayWayChooseActivity payWay = payWay();
        payWay.findViewById(R.id.bt_submit).performClick();
        assertEquals("请选择支付方式", toast());
        // A running count of 0 shows the missing-way check refused the submit before any request
        // was sent.
        assertEquals(0, HttpClient.getRunningCount());
        assertNull(shadowOf(payWay).getNextStartedActivity());
    }

    @Test
    public void submitWithoutANetworkSaysSo() throws Exception {
        PayWayChooseActivity payWay = payWay();
        // Clearing the active network makes the connectivity check fail even though a way is
        // picked next; the toast, the zero running count and the null intent show nothing was
        // sent.
        shadowOf((ConnectivityManager) payWay.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        payWay.findViewById(R.id.ll_weixin).performClick();
        payWay.findViewById(R.id.bt_submit).performClick();
        assertEquals("网络未连接，请检查网络设置", toast());
        assertEquals(0, HttpClient.getRunningCount());
        assertNull(shadowOf(payWay).getNextStartedActivity());
    }
}
