/*
 * Holds the signed-in user's profile, filled either field by field or from a JSON object. save
 * publishes the instance as AppContext.loginInfo, writes the name, ID card, treateCard and address
 * encrypted, and stores the sex unencrypted.
 */
package com.lanrelor.rubik.user.model;

import android.content.Context;

import com.lanrelor.resource.AppConfig;
import com.lanrelor.resource.AppContext;

import org.json.JSONObject;

/**
 * The logged-in user. save keeps it as the login info and stores its fields under the keys the
 * user screens read back.
 */
public class UserModel {
    public long id;
    public String realName;
    public String idCard;
    public String treateCard;
    public String address;
    public String sex;
    public String phone;
    private Context context;

    public UserModel() {
    }

    /**
     * optLong and optString never throw on missing keys. An absent id becomes 0, and absent
     * strings come back empty rather than null.
     */
    public UserModel(JSONObject json) {
        id = json.optLong("id");
        realName = json.optString("real_name");
        idCard = json.optString("id_card");
        treateCard = json.optString("treate_card");
        address = json.optString("address");
        sex = json.optString("sex");
        phone = json.optString("phone");
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void save(Context context) {
        // The instance itself is shared, not a copy, so later changes to its fields show in
        // AppContext.loginInfo. id and phone are not written to AppConfig.
        AppContext.loginInfo = this;
        AppConfig config = AppConfig.getInstance(context);
        config.saveEncryptedValue("real_name", realName);
        config.saveEncryptedValue("id_card", idCard);
        config.saveEncryptedValue("treate_card", treateCard);
        config.saveEncryptedValue("addresss", address);
        config.putValue("user_sex", sex);
    }
}
