/*
 * Adds nothing to UserModel: its constructor only passes the JSON to the parent's parser.
 */
package com.lanrelor.rubik.user.model;

import org.json.JSONObject;

/**
 * The user's profile as the server returns it: the same fields as UserModel.
 */
public class UserInfoModel extends UserModel {

    public UserInfoModel(JSONObject json) {
        super(json);
    }
}
