/*
 * Reads the name, fee, admission number, balance and status of a finished payment from a JSON
 * reply.
 */
package com.lanrelor.rubik.querypay.model;

import org.json.JSONObject;

public class PaySuccessResultModel {
    public String name;
    public String fee;
    public String admissionNo;
    public String balance;
    public String status;

    public PaySuccessResultModel(JSONObject json) {
        // With a null object every field stays null, while a missing key gives an empty string.
        if (json != null) {
            this.name = json.optString("name");
            this.fee = json.optString("fee");
            this.admissionNo = json.optString("admissionNo");
            this.balance = json.optString("balance");
            this.status = json.optString("status");
        }
    }
}
