/*
 * Base request callback that passes request start and progress messages to the listener when it
 * implements OnLoadingDialogListener and drops them otherwise. Subclasses supply the result
 * handling.
 */
package zj.health.patient;

import android.app.Activity;
import android.os.Message;

import com.yaming.httpclient.RequestCallback;

public abstract class RequestCallBackAdapter<T> implements RequestCallback<T> {

    protected Activity activity;

    protected Object listener;


    public RequestCallBackAdapter(Activity activity, Object listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onRequestStart() {
        if (listener instanceof OnLoadingDialogListener) {
            ((OnLoadingDialogListener) listener).onLoadingStart();
        }
    }

    @Override
    public void onRequestMessage(Message msg) {
        if (listener instanceof OnLoadingDialogListener) {
            ((OnLoadingDialogListener) listener).onMessage(msg);
        }
    }

    /**
     * Unchecked cast to whatever type the caller assigns it to; a wrong type fails with
     * ClassCastException at that assignment.
     */
    public <V> V getListener() {
        return (V) listener;
    }

    @Override
    public int getRequestType() {
        return 0;
    }

    public int defaultErrorCode() {
        return -1;
    }

    /**
     * The incoming code is ignored and every error maps to defaultErrorCode, which subclasses may
     * override.
     */
    @Override
    public int getErrorCode(int errorCode) {
        return defaultErrorCode();
    }


}
