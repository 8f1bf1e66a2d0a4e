/*
 * Has two constructors for its two uses, and each sets only its own pair of fields. The other
 * fields keep Java defaults: a request outcome has null items and flag 0, while a places event has
 * what 0 and hasData false.
 */
package com.lanrelor.rubik.location.event;

import com.lanrelor.rubik.location.model.ListItemHospitalPeriheryModel;

import java.util.List;

/**
 * From the nearby-place list to its map: either the places of category flag (what 0), or the
 * outcome of a request (what is the message code).
 */
public class HospitalPeriheryEvent {
    public int what;
    public boolean hasData;
    public int flag;
    public List<ListItemHospitalPeriheryModel> items;

    public HospitalPeriheryEvent(boolean hasData, int what) {
        this.hasData = hasData;
        this.what = what;
    }

    public HospitalPeriheryEvent(List<ListItemHospitalPeriheryModel> items, int flag) {
        this.items = items;
        this.flag = flag;
    }
}
