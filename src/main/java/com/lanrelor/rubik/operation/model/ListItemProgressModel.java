/*
 * Maps one progress entry from snake_case JSON keys into four strings, keeping progress as raw
 * text; absent keys become empty strings rather than null.
 */
package com.lanrelor.rubik.operation.model;

import org.json.JSONObject;

/**
 * One step of a scheduled surgery's progress.
 */
public class ListItemProgressModel {

    public String operationName;
    public String caseNo;
    public String uniqueId;
    public String progress;

    public ListItemProgressModel(JSONObject json) {
        operationName = json.optString("operation_name");
        caseNo = json.optString("case_no");
        uniqueId = json.optString("unique_id");
        progress = json.optString("progress");
    }
}
