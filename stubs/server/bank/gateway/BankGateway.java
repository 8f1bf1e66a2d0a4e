/*
 * Stand-in for the bank's payment gateway that the bank-card plug-in (com.mirolio.pay) talks to:
 * a billing service. It answers the plug-in's messages from its own state, seeded from
 * stubs/server/seed-bank.json: each customer's cards, balance, points and payment password, the
 * orders pushed to it and the SMS codes it has "sent". Payments are answered unpaid unless a
 * test's own call to setNextPayPaid() makes the next one paid.
 */
package bank.gateway;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import hospital.server.HospitalServer;

/**
 * The wire: a POST of {"<name>ReqMsg": {"custNo", ...}} gets {"data": Base64 of the UTF-8 JSON
 * text {"<name>RspMsg": {"msgrsp": {"retcode", "retshow", ...}}}}; retcode "0000" is success. It is
 * served as HospitalServer.listen serves (a message that fails gets {"R": 500, "M"}).
 */
public class BankGateway {
    private final Map<String, JSONObject> customers = new HashMap<>();
    private final Map<String, JSONObject> orders = new HashMap<>();
    private final Map<String, JSONObject> codes = new HashMap<>();
    private final Random random = new Random();
    private boolean nextPayPaid;
    private String lastSmsCode;
    private HttpServer http;

    /** Seeded from seed-bank.json beside the file named by system property "hospital.seed". */
    public BankGateway() throws IOException, JSONException {
        JSONObject seed = HospitalServer.seedFile("seed-bank.json");
        JSONArray list = seed.getJSONArray("customers");
        for (int i = 0; i < list.length(); i++) {
            customers.put(list.getJSONObject(i).getString("custNo"), list.getJSONObject(i));
        }
    }

    /** For tests only: the next payment is paid, later ones unpaid again. */
    public synchronized void setNextPayPaid() {
        nextPayPaid = true;
    }

    /** The code of the last SMS "sent", as the card holder's phone would show it. */
    public synchronized String lastSmsCode() {
        return lastSmsCode;
    }

    /** The customer's cards as the gateway holds them. */
    public synchronized JSONArray cards(String custNo) {
        JSONObject customer = customers.get(custNo);
        return customer == null ? new JSONArray() : customer.optJSONArray("cards");
    }

    synchronized JSONObject answer(JSONObject body) throws JSONException {
        String name = body.keys().next();
        JSONObject msg = body.getJSONObject(name);
        JSONObject customer = customers.get(msg.optString("custNo"));
        JSONObject rsp;
        switch (name) {
            case "memberacclistReqMsg":
                rsp = ok("查询成功").put("acclist", new JSONObject().put("memberacc",
                        customer == null ? new JSONArray() : shown(customer.getJSONArray("cards"))));
                break;
            case "qurBalanceByTransReqMsg":
                rsp = customer == null ? reply("0101", "未开通账户支付")
                        : ok("查询成功").put("balanceAvailable", customer.getString("balance"))
                                .put("pointAvailable", customer.getString("points"));
                break;
            case "pushOrderReqMsg":
                rsp = pushOrder(msg);
                break;
            case "quickPaySendCodeReqMsg":
                rsp = sendCode(msg, customer);
                break;
            case "plugPayReqMsg":
                rsp = msg.has("seqid") ? payByCard(msg) : payByAccount(msg, customer);
                break;
            default:
                rsp = reply("9999", "未知报文 " + name);
        }
        JSONObject reply = new JSONObject().put(name.replace("ReqMsg", "RspMsg"), new JSONObject().put("msgrsp", rsp));
        return new JSONObject().put("data",
                Base64.getEncoder().encodeToString(reply.toString().getBytes(StandardCharsets.UTF_8)));
    }

    private static JSONObject reply(String retcode, String retshow) throws JSONException {
        return new JSONObject().put("retcode", retcode).put("retshow", retshow);
    }

    private static JSONObject ok(String retshow) throws JSONException {
        return reply("0000", retshow);
    }

    /** The cards as listed to the plug-in: cardNo shows only the last four digits. */
    private static JSONArray shown(JSONArray cards) throws JSONException {
        JSONArray list = new JSONArray();
        for (int i = 0; i < cards.length(); i++) {
            JSONObject card = new JSONObject(cards.getJSONObject(i).toString());
            String no = card.getString("bankNo");
            list.put(card.put("cardNo", "**** " + no.substring(no.length() - 4)));
        }
        return list;
    }

