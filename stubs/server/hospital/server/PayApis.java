/*
 * Part of the hospital server stand-in (see HospitalServer): outpatient bills and the WeChat pay
 * orders for a bill or a booking.
 */
package hospital.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Bills are read from seed-pay.json beside the main seed file: "bills" of a patient ("PatientID"),
 * unpaid ("Paid" false) or paid, with the fields the app reads and their "Orders". An account sees
 * the bills of the patients whose cards it has bound, as the card API (U001009) lists them; a
 * booking is the caller's as the booking API (G002010) shows it. A pay order is made for an unpaid
 * bill ("Unifiedorder") or an unpaid booking ("api.wx.app.pay") and answered with what WeChat's
 * PayReq takes, signed with the merchant key. WeChat's answer does not come back here: no bill or
 * booking becomes paid.
 */
class PayApis {
    /** The code of a refusal: the app's RequestFail toasts its text. */
    private static final int REFUSED = 400;
    private static final String APP_ID = "wx5e7a1c0d3b9f2a64";
    private static final String MCH_ID = "1900000001";
    private static final String MCH_KEY = "hospital-standin-merchant-key-01";
    private final HospitalServer server;
    private final List<JSONObject> bills;
    /** "out_trade_no", "prepay_id", "total_fee", "pay_method", "ip" and the bill's "RecordID" or the booking's "record_id". */
    private final List<JSONObject> orders = new ArrayList<>();
    /** The session this area asks the other areas with, per account. */
    private final Map<JSONObject, String> sessions = new IdentityHashMap<>();

    PayApis(HospitalServer server) throws IOException, JSONException {
        this.server = server;
        bills = HospitalServer.list(HospitalServer.seedFile("seed-pay.json").getJSONArray("bills"));
        server.loginApi("CostItemList", this::unpaidBills);
        server.loginApi("SearchCost", this::paidBills);
        server.loginApi("Unifiedorder", this::billOrder);
        server.loginApi("api.wx.app.pay", this::bookingOrder);
    }

    /** Another area's answer to a call made with the caller's account. */
    private JSONObject ask(HospitalServer.Call call, String api, JSONObject params) throws JSONException {
        String session = sessions.computeIfAbsent(call.account, server::openSession);
        return server.answer(new JSONObject().put("api_name", api).put("session", session).put("params", params));
    }

    private boolean ownPatient(HospitalServer.Call call, String patientId) throws JSONException {
        JSONArray cards = ask(call, "U001009", new JSONObject()).optJSONArray("list");
        for (int i = 0; cards != null && i < cards.length(); i++) {
            if (cards.getJSONObject(i).optString("patient_id").equals(patientId)) {
                return true;
            }
        }
        return false;
    }

    private List<JSONObject> bills(HospitalServer.Call call, String patientId, boolean paid) throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        if (ownPatient(call, patientId)) {
            for (JSONObject bill : bills) {
                if (bill.optString("PatientID").equals(patientId) && bill.optBoolean("Paid") == paid) {
                    found.add(bill);
                }
            }
        }
        return found;
    }

    /** The unpaid bills of patient "patient_id", under "AdmInfos". */
    private JSONObject unpaidBills(HospitalServer.Call call) throws JSONException {
        JSONObject reply = HospitalServer.page(call, bills(call, call.params.optString("patient_id"), false));
        return reply.put("AdmInfos", reply.remove("list"));
    }

    /** The paid bills of patient "PatientID". */
    private JSONObject paidBills(HospitalServer.Call call) throws JSONException {
        return HospitalServer.page(call, bills(call, call.params.optString("PatientID"), true));
    }

    /** An order for the unpaid bill "admRowID" (its RecordID) of patient "patientID", for its "fee". */
    private JSONObject billOrder(HospitalServer.Call call) throws JSONException {
        JSONObject bill = null;
        for (JSONObject candidate : bills(call, call.params.optString("patientID"), false)) {
            if (candidate.optString("RecordID").equals(call.params.optString("admRowID"))) {
                bill = candidate;
            }
        }
        if (bill == null) {
            return HospitalServer.fail(REFUSED, "没有该待缴费单");
        }
        if (!bill.optString("Fee").equals(call.params.optString("fee"))) {
            return HospitalServer.fail(REFUSED, "缴费金额与缴费单不符");
        }
        return order(call, new JSONObject().put("RecordID", bill.optString("RecordID")).put("total_fee", bill.optString("Fee")));
    }

    /** An order for the caller's unpaid booking "record_id", for its fee. */
    private JSONObject bookingOrder(HospitalServer.Call call) throws JSONException {
        JSONObject booking = ask(call, "G002010", new JSONObject().put("id", call.params.optString("record_id")));
        if (booking.optInt("R") != HospitalServer.OK) {
            return HospitalServer.fail(REFUSED, booking.optString("M"));
        }
        if (!"未支付".equals(booking.optString("status"))) {
            return HospitalServer.fail(REFUSED, "该预约无需支付");
        }
        return order(call, new JSONObject().put("record_id", booking.optString("id")).put("total_fee", booking.optString("fee")));
    }

    private JSONObject order(HospitalServer.Call call, JSONObject order) throws JSONException {
        String outTradeNo = String.format("PAY%08d", orders.size() + 1);
        String prepayId = "wx" + UUID.randomUUID().toString().replace("-", "");
        orders.add(order.put("out_trade_no", outTradeNo).put("prepay_id", prepayId)
                .put("pay_method", call.params.optString("payMethod", call.params.optString("pay_type")))
                .put("ip", call.params.optString("ip")));
        String nonceStr = UUID.randomUUID().toString().replace("-", "");
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        String pack = "Sign=WXPay";
        String sign = md5("appid=" + APP_ID + "&noncestr=" + nonceStr + "&package=" + pack + "&partnerid=" + MCH_ID
                + "&prepayid=" + prepayId + "&timestamp=" + timeStamp + "&key=" + MCH_KEY);
        return HospitalServer.ok().put("appId", APP_ID).put("partnerId", MCH_ID).put("prepayId", prepayId)
                .put("nonceStr", nonceStr).put("timeStamp", timeStamp).put("pack", pack).put("signType", "MD5")
                .put("paySign", sign).put("outTradeNo", outTradeNo).put("transaction_id", "");
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
