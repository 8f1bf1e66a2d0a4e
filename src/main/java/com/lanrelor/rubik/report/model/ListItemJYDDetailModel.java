/*
 * Holds one test line of an assay report. Each field is read with optString under the key shown,
 * so a missing key gives an empty string.
 */
package com.lanrelor.rubik.report.model;

import java.io.Serializable;

import org.json.JSONObject;

public class ListItemJYDDetailModel implements Serializable {
    public String name;
    public String result;
    public String status;
    public String unit;
    public String reference;
    public String description;

    public ListItemJYDDetailModel(JSONObject json) {
        name = json.optString("item_name");
        result = json.optString("result");
        // Trimmed so that the adapter's exact status comparisons ignore surrounding spaces; for
        // example, " L " becomes "L".
        status = json.optString("status").trim();
        unit = json.optString("unit");
        reference = json.optString("ference");
        description = json.optString("desc");
    }

}
