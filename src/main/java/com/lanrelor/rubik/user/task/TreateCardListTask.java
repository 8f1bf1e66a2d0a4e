/*
 * Fetches a list of treatment cards from API U001009 and hands it to the owning
 * TreateCardManagerActivity. execute sends the request, parse builds model objects from the
 * response's "list" array, and onResult forwards that list to the activity.
 */
package com.lanrelor.rubik.user.task;

import android.app.Activity;

import com.lanrelor.rubik.user.TreateCardManagerActivity;
import com.yaming.httpclient.adapter.AppHttpRequest;
import com.yaming.httpclient.exception.AppPaserException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.model.TreateCardModel;
import zj.health.patient.utils.ParseUtil;

public class TreateCardListTask extends RequestCallBackAdapter {

    private AppHttpRequest<List<TreateCardModel>> request;

    public TreateCardListTask(Activity context, Object ui) {
        super(context, ui);
        // The task passes itself as the request's callback, so its parse and onResult are the
        // hooks the response reaches.
        request = new AppHttpRequest<List<TreateCardModel>>(context, this);
        request.setApiName("U001009");
    }

    @Override
    public Object parse(JSONObject jsonObject) throws AppPaserException {
        return parseCardList(jsonObject);
    }

    @Override
    public void onResult(Object result) {
        showCards((List<TreateCardModel>) result);
    }

    public void execute() {
        request.request();
    }
    public void showCards(List<TreateCardModel> result) {
        ((TreateCardManagerActivity) activity).onResult(result);
    }

    public List<TreateCardModel> parseCardList(JSONObject object) throws AppPaserException {
        return ParseUtil.parseList(new ArrayList<TreateCardModel>(),
                object.optJSONArray("list"), TreateCardModel.class);
    }
}
