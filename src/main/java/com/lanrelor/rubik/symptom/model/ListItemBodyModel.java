/*
 * Reads a body part's id and name; a missing id becomes 0 and a missing name an empty string.
 */
package com.lanrelor.rubik.symptom.model;

import org.json.JSONObject;

/**
 * A body part of the self-check list.
 */
public class ListItemBodyModel {
    public long id;
    public String name;

    public ListItemBodyModel(JSONObject json) {
        id = json.optLong("id");
        name = json.optString("name");
    }
}
