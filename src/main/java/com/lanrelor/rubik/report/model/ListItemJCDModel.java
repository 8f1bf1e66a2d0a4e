/*
 * Holds one examination list entry as four strings.
 */
package com.lanrelor.rubik.report.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * One examination list entry: the check name is shown as the label and the check date as the
 * value; check number and row id look up the detail.
 */
public class ListItemJCDModel implements Serializable {

    public String checkNo;
    public String rowId;
    public String label;
    public String value;

    /**
     * Serializable works here because every field is a String, so the whole object can be put in
     * an Intent extra.
     */
    public ListItemJCDModel(JSONObject json) {
        checkNo = json.optString("check_no");
        rowId = json.optString("rowid");
        label = json.optString("check_name");
        value = json.optString("check_date");
    }

}
