/*
 * Stand-in for the maker's HTTP library (com.yaming.httpclient), rebuilt from its callers.
 */
package com.yaming.httpclient.adapter;

import android.app.Activity;

import com.yaming.httpclient.RequestCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A paged API call: the library keeps the page. page_no (from 1) and page_size go with the
 * params; a page whose "list" is full means there may be more.
 */
public class AppHttpPageRequest<T> extends AppHttpRequest<T> {
    public static final int PAGE_SIZE = 10;
    private int pageNo = 1;
    private int requestedPage = 1;
    private boolean hasMore;

    public AppHttpPageRequest(Activity activity, RequestCallback<T> callback) {
        super(activity, callback);
    }

    /** Back to the first page; nothing is sent. */
    public void resetPage() {
        pageNo = 1;
        hasMore = false;
    }

    /** Sends the first page. */
    @Override
    public void send() {
        resetPage();
        sendPage(1);
    }

    public void refresh() {
        send();
    }

    public void reload() {
        send();
    }

    public void requestFirstPage() {
        send();
    }

    /** Sends the page after the last one loaded, or the first when none is loaded yet. */
    @Override
    public void request() {
        sendPage(pageNo);
    }

    public void nextPage() {
        request();
    }

    public boolean hasMore() {
        return hasMore;
    }

    public boolean hasNextPage() {
        return hasMore;
    }

    private void sendPage(int page) {
        requestedPage = page;
        try {
            JSONObject pageParams = new JSONObject(params.toString());
            pageParams.put("page_no", page);
            pageParams.put("page_size", PAGE_SIZE);
            post(pageParams);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected void onReply(JSONObject reply) {
        JSONArray list = reply.optJSONArray("list");
        hasMore = list != null && list.length() >= PAGE_SIZE;
        pageNo = requestedPage + 1;
    }
}
