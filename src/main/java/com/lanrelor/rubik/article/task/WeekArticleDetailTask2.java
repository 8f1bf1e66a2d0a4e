/*
 * Fetches one article by id for WeekArticleDetail2Activity, the screen WeekArticleDetailActivity
 * opens for a sub-article. It uses the same API name and the same parse of the "news" object as
 * MedicineNewsDetailTask, so only the receiving activity differs. Paging is stubbed out:
 * requestNext is empty and hasNext returns false.
 */
package com.lanrelor.rubik.article.task;

import android.app.Activity;

import com.lanrelor.rubik.article.WeekArticleDetail2Activity;
import com.lanrelor.rubik.article.model.ArticleDetailModel;
import com.yaming.httpclient.adapter.AppHttpRequest;
import com.yaming.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

public class WeekArticleDetailTask2 extends RequestCallBackAdapter implements ListPagerRequestListener {

    private AppHttpRequest<ArticleDetailModel> httpRequest;

    @Override
    public void onResult(Object data) {
        onResult((ArticleDetailModel)data);
    }

    public Object parseResponse(JSONObject json) throws AppPaserException {
        return parse(json);
    }

    public WeekArticleDetailTask2(Activity context, Object listener) {
        super(context, listener);
        httpRequest = new AppHttpRequest<ArticleDetailModel>(context,this);
        httpRequest.setApiName("Z002002");
    }

    public int getPageIndex() {
        return 0;
    }

    @Override
    public int defaultErrorCode() {
        return -1;
    }



    /**
     * Adds the id parameter and returns this for chaining before request().
     */
    public WeekArticleDetailTask2 setId(long id) {
        httpRequest.addParam("id", id);
        return this;
    }

    @Override
    public void request() {
        httpRequest.request();
    }

    @Override
    public void requestNext() {

    }

    @Override
    public boolean hasNext() {
        return false;
    }

    /**
     * The listener must be a WeekArticleDetail2Activity; this cast throws for any other type.
     */
    public void onResult(ArticleDetailModel data) {
        ((WeekArticleDetail2Activity)getListener()).onResult(data);
    }

    public ArticleDetailModel parse(JSONObject json) throws AppPaserException {
        // A missing "news" key gives null, which is passed straight to the model constructor.
        JSONObject object = json.optJSONObject("news");
        return new ArticleDetailModel(object);
    }


}
