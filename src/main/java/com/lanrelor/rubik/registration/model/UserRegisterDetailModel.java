/*
 * Holds one registration record parsed from JSON. It covers the patient, department, doctor, fee,
 * status and a combined date-and-time string. A null object leaves every field null.
 */
package com.lanrelor.rubik.registration.model;

import org.json.JSONObject;

public class UserRegisterDetailModel {

	public String orderNum;
	public String recordId;
	public String pwd;
	public String name;
	public String idCard;
	public String regId;
	public String regNo;
	public String status;
	public String fee;
	public String phone;
	public String treatmentCard;
	public String deptName;
	public String doctName;
	public String dateTime;
    public String isAbleDelete;

    public UserRegisterDetailModel(JSONObject object) {
        if (object != null) {
            // recordId comes from the key "id", while regId and regNo come from their own separate
            // keys.
            recordId = object.optString("id");
            deptName = object.optString("dept_name");
            doctName = object.optString("doct_name");
            orderNum = object.optString("order_num");
            // Joins date and source_view with a single space. For example, "D" and "S" give "D S",
            // and if both keys are missing the result is " ".
            dateTime = object.optString("date") + " " + object.optString("source_view");
            regNo = object.optString("reg_no");
            idCard = object.optString("id_card");
            treatmentCard = object.optString("treatment_card");
            name = object.optString("name");
            regId = object.optString("reg_id");
            fee = object.optString("fee");
            status = object.optString("status");
            phone = object.optString("phone");
            isAbleDelete=object.optString("is_able_delete");
            pwd = object.optString("pwd");
        }
	}
}
