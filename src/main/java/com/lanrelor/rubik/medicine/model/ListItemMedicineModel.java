/*
 * Reads the id and name of a medicine class or a medicine from JSON; a missing id reads as 0 and a
 * missing name as empty.
 */
package com.lanrelor.rubik.medicine.model;

import org.json.JSONObject;

/**
 * A medicine class or a medicine in a list: its id and name.
 */
public class ListItemMedicineModel {
    public long id;
    public String name;

    public ListItemMedicineModel(JSONObject json) {
        id = json.optLong("id");
        name = json.optString("name");
    }

    /** The name, as a string list shows it. */
    @Override
    public String toString() {
        return name;
    }
}
