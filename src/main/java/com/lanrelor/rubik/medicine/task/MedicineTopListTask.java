/*
 * Configures a paged request for the top-level medicine classes and parses each page's "list"
 * array into ListItemMedicineModel rows.
 */
package com.lanrelor.rubik.medicine.task;

import android.app.Activity;

import com.lanrelor.rubik.medicine.model.ListItemMedicineModel;

import zj.health.patient.ui.RequestPagerBuilder;

/**
 * Pages through the top-level medicine classes (Z005001). The listener must be a
 * MedicineTopListFragment.
 */
public class MedicineTopListTask extends RequestPagerBuilder {

    public MedicineTopListTask(Activity context, Object listener) {
        super(context, listener);
        api("Z005001");
        parseList("list", ListItemMedicineModel.class);
    }
}
