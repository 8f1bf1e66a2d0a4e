/*
 * Wraps an AppHttpRequest whose callback is this builder itself: the request is sent, the reply
 * comes back to parse, and the parsed value goes to onResult. Setters return this, so a call can
 * be written as one chain ending in request().
 */
package zj.health.patient.ui;

import android.app.Activity;

import com.yaming.httpclient.adapter.AppHttpRequest;
import com.yaming.httpclient.exception.AppPaserException;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.patient.OnLoadingDialogListener;
import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.utils.ParseUtil;

/**
 * One API call built in a chain: api, params, how to parse the reply, then request(). The parsed
 * result goes to the listener's onResult; the listener must be an OnLoadingDialogListener.
 */
public class RequestBuilder extends RequestCallBackAdapter<Object> {

    public interface RequestParse<T> {
        T parse(JSONObject json);
    }

    private final AppHttpRequest<Object> request;
    private RequestParse<?> parser;
    private String key;
    private Class<?> type;

    public RequestBuilder(Activity activity) {
        // The activity doubles as the listener, so it must implement OnLoadingDialogListener for
        // onResult to succeed.
        this(activity, activity);
    }

    public RequestBuilder(Activity activity, Object listener) {
        super(activity, listener);
        // Created with this builder as callback, so api and param calls made before request() all
        // go into it.
        request = new AppHttpRequest<Object>(activity, this);
    }

    public RequestBuilder api(String apiName) {
        request.setApiName(apiName);
        return this;
    }

    public RequestBuilder param(String key, Object value) {
        request.add(key, value);
        return this;
    }

    /**
     * The result is the reply's value under key: an object becomes a new type(JSONObject), an
     * array an ArrayList of them.
     */
    public RequestBuilder parse(String key, Class<?> type) {
        this.key = key;
        this.type = type;
        return this;
    }

    public RequestBuilder setParse(RequestParse parser) {
        this.parser = parser;
        return this;
    }

    public void request() {
        request.send();
    }

    /**
     * Without a parser or key the result is the whole reply.
     */
    @Override
    public Object parse(JSONObject json) throws AppPaserException {
        // A custom parser wins over a key; with neither set, the raw reply is returned.
        if (parser != null) {
            return parser.parse(json);
        }
        if (key == null) {
            return json;
        }
        // opt gives null for a missing key; null is not a JSONArray, so type's constructor
        // receives null.
        Object value = json.opt(key);
        if (value instanceof JSONArray) {
            return ParseUtil.parseList(null, (JSONArray) value, (Class) type);
        }
        try {
            // The type needs a public constructor taking a JSONObject; if it is missing, or the
            // value is not a JSONObject, the failure becomes an AppPaserException.
            return type.getConstructor(JSONObject.class).newInstance(value);
        } catch (Exception e) {
            throw new AppPaserException(String.valueOf(e));
        }
    }

    /**
     * Throws ClassCastException if the listener is not an OnLoadingDialogListener.
     */
    @Override
    public void onResult(Object result) {
        ((OnLoadingDialogListener) listener).onResult(result);
    }
}
