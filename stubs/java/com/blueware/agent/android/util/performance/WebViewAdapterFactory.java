/*
 * Stand-in for the OneAPM (Blueware) monitoring agent: each call does the plain Android call it wraps.
 */
package com.blueware.agent.android.util.performance;

import android.webkit.WebView;

/** The agent's view of a WebView: here the WebView itself. */
public class WebViewAdapterFactory {

    public static WebView newWebViewAdapter(WebView webView) {
        return webView;
    }
}
