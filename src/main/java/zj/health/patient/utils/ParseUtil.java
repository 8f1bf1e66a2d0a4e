/*
 * Turns a JSON array into model objects by reflection: each element goes to the model class's
 * public constructor that takes a JSONObject, and the results are appended to the caller's list.
 */
package zj.health.patient.utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds model lists from JSON arrays through each model's JSONObject constructor.
 */
public final class ParseUtil {

    private ParseUtil() {
    }

    /**
     * Appends one model per element to list (a new list when null) and returns it. A null array
     * adds nothing.
     */
    public static <T> ArrayList<T> parseList(List<T> list, JSONArray array, Class<? extends T> clazz) {
        // A non-null list is cast, not copied, so it must really be an ArrayList or a
        // ClassCastException follows.
        ArrayList<T> result = list == null ? new ArrayList<T>() : (ArrayList<T>) list;
        if (array != null) {
            try {
                for (int i = 0; i < array.length(); i++) {
                    // optJSONObject gives null for an element that is not an object, and that null
                    // is passed to the constructor.
                    result.add(clazz.getConstructor(JSONObject.class).newInstance(array.optJSONObject(i)));
                }
            } catch (Exception e) {
                // A failure stops the loop, and elements already added stay in the caller's list.
                throw new RuntimeException(e);
            }
        }
        return result;
    }
}
