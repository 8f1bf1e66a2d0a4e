/*
 * Stand-in for the Alipay SDK (com.alipay.sdk): payment is a billing service. This plain stand-in
 * takes the signed order string and answers as Alipay does, with a map of "resultStatus", "memo"
 * and "result": not paid ("4000") unless a test's own call to setNextPayPaid() makes the next one
 * paid ("9000").
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static boolean nextPayPaid;

    /** For tests only: the next payment Alipay answers is paid, later ones unpaid again. */
    public static void setNextPayPaid() {
        nextPayPaid = true;
    }

    public PayTask(Activity activity) {
    }

    /**
     * Answers at once; the SDK's call blocks while the user pays and can give other codes.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        boolean paid = nextPayPaid;
        nextPayPaid = false;
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", paid ? "9000" : "4000");
        result.put("memo", paid ? "支付成功" : "订单支付失败");
        result.put("result", paid ? orderInfo : "");
        return result;
    }
}
