/*
 * Parses one assay report from a JSON object. The header fields are read as strings, and each
 * entry of the "list" array becomes a ListItemJYDDetailModel; these are the rows that
 * ListItemAssayInHospitalItemAdapter shows. optString yields an empty string for a missing key, so
 * no string field is null after construction. Being Serializable, the whole report, items
 * included, can be put into an Intent or Bundle.
 */
package com.lanrelor.rubik.report.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class JYDDetailModel implements Serializable {

    /**
     * Created empty before parsing starts, so it is never null, even when "list" is absent.
     */
    public ArrayList<ListItemJYDDetailModel> items;
    public String assayNo;
    public String assayName;
    public String patientName;
    public String sampleName;
    public String patientId;
    public String sendTime;
    public String auditDoctor;
    public String auditTime;
    public String jyType;

    public JYDDetailModel(JSONObject json) {
        items = new ArrayList<ListItemJYDDetailModel>();
        assayNo = json.optString("assay_no");
        assayName = json.optString("assay_name");
        patientName = json.optString("patient_name");
        sampleName = json.optString("sample_name");
        patientId = json.optString("patient_id");
        sendTime = json.optString("send_time");
        auditDoctor = json.optString("audit_doctor");
        auditTime = json.optString("audit_time");
        jyType = json.optString("jy_type");
        // Every entry of "list" becomes one item, kept in array order; without a "list" array
        // there are no items.
        JSONArray listArray = json.optJSONArray("list");
        for (int i = 0; listArray != null && i < listArray.length(); i++) {
            JSONObject itemJson = listArray.optJSONObject(i);
            ListItemJYDDetailModel item = new ListItemJYDDetailModel(itemJson);
            items.add(item);
        }
    }
}