    private JSONObject pushOrder(JSONObject msg) throws JSONException {
        String tranNo = "T" + System.currentTimeMillis() + random.nextInt(1000);
        orders.put(tranNo, new JSONObject().put("platTransNo", msg.optString("platTransNo"))
                .put("totalFee", msg.optString("totalFee")).put("status", "unpaid"));
        if ("1".equals(msg.optString("payType"))) {
            return ok("下单成功").put("aliSignparams", "out_trade_no=" + tranNo
                    + "&subject=" + msg.optString("platTransNo") + "&total_fee=" + msg.optString("totalFee"));
        }
        return ok("下单成功").put("upmpPushTranNo", tranNo);
    }

    /** Sends a code for the card, binding it to the customer first when it is new. */
    private JSONObject sendCode(JSONObject msg, JSONObject customer) throws JSONException {
        if (!orders.containsKey(msg.optString("tranNo"))) {
            return reply("0004", "订单不存在");
        }
        String bankNo = msg.optString("bankno");
        JSONObject card = null;
        JSONArray cards = customer == null ? new JSONArray() : customer.getJSONArray("cards");
        for (int i = 0; i < cards.length(); i++) {
            if (bankNo.equals(cards.getJSONObject(i).getString("bankNo"))) {
                card = cards.getJSONObject(i);
            }
        }
        if (card == null) {
            if (bankNo.length() < 12 || msg.optString("name").isEmpty()
                    || msg.optString("idCard").isEmpty() || msg.optString("phone").isEmpty()) {
                return reply("0003", "请填写完整的银行卡信息");
            }
            if (customer == null) {
                customer = new JSONObject().put("custNo", msg.getString("custNo")).put("cards", cards);
                customers.put(msg.getString("custNo"), customer);
            }
            card = new JSONObject().put("name", msg.getString("name")).put("bankNo", bankNo)
                    .put("idCard", msg.getString("idCard")).put("phone", msg.getString("phone"));
            cards.put(card);
        }
        String seqid = UUID.randomUUID().toString();
        lastSmsCode = String.format("%06d", random.nextInt(1000000));
        codes.put(seqid, new JSONObject().put("seqToken", UUID.randomUUID().toString())
                .put("code", lastSmsCode).put("tranNo", msg.getString("tranNo")));
        return ok("验证码已发送至" + card.getString("phone")).put("seqid", seqid)
                .put("seqToken", codes.get(seqid).getString("seqToken"));
    }

    private JSONObject payByCard(JSONObject msg) throws JSONException {
        JSONObject sent = codes.get(msg.getString("seqid"));
        if (sent == null || !sent.getString("seqToken").equals(msg.optString("seqToken"))) {
            return reply("0005", "交易已失效，请重新获取验证码");
        }
        if (!sent.getString("code").equals(msg.optString("msgCode"))) {
            return reply("0001", "验证码错误");
        }
        codes.remove(msg.getString("seqid"));
        return bill(orders.get(sent.getString("tranNo")));
    }

    private JSONObject payByAccount(JSONObject msg, JSONObject customer) throws JSONException {
        if (customer == null || !customer.getString("password").equals(msg.optString("password"))) {
            return reply("0306", "支付密码错误");
        }
        if (msg.optInt("payTotalPoint") > customer.getInt("points")) {
            return reply("0306", "可用积分不足");
        }
        return bill(new JSONObject().put("platTransNo", msg.optString("platTransNo"))
                .put("totalFee", msg.optString("totalFee")));
    }

    /** Billing: unpaid unless a test has set the next payment paid. */
    private JSONObject bill(JSONObject order) throws JSONException {
        if (!nextPayPaid) {
            return reply("0002", "支付未完成");
        }
        nextPayPaid = false;
        order.put("status", "paid");
        return ok("支付成功");
    }

    /** Listens on 127.0.0.1 at the port. */
    public void start(int port) throws IOException {
        http = HospitalServer.listen(port, this::answer, null);
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws Exception {
        BankGateway gateway = new BankGateway();
        gateway.start(args.length > 0 ? Integer.parseInt(args[0]) : 8788);
        System.out.println("Bank gateway stand-in at http://127.0.0.1:" + (args.length > 0 ? args[0] : "8788") + "/");
    }
}
