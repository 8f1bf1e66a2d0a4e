/*
 * Stand-in for the OneAPM (Blueware) monitoring agent: each call does the plain Android call it wraps.
 */
package com.blueware.agent.android.util.performance;

import android.util.Log;
import android.webkit.WebView;

/** Claims no URL, so the app's client decides; a finished page only logs a line. */
public class OneapmWebViewClientApiImpl implements OneapmWebViewClientApi {

    public static OneapmWebViewClientApi newApi(WebView adapter) {
        return new OneapmWebViewClientApiImpl();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView adapter, String url) {
        return false;
    }

    @Override
    public void onPageFinished(WebView adapter, String url) {
        Log.d("OneAPM", "page finished " + url);
    }
}
