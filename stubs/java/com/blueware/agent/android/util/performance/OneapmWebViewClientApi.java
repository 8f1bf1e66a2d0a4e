/*
 * Stand-in for the OneAPM (Blueware) monitoring agent: each call does the plain Android call it wraps.
 */
package com.blueware.agent.android.util.performance;

import android.webkit.WebView;

/** The agent's hooks in a WebViewClient. */
public interface OneapmWebViewClientApi {

    /** true when the agent takes the URL over. */
    boolean shouldOverrideUrlLoading(WebView adapter, String url);

    void onPageFinished(WebView adapter, String url);
}
