/*
 * Stand-in for the maker's library (com.yaming.android.log), rebuilt from its caller.
 */
package com.yaming.android.log;

import android.os.AsyncTask;

public class AsyncTaskCompat {

    /** Runs the task on the shared thread pool, so tasks run side by side. */
    @SafeVarargs
    public static <P> AsyncTask<P, ?, ?> execute(AsyncTask<P, ?, ?> task, P... params) {
        return task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}
