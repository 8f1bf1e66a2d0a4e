/*
 * Wraps an AppHttpPageRequest whose callback is this builder, and also serves as the
 * ListPagerRequestListener a PagedItemFragment pages through: request starts over, requestNext
 * fetches the next page and hasNext reports whether one remains, all passed to the page request.
 * Results and request messages are routed by the listener's type.
 */
package zj.health.patient.ui;

import android.app.Activity;
import android.os.Message;

import com.yaming.httpclient.adapter.AppHttpPageRequest;
import com.yaming.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import java.util.ArrayList;

import zj.health.patient.OnLoadingDialogListener;
import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.utils.ParseUtil;

/**
 * A paged API call built in a chain, and the loader of a paged list. Each page goes to a
 * PagedItemFragment listener's onLoadFinish, or else to the listener's onResult (an
 * OnLoadingDialogListener).
 */
public class RequestPagerBuilder extends RequestCallBackAdapter<ArrayList<Object>> implements ListPagerRequestListener {

    public interface RequestPagerParse {
        ArrayList<Object> parse(JSONObject json);
    }

    private final AppHttpPageRequest<ArrayList<Object>> request;
    private RequestPagerParse parser;
    private String key;
    private Class<?> type;

    public RequestPagerBuilder(Activity activity) {
        this(activity, activity);
    }

    /**
     * For a fragment-driven list, pass the PagedItemFragment here; the one-argument form uses the
     * activity, which then must be an OnLoadingDialogListener.
     */
    public RequestPagerBuilder(Activity activity, Object listener) {
        super(activity, listener);
        // This builder is the request's callback, so parse and onResult below receive every page.
        request = new AppHttpPageRequest<ArrayList<Object>>(activity, this);
    }

    public RequestPagerBuilder api(String apiName) {
        request.setApiName(apiName);
        return this;
    }

    public RequestPagerBuilder param(String key, Object value) {
        request.add(key, value);
        return this;
    }

    /**
     * Each page is the reply's array under key, one new type(JSONObject) per element.
     */
    public RequestPagerBuilder parseList(String key, Class<?> type) {
        this.key = key;
        this.type = type;
        return this;
    }

    public RequestPagerBuilder setParser(RequestPagerParse parser) {
        this.parser = parser;
        return this;
    }

    @Override
    public void request() {
        // No page counter is kept here; paging state lives in the AppHttpPageRequest.
        request.send();
    }

    @Override
    public void requestNext() {
        request.request();
    }

    @Override
    public boolean hasNext() {
        return request.hasMore();
    }

    @Override
    public ArrayList<Object> parse(JSONObject json) throws AppPaserException {
        if (parser != null) {
            return parser.parse(json);
        }
        // A missing or non-array key makes optJSONArray return null, which is handed to
        // ParseUtil.parseList as is.
        return ParseUtil.parseList(null, json.optJSONArray(key), (Class) type);
    }

    @Override
    public void onResult(ArrayList<Object> result) {
        // A fragment listener gets the page appended to its list; any other listener must
        // implement OnLoadingDialogListener.
        if (listener instanceof PagedItemFragment) {
            ((PagedItemFragment) listener).onLoadFinish(result);
        } else {
            ((OnLoadingDialogListener) listener).onResult(result);
        }
    }

    @Override
    public void onRequestMessage(Message msg) {
        // A fragment clears its loading flag and redraws its footer and empty text; other
        // listeners get the base class's handling.
        if (listener instanceof PagedItemFragment) {
            ((PagedItemFragment) listener).handleMessage(msg);
        } else {
            super.onRequestMessage(msg);
        }
    }
}
