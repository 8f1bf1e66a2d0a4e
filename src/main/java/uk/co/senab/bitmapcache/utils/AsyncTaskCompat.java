/*
 * Starts an AsyncTask with the given parameters through AsyncTaskInstrumentation, choosing the
 * shared thread pool executor from Honeycomb on so tasks run in parallel instead of on the serial
 * default that plain execute uses there.
 */
package uk.co.senab.bitmapcache.utils;

import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Build;

import com.blueware.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.bonree.agent.android.instrumentation.Instrumented;

@TargetApi(11)
@Instrumented
public final class AsyncTaskCompat {
	
	public static <P> void executeAsyncTask(AsyncTask<P, ?, ?> task, P... params) {
		// Below Honeycomb executeOnExecutor does not exist, so plain execute is the only option on
		// those versions.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			if (task instanceof AsyncTask) {
				AsyncTaskInstrumentation.executeOnExecutor(task, AsyncTask.THREAD_POOL_EXECUTOR, params);
			} else {
				task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
			}
		else
			if (task instanceof AsyncTask) {
				AsyncTaskInstrumentation.execute(task, params);
			} else {
				task.execute(params);
			}
	}
	
}
