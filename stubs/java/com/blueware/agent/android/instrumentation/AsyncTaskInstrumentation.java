/*
 * Stand-in for the OneAPM (Blueware) monitoring agent: each call does the plain Android call it wraps.
 */
package com.blueware.agent.android.instrumentation;

import android.os.AsyncTask;

import java.util.concurrent.Executor;

public class AsyncTaskInstrumentation {

    @SafeVarargs
    public static <P, G, R> AsyncTask<P, G, R> execute(AsyncTask<P, G, R> task, P... params) {
        return task.execute(params);
    }

    @SafeVarargs
    public static <P, G, R> AsyncTask<P, G, R> executeOnExecutor(AsyncTask<P, G, R> task, Executor executor,
            P... params) {
        return task.executeOnExecutor(executor, params);
    }
}
