/*
 * Keeps the hospital's map data in static fields, which any map screen can read after init has
 * run.
 */
package com.lanrelor.rubik.location.utils;

import android.content.Context;

/**
 * Holds the hospital's position, name and address for the map screens. The Application fills it
 * once from its strings; the city string serves as the address.
 */
public class BaiduMapInit {
    public static double latitude;
    public static double longitude;
    public static String hospitalName;
    public static String hospitalAddress;

    public static void init(Context context, String latitude, String longitude, String city, String name) {
        // Double.parseDouble throws NumberFormatException for text that is not a number. A bad
        // latitude leaves every field unset; a bad longitude leaves only latitude set.
        BaiduMapInit.latitude = Double.parseDouble(latitude);
        BaiduMapInit.longitude = Double.parseDouble(longitude);
        hospitalAddress = city;
        hospitalName = name;
    }

    public static void destroy(Context context) {
        // Clears the name and address; the coordinates keep their values.
        hospitalName = null;
        hospitalAddress = null;
    }
}
