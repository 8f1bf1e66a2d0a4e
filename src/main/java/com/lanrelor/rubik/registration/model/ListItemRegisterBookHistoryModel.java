/*
 * Flattens a booking reply into an id and two display strings.
 */
package com.lanrelor.rubik.registration.model;

import org.json.JSONObject;

/**
 * One booking of the history list: the row shows department, doctor and visit time as key and
 * the booking's status as value.
 */
public class ListItemRegisterBookHistoryModel {

    public int id;
    public String key;
    public String value;

    public ListItemRegisterBookHistoryModel(JSONObject object) {
        id = object.optInt("id");
        // Department and doctor are joined by a space and the date goes on a second line. With
        // dept A, doctor B and date D the key is "A B\nD"; missing keys leave blanks.
        key = object.optString("dept_name") + " " + object.optString("doct_name") + "\n" + object.optString("date");
        value = object.optString("status");
    }
}
