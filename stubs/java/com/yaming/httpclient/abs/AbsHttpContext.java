/*
 * Stand-in for the maker's HTTP library (com.yaming.httpclient), rebuilt from its callers.
 */
package com.yaming.httpclient.abs;

import android.app.Application;
import android.content.Context;

import com.yaming.httpclient.RequestFail;
import com.yaming.httpclient.client.HttpClient;

/** Application base: holds the session every request carries and the login state. */
public abstract class AbsHttpContext extends Application {
    public static boolean isLogin;
    public static String session;
    public static Object loginInfo;
    public static String versionName;
    private static AbsHttpContext context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            versionName = "";
        }
    }

    public static Context getContext() {
        return context;
    }

    public abstract HttpClient getHttpClient();

    public abstract RequestFail getRequestFail();
}
