/*
 * Parses one department or sub-department row and exposes that row's name as its key.
 */
package com.lanrelor.rubik.doctor.model;

import org.json.JSONObject;

import zj.health.patient.adapter.FactoryAdapter;

/**
 * 通过科室首先获取一级科室，再获取具体科室
 */
public class ListItemDepartModel implements FactoryAdapter.AdapterSingleKeyListener {

    public String deptId;
    public String deptName;
    public String deptInfo;
    public String secDeptId;
    public String secDeptName;
    public String secDeptInfo;

    public ListItemDepartModel(JSONObject json) {
        deptId = json.optString("dept_id");
        secDeptId = json.optString("sec_dept_id");
        // A missing sec_dept_id reads as an empty string and marks a top-level row; only the
        // matching name and info pair is filled, and the other pair stays null.
        if ("".equals(secDeptId)) {
            deptName = json.optString("dept_name");
            deptInfo = json.optString("dept_info");
        } else {
            secDeptName = json.optString("sec_dept_name");
            secDeptInfo = json.optString("sec_dept_info");
        }
    }

    @Override
    public String getKey() {
        return "".equals(secDeptId) ? deptName : secDeptName;
    }
}
