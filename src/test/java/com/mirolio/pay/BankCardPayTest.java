/*
 * Drives the bank-card pay plug-in end to end. The pay way screen of the first unpaid bill starts
 * MainFragment, which moves from the cashier desk page to pages for card choice, a new card, the
 * SMS code, account payment and a finish page. Each of these pages is a fragment found by its tag.
 * A local BankGateway runs on the port of the app's pay_gateway_url for each test. waitFor polls
 * with the main looper idled until the screen reflects a reply. Two tests point Common.httpUrl at
 * a one-off server whose reply has no retshow.
 */
package com.mirolio.pay;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrelor.rubik.querypay.PayWayChooseActivity;
import com.lanrelor.rubik.querypay.R;
import com.lanrelor.rubik.querypay.model.UserPayListModel;
import com.mirolio.pay.Lzutil.PayUtils;
import com.mirolio.pay.activity.ResourceHelper;
import com.mirolio.pay.common.Common;
import com.mirolio.pay.fragment.MainFragment;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.function.BooleanSupplier;

import bank.gateway.BankGateway;
import hospital.server.AppTestBase;
import hospital.server.HospitalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The bank-card plug-in opened from the pay way screen of 张三's first unpaid bill (56.50) with the
 * bank-card way chosen, against the gateway stand-in at the app's pay_gateway_url.
 */
@RunWith(RobolectricTestRunner.class)
public class BankCardPayTest extends AppTestBase {
    /** The customer number the pay order hands the plug-in (its partnerId). */
    private static final String CUST_NO = "1900000001";
    /**
     * A fresh gateway is started for each test. payWay and plugIn are set by openPlugIn, and every
     * helper after it reads them.
     */
    private BankGateway gateway;
    private PayWayChooseActivity payWay;
    private MainFragment plugIn;

    @Before
    public void startGateway() throws Exception {
        gateway = new BankGateway();
        // The port is taken from the configured gateway URL, so the plug-in's default address
        // reaches this server.
        gateway.start(new URL(RuntimeEnvironment.getApplication()
                .getString(com.lanrelor.resource.R.string.pay_gateway_url)).getPort());
    }

    @After
    public void stopGateway() {
        gateway.stop();
    }

    /** Idles the main looper until the plug-in's reply has been handled. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Checks the condition first, then sleeps 10 ms and idles the main looper between checks
        // so posted replies run. It fails after 10 seconds, and a condition that is already true
        // returns at once.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("no reply from the gateway", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private int id(String name) {
        // The plug-in's ids are resolved by name through ResourceHelper against plugIn, not taken
        // from an R class.
        return ResourceHelper.getResourceId(plugIn, "id", name);
    }

    private View view(String name) {
        return plugIn.findViewById(id(name));
    }

    private String text(String name) {
        return ((TextView) view(name)).getText().toString();
    }

    private void waitForPage(String tag) throws InterruptedException {
        waitFor(() -> {
            Fragment page = plugIn.getFragmentManager().findFragmentByTag(tag);
            // A page counts as shown only when its fragment is resumed, not merely added under the
            // tag.
            return page != null && page.isResumed();
        });
    }

    /** The plug-in as the pay way screen starts it, on its first page, the cashier desk. */
    private void openPlugIn() throws Exception {
        login();
        // CostItemList returns the bills of P0001, and the first AdmInfos entry becomes the
        // UserPayListModel that the pay way screen expects.
        JSONObject bill = call("CostItemList", new JSONObject().put("patient_id", "P0001"))
                .getJSONArray("AdmInfos").getJSONObject(0);
        payWay = Robolectric.buildActivity(PayWayChooseActivity.class, new Intent()
                .putExtra("data", new UserPayListModel(bill)).putExtra("patient_id", "P0001")).setup().get();
        // ll_yinlian picks the bank-card way and bt_submit sends the pay order. After its reply
        // the screen starts the plug-in, which is built here from that intent.
        payWay.findViewById(R.id.ll_yinlian).performClick();
        payWay.findViewById(R.id.bt_submit).performClick();
        idleUntilDelivered();
        plugIn = Robolectric.buildActivity(MainFragment.class, shadowOf(payWay).getNextStartedActivity()).setup().get();
        assertEquals("56.50元", text("pay_self_pay_ordersum_tv"));
    }

    /** Cashier desk, bank-card way: the order is pushed and the member's cards listed. */
    private ListView cards() throws Exception {
        openPlugIn();
        view("pay_cashier_desk_pay_unionpay_ll").performClick();
        waitFor(() -> {
            ListView list = (ListView) view("select_bank_gv");
            // The list counts as loaded only once the view exists and has an adapter.
            return list != null && list.getAdapter() != null;
        });
        return (ListView) view("select_bank_gv");
    }

