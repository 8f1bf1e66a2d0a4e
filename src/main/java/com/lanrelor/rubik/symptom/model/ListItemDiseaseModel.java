/*
 * Holds a disease's class id, name and match count; optLong and optInt give 0 for missing or
 * non-numeric values.
 */
package com.lanrelor.rubik.symptom.model;

import org.json.JSONObject;

/**
 * A possible disease and how many of the given symptoms it has.
 */
public class ListItemDiseaseModel {
    public long classId;
    public String className;
    public int matchCount;

    public ListItemDiseaseModel(JSONObject json) {
        classId = json.optLong("class_id");
        className = json.optString("class_name");
        matchCount = json.optInt("match_count");
    }
}
