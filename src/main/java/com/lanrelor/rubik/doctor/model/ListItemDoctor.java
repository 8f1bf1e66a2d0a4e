/*
 * Serializable doctor summary read from one JSON row. ListItemDoctorAdapter shows its photo, name
 * and title, and the list and search tasks produce lists of it.
 */
package com.lanrelor.rubik.doctor.model;

import java.io.Serializable;

import org.json.JSONObject;

public class ListItemDoctor implements Serializable {
    public String deptId;
    public String deptName;
    public String doctorId;
    public String doctorName;
    public String doctorTitle;
    public String doctorType;
    public String doctorInfo;
    public String deptInfo;
    public String fee;
    public String doctorPhone;
    public String photo;

    /**
     * Every field uses optString, so absent keys give empty strings; the doct_ keys feed the
     * doctor fields, and doct_phone feeds doctorPhone.
     */
    public ListItemDoctor(JSONObject jsonObject) {
        this.deptId = jsonObject.optString("dept_id");
        this.deptName = jsonObject.optString("dept_name");
        this.doctorId = jsonObject.optString("doct_id");
        this.doctorName = jsonObject.optString("doct_name");
        this.doctorTitle = jsonObject.optString("doct_title");
        this.doctorType = jsonObject.optString("doct_type");
        this.doctorInfo = jsonObject.optString("doct_info");
        this.deptInfo = jsonObject.optString("dept_info");
        this.fee = jsonObject.optString("fee");
        this.doctorPhone = jsonObject.optString("doct_phone");
        this.photo = jsonObject.optString("photo");
    }
}
