/*
 * Configures a paged request for API "Z004003" that yields ListItemDiseaseModel items from "list";
 * setParams adds the two id lists.
 */
package com.lanrelor.rubik.symptom.task;

import android.app.Activity;

import com.lanrelor.rubik.symptom.model.ListItemDiseaseModel;

import zj.health.patient.ui.RequestPagerBuilder;

/**
 * Paged list of the diseases that fit the given symptoms, best fit first, parsed from the
 * response's "list" array.
 */
public class PossiableDiseaseListTask extends RequestPagerBuilder {

    public PossiableDiseaseListTask(Activity activity, Object listener) {
        super(activity, listener);
        api("Z004003");
        parseList("list", ListItemDiseaseModel.class);
    }

    /**
     * Both are comma-separated id lists.
     */
    public PossiableDiseaseListTask setParams(String symptomIds, String questionOptionIds) {
        // Both params are always sent, even when one of them is an empty string.
        param("symptom_id_list", symptomIds).param("question_option_id_list", questionOptionIds);
        // Returns this so the call chains with the builder's other setters.
        return this;
    }
}
