/*
 * Holds one second-level department parsed from JSON: its id, the parent department id, its name
 * and its info text. A null object leaves all four fields null.
 */
package com.lanrelor.rubik.registration.model;

import org.json.JSONObject;

public class ListItemRegisterSecDepartModel {

	public String secDeptId;
	public String deptId;
	public String secDeptName;
	public String secDeptInfo;

    public ListItemRegisterSecDepartModel(JSONObject object) {
        if (object != null) {
            secDeptId = object.optString("sec_dept_id");
            deptId = object.optString("dept_id");
            secDeptName = object.optString("sec_dept_name");
            secDeptInfo = object.optString("sec_dept_info");
        }
	}
}
