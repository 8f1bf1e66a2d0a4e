/*
 * Wraps AsyncTask for screens that implement OnLoadingDialogListener. onPreExecute runs on the
 * main thread before the work starts. doInBackground then calls the subclass's run on a worker
 * thread. Back on the main thread, onPostExecute delivers the result and then a message with what
 * 200.
 */
package com.lanrelor.rubik.medicine.activity.byletter;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Message;

import zj.health.patient.OnLoadingDialogListener;

/**
 * Loads data off the main thread for a screen: the listener hears the start, then gets the
 * result of run() and the end message (what 200).
 */
public abstract class CustomLoadTask<T> extends AsyncTask<Void, Void, T> {
    protected final Activity context;
    private final OnLoadingDialogListener<T> listener;

    public CustomLoadTask(Activity context, OnLoadingDialogListener<T> listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Runs on a worker thread. */
    protected abstract T run();

    @Override
    protected void onPreExecute() {
        listener.onLoadingStart();
    }

    @Override
    protected T doInBackground(Void... params) {
        return run();
    }

    @Override
    protected void onPostExecute(T result) {
        listener.onResult(result);
        // The result is delivered before the end message, so the listener already has the data
        // when it handles what 200.
        Message message = Message.obtain();
        message.what = 200;
        listener.onMessage(message);
    }
}
