/*
 * Maps one examination report to eight strings from snake_case keys; result and conclusion are
 * kept as the server's text.
 */
package com.lanrelor.rubik.report.model;

import org.json.JSONObject;

/**
 * Examination report detail, read from the top level of the reply.
 */
public class JCDDetailModel {

    public String name;
    public String cardNo;
    public String checkNo;
    public String checkName;
    public String checkDate;
    public String result;
    public String conclusion;
    public String doctor;

    /**
     * Every field is read from this same object, not a nested one, so callers pass the reply
     * itself; missing keys give empty strings.
     */
    public JCDDetailModel(JSONObject json) {
        name = json.optString("name");
        cardNo = json.optString("card_no");
        checkNo = json.optString("check_no");
        checkName = json.optString("check_name");
        checkDate = json.optString("check_date");
        result = json.optString("result");
        conclusion = json.optString("conclusion");
        doctor = json.optString("doctor");
    }
}
