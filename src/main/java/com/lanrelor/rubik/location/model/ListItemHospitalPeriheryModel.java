/*
 * Reads a nearby place from JSON. A missing key gives an empty name or address, NaN for latitude
 * or longitude, and 0 for distance, which the list shows as "0m".
 */
package com.lanrelor.rubik.location.model;

import org.json.JSONObject;

/**
 * One place near the hospital: where it is and how far from the hospital, in metres.
 */
public class ListItemHospitalPeriheryModel {
    public String name;
    public String address;
    public double latitude;
    public double longitude;
    public int distance;

    public ListItemHospitalPeriheryModel(JSONObject jsonObject) {
        this.name = jsonObject.optString("name");
        this.address = jsonObject.optString("address");
        this.latitude = jsonObject.optDouble("latitude");
        this.longitude = jsonObject.optDouble("longitude");
        this.distance = jsonObject.optInt("distance");
    }
}
