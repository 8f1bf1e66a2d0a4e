/*
 * Holds one doctor detail record as plain strings, filled field by field from a JSON object.
 * DoctorDetailTask names this class when parsing its response list.
 */
package com.lanrelor.rubik.doctor.model;

import org.json.JSONObject;

public class DoctorDetail {

    public String id;
    public String preDate;
    public String weekName;
    public String amPmFlag;
    public String deptId;
    public String deptName;
    public String doctorId;
    public String doctorName;
    public String doctorTitle;
    public String doctorType;
    public String doctorInfo;
    public String deptInfo;
    public String registFee;
    public String clinicFee;
    public String address;
    public String tegTotal;
    public String photo;
    public String tdNo;
    public String odNo;

    /**
     * Each field uses optString, so a missing key gives an empty string instead of an exception,
     * and numbers arrive as text: a regist_fee of 12.5 becomes 12.5 as a string. The JSON keys use
     * the doct_ prefix where the fields say doctor, as doct_name fills doctorName.
     */
    public DoctorDetail(JSONObject jsonObject) {
        this.id = jsonObject.optString("id");
        this.preDate = jsonObject.optString("pre_date");
        this.weekName = jsonObject.optString("week_name");
        this.amPmFlag = jsonObject.optString("am_pm_flag");
        this.deptId = jsonObject.optString("dept_id");
        this.deptName = jsonObject.optString("dept_name");
        this.doctorId = jsonObject.optString("doct_id");
        this.doctorName = jsonObject.optString("doct_name");
        this.doctorTitle = jsonObject.optString("doct_title");
        this.doctorType = jsonObject.optString("doct_type");
        this.doctorInfo = jsonObject.optString("doct_info");
        this.deptInfo = jsonObject.optString("dept_info");
        this.registFee = jsonObject.optString("regist_fee");
        this.clinicFee = jsonObject.optString("clinic_fee");
        this.address = jsonObject.optString("address");
        this.tegTotal = jsonObject.optString("teg_total");
        this.photo = jsonObject.optString("photo");
        this.tdNo = jsonObject.optString("td_no");
        this.odNo = jsonObject.optString("od_no");
    }
}