    /** The first card chosen and confirmed: the gateway sends a code and the SMS page opens. */
    private void smsPage() throws Exception {
        // The code page opens only after a card is chosen and next is clicked.
        shadowOf(cards()).performItemClick(0);
        view("select_bank_next").performClick();
        waitForPage("code");
    }

    /** Points the plug-in at a gateway whose payment reply says paid but has no retshow. */
    private static HttpServer gatewayWithoutRetshow() throws Exception {
        // The reply is base64-encoded in a data field, with retcode "0000" but no retshow. The
        // tests expect the plug-in to report this as a parse failure.
        String reply = "{\"plugPayRspMsg\": {\"msgrsp\": {\"retcode\": \"0000\"}}}";
        // Port 0 lets the system pick a free port, which is read back to build the address.
        HttpServer http = HospitalServer.listen(0, body -> new JSONObject().put("data",
                Base64.getEncoder().encodeToString(reply.getBytes(StandardCharsets.UTF_8))), null);
        Common.httpUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        return http;
    }

    private void pay(String code) throws Exception {
        ((EditText) view("pay_input_code_edt")).setText(code);
        view("pay_self_pay_ok").performClick();
    }

    @Test
    public void listsTheCardsAndRefusesToGoOnWithoutOne() throws Exception {
        ListView cards = cards();
        // The member starts with two cards on the gateway, and addsACardAndSendsItsCode expects
        // three after adding one.
        assertEquals(2, cards.getAdapter().getCount());
        View first = cards.getAdapter().getView(0, null, cards);
        assertEquals("示例卡（尾号7890）", ((TextView) first.findViewById(id("select_bank_item_tv"))).getText().toString());
        // Clicking next with no card chosen only shows a toast, so no code page is added.
        view("select_bank_next").performClick();
        assertEquals("请选择银行卡", ShadowToast.getTextOfLatestToast());
        assertNull(plugIn.getFragmentManager().findFragmentByTag("code"));
    }

    @Test
    public void addsACardAndSendsItsCode() throws Exception {
        cards();
        view("select_bank_new_card_rel").performClick();
        waitForPage("binfo");
        ((EditText) view("pay_self_name_edt")).setText("张三");
        ((EditText) view("pay_self_bankno_edt")).setText("6217000010001234567");
        ((EditText) view("pay_self_idcard_edt")).setText("450202198001010010");
        ((EditText) view("pay_self_phone_edt")).setText("13800000001");
        view("pay_activity_bank_pay_name_btn").performClick();
        waitForPage("code");
        // The gateway now keeps three cards for CUST_NO, and the code page shows the new card
        // number in its bankname field.
        assertEquals(3, gateway.cards(CUST_NO).length());
        assertEquals("6217000010001234567", text("pay_input_code_bankname"));
    }

    @Test
    public void unpaidCardPaymentReportsFailToThePayWayScreen() throws Exception {
        smsPage();
        pay("");
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // lastSmsCode is the code the gateway last sent. Without setNextPayPaid the payment comes
        // back unfinished, so the finish page shows the error panel.
        pay(gateway.lastSmsCode());
        waitForPage("finish");
        assertEquals(View.VISIBLE, view("self_pay_result_error_linlay").getVisibility());
        assertEquals("支付未完成", text("pay_finish_error_msg"));
        view("self_pay_go_main_btn").performClick();
        // Leaving the failure page shows a failure toast, finishes the plug-in and empties
        // PayUtils.activities.
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(plugIn.isFinishing());
        assertTrue(PayUtils.activities.isEmpty());
    }

