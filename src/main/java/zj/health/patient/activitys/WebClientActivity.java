/*
 * Hosts a WebView that loads either a fixed page (type 0) or a caller-given URL with a
 * caller-given title, starting in the loading state and reporting full progress through onMessage.
 * Its chrome client shows full-screen custom views in a separate container in landscape and hands
 * file-chooser requests to a system picker. Those requests come as the API 21+ array callback or
 * the older single-Uri callback, and onActivityResult answers them. Back presses walk the page
 * history before finishing. Fields marked @Icicle come from the intent on first creation and from
 * the saved bundle after.
 */
package zj.health.patient.activitys;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.blueware.agent.android.instrumentation.webview.WebViewInstrumentation;
import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.github.frankiesardo.icepick.annotation.Icicle;
import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.resource.AppConfig;
import com.lanrelor.resource.R;
import com.yaming.utils.ViewUtils;

import zj.health.patient.HeaderView;
import zj.health.patient.ViewInjector;
import zj.health.patient.activitys.base.BaseLoadViewActivity;

@SuppressLint("SetJavaScriptEnabled")
@Instrumented
public class WebClientActivity extends BaseLoadViewActivity<Void> {

    /**
     * Marks the picker result so onActivityResult can tell it apart from other results.
     */
    private static int fileChooserRequestCode = 1005;
    /**
     * Pending upload callbacks, one for the pre-API-21 path and one for onShowFileChooser;
     * onActivityResult answers and clears them.
     */
    ValueCallback<Uri> uploadMessage;
    ValueCallback<Uri[]> uploadMessageAboveL;
    MyWebChromeClient chromeClient;
    WebView webView;
    @Icicle
    String url;
    @Icicle
    String name;
    @Icicle
    int type;
    @Icicle
    int headerType;
    ImageButton leftSmallButton;
    private HeaderView header;
    private FrameLayout fullscreenContainer;
    private View headerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Arguments load before loadPage, which reads type, name, url and headerType, and the
        // header is built before loadPage sets its title.
        ActivityInfo.startTraceActivity(getClass().getName());super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_webview);
        loadArguments(savedInstanceState);
        header = new HeaderView(this);
        fullscreenContainer = (FrameLayout) findViewById(R.id.fullscreen_custom_content);
        headerLayout = findViewById(R.id.layout_header_view);
        webView = (WebView) findViewById(R.id.webview);
        onLoadingStart();
        loadPage();
        setupWebView();
        ActivityInfo.endTraceActivity(getClass().getName());}

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setAllowFileAccess(false);
        // WebViews on these versions register these built-in JavaScript interfaces themselves;
        // removing them keeps page script from reaching them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibilityTraversal");
            webView.removeJavascriptInterface("accessibility");
        }
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        if (webView instanceof WebView) {

            WebViewInstrumentation.setWebViewClient(webView, new WebViewClient());

        } else {

            webView.setWebViewClient(new WebViewClient());

        }

        chromeClient = new MyWebChromeClient();
        if (webView instanceof WebView) {

            WebViewInstrumentation.setWebChromeClient(webView, chromeClient);

        } else {

            webView.setWebChromeClient(chromeClient);

        }

        leftSmallButton = (ImageButton) ViewInjector.findById(this,
                R.id.header_left_small);
        // Replaces the finish listener HeaderView put on this same button, so it goes back in page
        // history first and finishes only when there is none.
        leftSmallButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, WebClientActivity.class);
                if (webView != null && webView.canGoBack())
                    webView.goBack();
                else
                    finish();
            }
        });
    }

    private void loadArguments(Bundle sis) {
        if (sis == null) {
            headerType = getIntent().getIntExtra("header_type", 0);
            type = getIntent().getIntExtra("type", 0);
            url = getIntent().getStringExtra("url");
            name = getIntent().getStringExtra("name");
        } else {
            Bundles.restoreInstanceState(this, sis);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        // Results for other requests, or when no upload is pending, are ignored.
        if (requestCode == fileChooserRequestCode
                && (uploadMessage != null || uploadMessageAboveL != null)) {

            // A cancelled pick or one without data gives null, and both callbacks are answered
            // with null so the page is not left waiting.
            Uri result = (intent == null || resultCode != RESULT_OK) ? null
                    : intent.getData();

            if (result == null) {
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }
                if (uploadMessageAboveL != null) {
                    uploadMessageAboveL.onReceiveValue(null);
                    uploadMessageAboveL = null;
                }
            } else {
                // The callback is picked by SDK version to match the path the WebView used:
                // onShowFileChooser from API 21, openFileChooser below it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    uploadMessageAboveL.onReceiveValue(new Uri[] { result });
                } else {
                    uploadMessage.onReceiveValue(result);

                }
                // Both are cleared so a later result cannot answer the same request twice.
                uploadMessage = null;
                uploadMessageAboveL = null;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Check if the key event was the Back button and if there's history
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        // If it wasn't the Back key or there's no web page history, bubble up
        // to the default
        // system behavior (probably exit the activity)
        return super.onKeyDown(keyCode, event);
    }

    private void loadPage() {
        // Type 0 ignores the intent's url and name and loads AppConfig.MORE_URL under a fixed
        // title; any other type loads the given url titled with the given name.
        switch (type) {
            case 0:
                header.setTitleRes(R.string.more_s);
                url = AppConfig.MORE_URL;
                break;
            default:
                header.setTitleText(name);
                break;
        }
        webView.loadUrl(url);

        // Header type 1 hides the whole header; any other value leaves it shown.
        if (headerType == 1) {
            ViewUtils.setGone(headerLayout, true);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    @Override
    protected int getLoadViewId() {
        return R.id.webview_loading;
    }

    @Override
    protected int getContentViewId() {
        return R.id.webview;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.v("WebClientActivity", "onConfigurationChanged");
        if (newConfig.orientation == Configuration.ORIENTATION_UNDEFINED) {

        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Parses the Build.VERSION.SDK string; if it cannot be parsed the result is 0, which fails the
     * version check in onShowCustomView.
     */
    public static int getSdkVersion() {
        int sdkVersion = 0;
        try {
            sdkVersion = Integer.valueOf(Build.VERSION.SDK);
        } catch ( NumberFormatException e) {
            e.printStackTrace();
        }
        return sdkVersion;
    }

    class MyWebChromeClient extends WebChromeClient {

        private View customView = null;
        private CustomViewCallback customViewCallback = null;

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Only completion is reported, as a message with what 200 passed to onMessage; earlier
            // progress values are ignored.
            if (newProgress == 100) {
                Message msg = Message.obtain();
                msg.what = 200;
                onMessage(msg);
            }

        }

        @Override
        public void onShowCustomView(View view,
                                     WebChromeClient.CustomViewCallback callback) {
            Log.v("WebClientActivity", "onShowCustomView");
            // A second request while a custom view is showing is dismissed at once.
            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }
            // Below Ice Cream Sandwich, or when the version is unknown, the custom view is not
            // shown.
            if (getSdkVersion() >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                fullscreenContainer.addView(view);
                customView = view;
                customViewCallback = callback;
                headerLayout.setVisibility(View.GONE);
                // Made invisible rather than gone, so the page keeps its layout and comes back as
                // it was.
                webView.setVisibility(View.INVISIBLE);
                // 显示
                fullscreenContainer.setVisibility(View.VISIBLE);
                fullscreenContainer.bringToFront();
                // Full screen forces landscape; onHideCustomView sets portrait again.
                setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }

        @Override
        public void onHideCustomView() {
            Log.v("WebClientActivity", "onHideCustomView");
            // The WebView is made visible even when no custom view was showing.
            webView.setVisibility(View.VISIBLE);
            if (customView != null) {
                headerLayout.setVisibility(View.VISIBLE);
                customView.setVisibility(View.GONE);
                fullscreenContainer.removeView(customView);
                customView = null;
                fullscreenContainer.setVisibility(View.GONE);
                // Errors from the callback are swallowed so the orientation reset below still
                // runs.
                try {
                    customViewCallback.onCustomViewHidden();
                } catch (Exception ignored) {
                }
                setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            // API 21 and up. The callback is answered in onActivityResult.
            uploadMessageAboveL = filePathCallback;
            startFileChooser();
            return true;
        }

        // Below API 21 the WebView calls these instead.
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            // The two-argument form passes a null capture value to the three-argument form.
            openFileChooser(uploadMsg, acceptType, null);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            uploadMessage = uploadMsg;
            startFileChooser();
        }

        private void startFileChooser() {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            // Any MIME type is offered and the given accept type is not used; only openable
            // content is listed.
            intent.setType("*/*");
            startActivityForResult(Intent.createChooser(intent, null), fileChooserRequestCode);
        }

    }


    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());super.onPause();
        // The WebView is paused and resumed along with the activity.
        webView.onPause();
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());super.onResume();
        webView.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());}

    @Override
    public void onResult(Void t) {

    }
}
