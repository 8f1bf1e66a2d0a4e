/*
 * Plain holder for a label and value pair, with a helper that appends one to a list.
 */
package zj.health.patient.model;

import java.util.ArrayList;

/**
 * One label and value row of a detail list.
 */
public class KeyValueModel {

    public String key;
    public String value;

    public KeyValueModel(String key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * Shorthand for building and appending a row; a null list throws NullPointerException.
     */
    public static void add(ArrayList<KeyValueModel> list, String key, String value) {
        list.add(new KeyValueModel(key, value));
    }
}
