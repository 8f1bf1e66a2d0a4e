/*
 * Holds a department's id and name from dept_id and dept_name, both empty strings when absent.
 */
package com.lanrelor.rubik.registration.model;

import org.json.JSONObject;

public class ListItemRegisterDepartModel {

    public String id;
    public String name;

    public ListItemRegisterDepartModel(JSONObject object) {
        id = object.optString("dept_id");
        name = object.optString("dept_name");
    }
}
