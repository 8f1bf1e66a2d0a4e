/*
 * Builds a symptom from one JSON object.
 */
package zj.health.patient.model;

import org.json.JSONObject;

/**
 * A symptom picked in the self-check, held by AppContext's symptom list.
 */
public class ListItemPossibleSymptomModel {
    public long id;
    public String name;

    public ListItemPossibleSymptomModel(JSONObject json) {
        // Missing keys give 0 for id and an empty string for name rather than failing.
        this.id = json.optLong("id");
        this.name = json.optString("name");
    }
}
