/*
 * Base request callback that reports lifecycle events. onRequestStart looks up the model for the
 * subclass's getEventId and sends its start id. defaultErrorCode sends the failed id before
 * returning the parent's code, and the final onResult sends the success id before handing the data
 * to onRequestSuccess.
 */
package com.lanrelor.bonreeeventhelper;

import android.app.Activity;

import com.bonree.agent.android.harvest.Statistics;

import zj.health.patient.RequestCallBackAdapter;

public abstract class RequestBonreeCallBackAdapter<T> extends RequestCallBackAdapter<T> {
    /**
     * Assigned in onRequestStart, so the error and result hooks rely on that call having run
     * first.
     */
    protected BonreeEventModel event;

    public RequestBonreeCallBackAdapter(Activity context, Object tag) {
        super(context, tag);

    }
    public abstract String getEventId();
    @Override
    public void onRequestStart() {
        super.onRequestStart();
        event = BonreeHelper.eventModels.get(getEventId());
        Statistics.onEvent(event.eventStartId, event.eventDescriptionEnglish);
    }

    public abstract void onRequestSuccess(T data);

    @Override
    public int defaultErrorCode() {
        Statistics.onEvent(event.eventFailedId, event.eventDescriptionEnglish);
        return super.defaultErrorCode();
    }

    @Override
    public final void onResult(T data) {
        Statistics.onEvent(event.eventSuccessId, event.eventDescriptionEnglish);
        onRequestSuccess(data);
    }
}
