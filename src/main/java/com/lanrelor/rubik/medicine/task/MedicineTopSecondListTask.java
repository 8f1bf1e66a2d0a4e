/*
 * Configures a paged request for the medicines of one class. The constructor fixes the Z005002 api
 * and the "list" parsing, and setClassId adds the class id.
 */
package com.lanrelor.rubik.medicine.task;

import android.app.Activity;

import com.lanrelor.rubik.medicine.model.ListItemMedicineModel;

import zj.health.patient.ui.RequestPagerBuilder;

/**
 * Pages through the medicines of one class (Z005002 with class_id). The listener must be a
 * MedicineTopListFragment.
 */
public class MedicineTopSecondListTask extends RequestPagerBuilder {

    public MedicineTopSecondListTask(Activity context, Object listener) {
        super(context, listener);
        api("Z005002");
        parseList("list", ListItemMedicineModel.class);
    }

    /**
     * Call it before request so class_id goes out with every page.
     */
    public MedicineTopSecondListTask setClassId(long classId) {
        param("class_id", classId);
        return this;
    }
}
