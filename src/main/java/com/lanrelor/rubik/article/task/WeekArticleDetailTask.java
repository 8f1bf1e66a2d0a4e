/*
 * Requests one weekly article by id and turns the response into an ArticleWeekDetailModel for
 * WeekArticleDetailActivity. That activity creates the task with itself as context and listener
 * and reads the result in its own onResult. Unlike the single-article tasks, parse combines two
 * parts of the response, the "news" object and the "list" array. It is a one-shot request with no
 * next page.
 */
package com.lanrelor.rubik.article.task;

import android.app.Activity;

import com.lanrelor.rubik.article.WeekArticleDetailActivity;
import com.lanrelor.rubik.article.model.ArticleWeekDetailModel;
import com.yaming.httpclient.adapter.AppHttpRequest;
import com.yaming.httpclient.exception.AppPaserException;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

public class WeekArticleDetailTask extends RequestCallBackAdapter implements ListPagerRequestListener {

    private AppHttpRequest<ArticleWeekDetailModel> httpRequest;

    @Override
    public void onResult(Object data) {
        onResult((ArticleWeekDetailModel)data);
    }

    public Object parseResponse(JSONObject json) throws AppPaserException {
        return parse(json);
    }

    public WeekArticleDetailTask(Activity context, Object listener) {
        super(context, listener);
        httpRequest = new AppHttpRequest<ArticleWeekDetailModel>(context,this);
        httpRequest.setApiName("Z002003");
    }

    public int getPageIndex() {
        return 0;
    }

    @Override
    public int defaultErrorCode() {
        return -1;
    }



    /**
     * Only id is sent; the activity passes listItem.id here.
     */
    public WeekArticleDetailTask setId(long id) {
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
     * The listener must be a WeekArticleDetailActivity, or this cast throws.
     */
    public void onResult(ArticleWeekDetailModel data) {
        ((WeekArticleDetailActivity)getListener()).onResult(data);
    }

    public ArticleWeekDetailModel parse(JSONObject json) throws AppPaserException {
        // Either opt call returns null when its key is absent. Both values go to the model as they
        // are, and the activity later relies on subArticles being non-null.
        JSONObject object = json.optJSONObject("news");
        JSONArray array=json.optJSONArray("list");
        return new ArticleWeekDetailModel(object,array);
    }


}
