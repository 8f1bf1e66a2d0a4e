/*
 * Holds one report entry read from a JSON object. Each field uses optString under the key shown,
 * so a missing key gives an empty string. ListItemJYDAdapter displays checkName and orderDate.
 */
package com.lanrelor.rubik.report.model;

import java.io.Serializable;

import org.json.JSONObject;

public class ListItemJYDModel implements Serializable {

    public String hisId;
    public String checkName;
    public String orderDate;
    public String type;
    public String name;
    public String age;

    public ListItemJYDModel(JSONObject json) {
        hisId = json.optString("his_id");
        checkName = json.optString("check_name");
        orderDate = json.optString("oeder_date");
        type = json.optString("type");
        name = json.optString("name");
        age = json.optString("age");
    }

}
