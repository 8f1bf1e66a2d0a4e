package com.lanrelor.rubik.user.model;

import org.json.JSONObject;

/**
 * The user's profile as the server returns it.
 */
public class UserInfoModel {
    public long id;
    public String realName;
    public String idCard;
    public String treateCard;
    public String address;
    public String sex;
    public String phone;

    public UserInfoModel(JSONObject json) {
        id = json.optLong("id");
        realName = json.optString("real_name");
        idCard = json.optString("id_card");
        treateCard = json.optString("treate_card");
        address = json.optString("address");
        sex = json.optString("sex");
        phone = json.optString("phone");
    }
}
