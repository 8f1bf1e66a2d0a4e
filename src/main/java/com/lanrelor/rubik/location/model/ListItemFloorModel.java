/*
 * Reads a department's building, floor and name from JSON; a missing key becomes an empty string,
 * never null.
 */
package com.lanrelor.rubik.location.model;

import org.json.JSONObject;

/**
 * One department and where it is: building and floor.
 */
public class ListItemFloorModel {
    public String building;
    public String floor;
    public String deptName;

    public ListItemFloorModel(JSONObject jsonObject) {
        this.building = jsonObject.optString("building");
        this.floor = jsonObject.optString("floor");
        this.deptName = jsonObject.optString("dept_name");
    }
}
