/*
 * Holds one application's schedule as flat strings copied from a JSON object whose keys are the
 * snake_case forms of the field names. Nothing is derived or checked, so callers get exactly what
 * the server sent.
 */
package com.lanrelor.rubik.operation.model;

import org.json.JSONObject;

/**
 * The schedule of one surgery application: room and staff.
 */
public class ListItemApplyDetailModel {

    public String caseNo;
    public String applyNo;
    public String roomNo;
    public String surgeon;
    public String anesthesiaMethod;
    public String anesthetist;
    public String anesthesiaAssistant;
    public String firstScrubNurse;
    public String secondScrubNurse;
    public String firstSupplyNurse;
    public String secondSupplyNurse;

    /**
     * optString yields an empty string for a missing key. Every field is therefore non-null after
     * construction, and an absent nurse or assistant shows as blank rather than failing.
     */
    public ListItemApplyDetailModel(JSONObject json) {
        caseNo = json.optString("case_no");
        applyNo = json.optString("apply_no");
        roomNo = json.optString("room_no");
        surgeon = json.optString("surgeon");
        anesthesiaMethod = json.optString("anesthesia_method");
        anesthetist = json.optString("anesthetist");
        anesthesiaAssistant = json.optString("anesthesia_assistant");
        firstScrubNurse = json.optString("first_scrub_nurse");
        secondScrubNurse = json.optString("second_scrub_nurse");
        firstSupplyNurse = json.optString("first_supply_nurse");
        secondSupplyNurse = json.optString("second_supply_nurse");
    }
}
