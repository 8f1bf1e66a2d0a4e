/*
 * Configures a paged request for nearby places. The constructor fixes the Z001002 api and parses
 * each page's "list" array into place models. setParams supplies the category and the position.
 */
package com.lanrelor.rubik.location.task;

import android.app.Activity;

import com.lanrelor.rubik.location.model.ListItemHospitalPeriheryModel;

import zj.health.patient.ui.RequestPagerBuilder;

/**
 * Paged places of one category (1 pharmacy, 2 hotel, 3 bank, 4 station) near a position, nearest
 * first. The listener must be a HospitalperiheryFragment.
 */
public class HospitalPeriheryListTask extends RequestPagerBuilder {

    public HospitalPeriheryListTask(Activity activity, Object listener) {
        super(activity, listener);
        api("Z001002");
        parseList("list", ListItemHospitalPeriheryModel.class);
    }

    public HospitalPeriheryListTask setParams(int flag, double longitude, double latitude) {
        param("type", flag).param("longitude", longitude).param("latitude", latitude);
        return this;
    }

    public HospitalPeriheryListTask setFlag(int flag) {
        // Sets only the category; the longitude and latitude parameters are set only by setParams.
        param("type", flag);
        return this;
    }
}
