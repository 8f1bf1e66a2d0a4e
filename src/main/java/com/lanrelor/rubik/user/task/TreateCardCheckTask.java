/*
 * Looks up treatment cards by ID card number through a paged request. request() asks for the first
 * page, while hasNext and requestNext defer to the paged request. Each response's "list" array is
 * parsed into card models. The result goes to the listener through setCards, so the listener must
 * be a TreateCardCheckActivity.
 */
package com.lanrelor.rubik.user.task;

import android.app.Activity;

import com.lanrelor.rubik.user.TreateCardCheckActivity;
import com.yaming.httpclient.adapter.AppHttpPageRequest;
import com.yaming.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.model.TreateCardModel;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

public class TreateCardCheckTask extends RequestCallBackAdapter implements ListPagerRequestListener {

    private AppHttpPageRequest<ArrayList<TreateCardModel>> request;

    @Override
    public void onResult(Object o) {
        onCardsLoaded((ArrayList) o);
    }

    @Override
    public Object parse(JSONObject rsp) throws AppPaserException {
        return parseCards(rsp);
    }

    public TreateCardCheckTask(Activity activity, Object listener) {
        super(activity, listener);
        request = new AppHttpPageRequest<>(activity, this);
        request.setApiName("U001008");
    }

    public void setIdCard(String idCard) {
        request.add("id_card", idCard);
    }

    @Override
    public void request() {
        request.requestFirstPage();
    }

    public ArrayList<TreateCardModel> parseCards(JSONObject rsp) throws AppPaserException {
        // Builds a new list from the "list" array on every call.
        return ParseUtil.parseList(new ArrayList<TreateCardModel>(), rsp.optJSONArray("list"), TreateCardModel.class);
    }

    public void onCardsLoaded(ArrayList<TreateCardModel> cards) {
        ((TreateCardCheckActivity) listener).setCards(cards);
    }

    @Override
    public boolean hasNext() {
        return request.hasNextPage();
    }

    @Override
    public void requestNext() {
        // Continuation calls send() on the paged request, while the first load uses
        // requestFirstPage().
        request.send();
    }
}
