/*
 * Shows a web page whose address comes from the "url" intent extra, keeping the WebView hidden
 * behind a loading view until the page finishes. onCreate must set the layout before
 * onLoadingStart, because the base class finds both views by id and throws if either is missing.
 * The chrome client waits for progress to reach 100, then sends a message with what 200 to the
 * inherited onMessage, which hides the loader and shows the WebView. At the same moment the home
 * button, which simply closes the activity, is made visible.
 */
package zj.health.patient.activitys;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import com.blueware.agent.android.instrumentation.webview.WebViewInstrumentation;
import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.liuzhourenmin.R;

import zj.health.patient.activitys.base.BaseLoadViewActivity;

@SuppressLint("SetJavaScriptEnabled")
@Instrumented
public class WebPageActivity extends BaseLoadViewActivity<Void> {

    private WebView webView;

    @Override
    protected int getLoadViewId() {
        // Id of the loading overlay in layout_webpage; if it is not found there, onLoadingStart
        // throws.
        return com.umed.rubik.more.R.id.webview_loading;
    }

    @Override
    protected int getContentViewId() {
        // The content view is the WebView itself, so the base class shows and hides the page
        // directly.
        return com.lanrelor.librarys.R.id.webview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_webpage);
        // Must run before loadUrl, which reads pageUrl.
        restoreState(savedInstanceState);

        homeButton = (ImageButton) findViewById(R.id.home);
        homeButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v,WebPageActivity.class);
                finish();
            }
        });
        webView = (WebView) findViewById(com.lanrelor.librarys.R.id.webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Scripts may run, but the view neither offers to save passwords nor reads local files.
        webSettings.setSavePassword(false);
        webSettings.setAllowFileAccess(false);
        // 3.0 至 4.1 移除系统内置的 JavaScript 接口
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
                && Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibilityTraversal");
            webView.removeJavascriptInterface("accessibility");
        }
        /* webview适应屏幕 */
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Wide viewport and overview mode fit the page to the screen, and the scale starts at 100
        // percent.
        webView.setInitialScale(100);

        // Hides the WebView and shows the loader before loading begins.
        onLoadingStart();
        loadUrl();
        WebViewInstrumentation.setWebViewClient(webView, new WebViewClient());

        WebViewInstrumentation.setWebChromeClient(webView, new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Only a full 100 counts as done; 200 is the one code for which the base onMessage
                // shows the content view rather than just hiding the loader.
                if (newProgress == 100) {
                    Message msg = Message.obtain();
                    msg.what = 200;
                    onMessage(msg);
                    homeButton.setVisibility(View.VISIBLE);
                }
            }});
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    String pageUrl;

    ImageButton homeButton;

    /**
     * A fresh launch takes the address from the intent; after recreation, state comes from the
     * saved bundle instead.
     */
    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            pageUrl = getIntent().getStringExtra("url");
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
    }

    private void loadUrl() {
        webView.loadUrl(pageUrl);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes this activity's state into the bundle that restoreState reads back on recreation.
        Bundles.saveInstanceState(this, outState);
    }

    @Override
    public void onResult(Void result) {

    }
}
