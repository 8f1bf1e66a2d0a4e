/*
 * Configures a paged request for API "Z004001" whose "list" entries become ListItemBodyModel
 * items; everything else comes from RequestPagerBuilder.
 */
package com.lanrelor.rubik.symptom.task;

import android.app.Activity;

import com.lanrelor.rubik.symptom.model.ListItemBodyModel;

import zj.health.patient.ui.RequestPagerBuilder;

/**
 * Paged list of the body parts, parsed from the response's "list" array.
 */
public class BodyListTask extends RequestPagerBuilder {

    public BodyListTask(Activity activity, Object listener) {
        super(activity, listener);
        api("Z004001");
        parseList("list", ListItemBodyModel.class);
    }
}
