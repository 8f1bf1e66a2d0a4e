/*
 * Reads the new booking's id; optInt gives 0 when "id" is missing or not numeric.
 */
package com.lanrelor.rubik.registration.model;

import org.json.JSONObject;

/**
 * The reply to a booking: the id of the new booking.
 */
public class RegisterResult {

    public int id;

    public RegisterResult(JSONObject object) {
        id = object.optInt("id");
    }
}
