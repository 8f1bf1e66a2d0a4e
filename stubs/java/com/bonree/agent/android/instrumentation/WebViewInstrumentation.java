/*
 * Stand-in for the Bonree monitoring agent (com.bonree.agent.android): calls only log a line.
 */
package com.bonree.agent.android.instrumentation;

import android.util.Log;
import android.webkit.WebView;

public class WebViewInstrumentation {

    public static void webViewPageFinished(Class<?> owner, WebView webView) {
        Log.d("Bonree", "page finished " + owner.getName() + " " + webView.getUrl());
    }
}
