/*
 * Copies one application's list fields from snake_case JSON keys, keeping caseNo, uniqueId and
 * applyTime as unparsed strings.
 */
package com.lanrelor.rubik.operation.model;

import org.json.JSONObject;

/**
 * One surgery application of a case.
 */
public class ListItemApplyModel {

    public String title;
    public String doctorName;
    public String caseNo;
    public String uniqueId;
    public String admissionId;
    public String applyTime;

    /**
     * Missing keys become empty strings, never null.
     */
    public ListItemApplyModel(JSONObject json) {
        title = json.optString("title");
        doctorName = json.optString("doctor_name");
        caseNo = json.optString("case_no");
        uniqueId = json.optString("unique_id");
        admissionId = json.optString("admission_id");
        applyTime = json.optString("apply_time");
    }
}