    @Test
    public void cardPaymentReplyWithoutRetshowIsToldToTheUser() throws Exception {
        smsPage();
        // The address is swapped after the SMS page opens, so only the payment goes to the one-off
        // server, and the finally block stops it even if the wait fails.
        HttpServer http = gatewayWithoutRetshow();
        try {
            pay(gateway.lastSmsCode());
            waitFor(() -> "返回数据异常，解析失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            http.stop(0);
        }
    }

    @Test
    public void wrongCodeIsRefusedAndPaidPaymentReturnsHome() throws Exception {
        // setNextPayPaid is called before the flow starts, so the gateway reports the next payment
        // it takes as paid.
        gateway.setNextPayPaid();
        smsPage();
        // Picks a code that differs from the real one: 000000, or 111111 when 000000 happens to be
        // the real code.
        pay("000000".equals(gateway.lastSmsCode()) ? "111111" : "000000");
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        pay(gateway.lastSmsCode());
        waitForPage("finish");
        assertEquals(View.VISIBLE, view("self_pay_result_suc_linlay").getVisibility());
        view("self_pay_go_main_btn").performClick();
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // A paid result makes the plug-in start HomeActivity from the pay way screen with
        // FLAG_ACTIVITY_CLEAR_TOP set.
        Intent home = shadowOf(payWay).getNextStartedActivity();
        assertEquals("zj.health.patient.activitys.HomeActivity", home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void accountPaymentShowsBalanceAndPointsAndChecksThePoints() throws Exception {
        openPlugIn();
        view("pay_activity_cashier_desk_pay_account").performClick();
        waitForPage("account");
        assertEquals("500.00元", text("pay_activity_account_balance_tv"));
        assertEquals("2000", text("pay_activity_account_usable_integral_tv"));
        EditText points = (EditText) view("pay_activity_account_use_integral_et");
        EditText password = (EditText) view("pay_activity_account_pay_password_et");
        // The points field is checked when it loses focus, so each value is followed by moving
        // focus to the password field.
        points.requestFocus();
        points.setText("250");
        password.requestFocus();
        // 250 is not a multiple of 100, so a dialog explains the rule, the field is cleared and
        // the pay button is made unclickable.
        assertEquals("输入的积分必须为100的整数倍", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertEquals("", points.getText().toString());
        assertTrue(!view("pay_activity_account_pay_btn").isClickable());
        points.requestFocus();
        // 6000 points is more than the order needs: at 100 points per unit, 56.50 needs 5650
        // points.
        points.setText("6000");
        password.requestFocus();
        assertEquals("输入积分超出当前订单金额所需积分", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        points.requestFocus();
        points.setText("300");
        password.requestFocus();
        // 300 points take 3.00 off 56.50, which leaves 53.5, so 100 points count as one unit of
        // the amount.
        assertEquals("53.5元", text("pay_self_pay_amounts_tv"));
        password.setText("654321");
        view("pay_activity_account_pay_btn").performClick();
        // The gateway refuses this password with a toast, then the next one is accepted. No paid
        // result was set, so the finish page reports the payment as unfinished.
        waitFor(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        password.setText("123456");
        view("pay_activity_account_pay_btn").performClick();
        waitForPage("finish");
        assertEquals("支付未完成", text("pay_finish_error_msg"));
    }

    @Test
    public void clearedPointsAreNotSpent() throws Exception {
        openPlugIn();
        view("pay_activity_cashier_desk_pay_account").performClick();
        waitForPage("account");
        EditText points = (EditText) view("pay_activity_account_use_integral_et");
        EditText password = (EditText) view("pay_activity_account_pay_password_et");
        points.requestFocus();
        points.setText("3000");
        password.requestFocus();
        // 3000 points is accepted first, then the field is emptied. The amount returns to the full
        // bill, which shows the cleared points are not deducted.
        points.requestFocus();
        points.setText("");
        password.requestFocus();
        assertEquals("56.50元", text("pay_self_pay_amounts_tv"));
        password.setText("123456");
        view("pay_activity_account_pay_btn").performClick();
        waitForPage("finish");
        assertEquals("支付未完成", text("pay_finish_error_msg"));
    }

    @Test
    public void accountPaymentReplyWithoutRetshowIsToldToTheUser() throws Exception {
        openPlugIn();
        view("pay_activity_cashier_desk_pay_account").performClick();
        waitForPage("account");
        // The address is swapped once the account page is showing, so only the account payment
        // reaches the one-off server.
        HttpServer http = gatewayWithoutRetshow();
        try {
            ((EditText) view("pay_activity_account_pay_password_et")).setText("123456");
            view("pay_activity_account_pay_btn").performClick();
            waitFor(() -> "返回数据异常，解析失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            http.stop(0);
        }
    }

    @Test
    public void alipayWayPaysThroughAlipayUnpaid() throws Exception {
        openPlugIn();
        // The alipay way goes straight to the finish page with its own failure text, with no card
        // or code step.
        view("pay_activity_cashier_desk_pay_alipay_tv").performClick();
        waitForPage("finish");
        assertEquals(View.VISIBLE, view("self_pay_result_error_linlay").getVisibility());
        assertEquals("订单支付失败", text("pay_finish_error_msg"));
    }

    @Test
    public void backOnTheCashierDeskCancels() throws Exception {
        openPlugIn();
        // Back on the cashier desk asks for confirmation. Its negative button cancels the payment,
        // and the main looper is idled so the cancel toast and the finish have run before they are
        // checked.
        plugIn.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否放弃付款?", shadowOf(dialog).getMessage());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("您取消了支付", ShadowToast.getTextOfLatestToast());
        assertTrue(plugIn.isFinishing());
    }
}
