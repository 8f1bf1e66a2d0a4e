/*
 * Copies one doctor schedule entry from a JSON object into public string fields, one per key. The
 * class implements Serializable, so an entry can be passed through Java serialization.
 */
package com.lanrelor.rubik.registration.model;

import java.io.Serializable;

import org.json.JSONObject;

public class ListItemRegisterDoctorSchedule implements Serializable {

	public String id;
	public String preDate;
	public String weekName;
	public String amPmFlag;
	public String deptId;
	public String deptName;
	public String doctId;
	public String doctName;
	public String doctTitle;
	public String doctType;
	public String doctInfo;
	public String deptInfo;
	public String registFee;
	public String clinicFee;
	public String address;
	public String regTotal;
	public String photo;
	public String tdNo;
	public String odNo;

	/**
	 * object must be non-null: there is no null check here, so null throws NullPointerException.
	 * Every key goes through optString, so a missing key gives an empty string rather than a null
	 * field.
	 */
	public ListItemRegisterDoctorSchedule(JSONObject object) {
		id = object.optString("id");
		preDate = object.optString("pre_date");
		weekName = object.optString("week_name");
		amPmFlag = object.optString("am_pm_flag");
		deptId = object.optString("dept_id");
		deptName = object.optString("dept_name");
		doctId = object.optString("doct_id");
		doctName = object.optString("doct_name");
		doctTitle = object.optString("doct_title");
		doctType = object.optString("doct_type");
		doctInfo = object.optString("doct_info");
		deptInfo = object.optString("dept_info");
		registFee = object.optString("regist_fee");
		clinicFee = object.optString("clinic_fee");
		address = object.optString("address");
		regTotal = object.optString("reg_total");
		photo = object.optString("photo");
		tdNo = object.optString("td_no");
		odNo = object.optString("od_no");
	}

}
