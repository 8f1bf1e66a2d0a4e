/*
 * Holds one event record. The constructor copies each field from the matching snake_case JSON key,
 * so a missing key leaves that field as the empty string that optString returns rather than null.
 */
package com.lanrelor.bonreeeventhelper;

import org.json.JSONObject;

public class BonreeEventModel {
    public String eventId1;
    public String eventId2;
    public String eventName1;
    public String eventName2;
    public String eventId;
    public String eventDescriptionEnglish;
    /**
     * The start, success and failed ids are reported at each stage of a request, while eventId is
     * the key the model is stored under.
     */
    public String eventStartId;
    public String eventSuccessId;
    public String eventFailedId;

    public BonreeEventModel(JSONObject data) {
        this.eventId1 = data.optString("event_id_1");
        this.eventId2 = data.optString("event_id_2");
        this.eventName1 = data.optString("event_name_1");
        this.eventName2 = data.optString("event_name_2");
        this.eventId = data.optString("event_id");
        this.eventStartId = data.optString("event_start_id");
        this.eventSuccessId = data.optString("event_success_id");
        this.eventFailedId = data.optString("event_failed_id");

        this.eventDescriptionEnglish = data.optString        ("event_description_english");
    }
}
