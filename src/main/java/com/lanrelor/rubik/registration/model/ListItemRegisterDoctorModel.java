/*
 * Holds one doctor from doct_id, doct_name and doct_title; the title becomes doctorPosition, and
 * missing keys give empty strings.
 */
package com.lanrelor.rubik.registration.model;

import org.json.JSONObject;

public class ListItemRegisterDoctorModel {

    public String doctorId;
    public String doctorName;
    public String doctorPosition;

    public ListItemRegisterDoctorModel(JSONObject object) {
        doctorId = object.optString("doct_id");
        doctorName = object.optString("doct_name");
        doctorPosition = object.optString("doct_title");
    }
}
