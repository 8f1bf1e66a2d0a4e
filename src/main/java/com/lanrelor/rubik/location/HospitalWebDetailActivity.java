/*
 * Shows the hospital overview page from a configured URL in a WebView, with three buttons that
 * open the surrounding-area map, the location map and the floor view. onCreate builds the header
 * and buttons, restricts the WebView settings, shows the loading view and starts the load. It then
 * attaches a client that keeps navigation to the overview URL inside the WebView and hands any
 * other link to Utils.openUrl, plus a chrome client that reports completion at 100 percent
 * progress. Last, initLocationModel fills the shared locationModel, which the periphery and
 * location buttons pass on as the "model" extra.
 */
package com.lanrelor.rubik.location;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.blueware.agent.android.instrumentation.webview.WebViewInstrumentation;
import com.blueware.agent.android.util.performance.OneapmWebViewClientApi;
import com.blueware.agent.android.util.performance.OneapmWebViewClientApiImpl;
import com.blueware.agent.android.util.performance.WebViewAdapterFactory;
import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.resource.AppConfig;
import com.lanrelor.rubik.location.model.HospitalDetail;
import com.lanrelor.rubik.location.model.HospitalLocationModel;
import com.lanrelor.rubik.location.utils.BaiduMapInit;
import com.yaming.utils.Utils;
import com.yaming.widget.SquareImageView;

import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadViewActivity;

/**
 * 医院概况
 */
@Instrumented
public class HospitalWebDetailActivity extends BaseLoadViewActivity<HospitalDetail> {

    public static boolean isEnabled = false;

    /**
     * Set to true by initLocationModel; while set, the navigation button adds a "locationReady"
     * extra to its intent.
     */
    boolean locationReady;

    SquareImageView descriptionImage;

    ImageButton perioheryButton;

    ImageButton navigationButton;

    ImageButton floorNavigationButton;

    /**
     * Built once in onCreate from BaiduMapInit's static values; the same instance goes to both map
     * screens.
     */
    HospitalLocationModel locationModel;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.inject, initViews and findViewById, which all
        // look up views in it.
        setContentView(R.layout.layout_hospital_description_1);
        ButterKnife.inject(this);
        new HeaderView(this).setTitleRes(R.string.hospital_detail_title).showHomeButton();
        initViews();
        WebView webview = (WebView) findViewById(R.id.webview);
        // JavaScript stays off, so page scripts never run; the web and chrome clients below still
        // receive navigation and progress callbacks.
        webview.getSettings().setJavaScriptEnabled(false);
        //不保存密码
        webview.getSettings().setSavePassword(false);
        // 禁止加载本地文件，以防被攻击到这个 WebView 中加载任意文件
        webview.getSettings().setAllowFileAccess(false);
        // 移除系统默认注入的 JS 接口
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN){
            // The check covers API 11 through 16 (HONEYCOMB up to JELLY_BEAN); outside that range
            // no removal is attempted.
            webview.removeJavascriptInterface("searchBoxJavaBridge_");
            webview.removeJavascriptInterface("accessibilityTraversal");
            webview.removeJavascriptInterface("accessibility");
        }
        // Shows the view from getLoadViewId before the request starts; the chrome client below
        // sends the completion signal.
        onLoadingStart();
        webview.loadUrl(AppConfig.hospitalDetailUrl);
        WebViewClient webViewClient = new WebViewClient() {
            // Created lazily on the first callback from the WebView passed in, then reused by both
            // callbacks.
            private OneapmWebViewClientApi api;
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Returning true means the WebView does not load the URL itself. For example, a
                // link to any page other than AppConfig.hospitalDetailUrl goes to Utils.openUrl
                // and true is returned. The overview URL goes to the default WebViewClient, which
                // returns false, so the WebView loads it.
                boolean result = true;
                if (api == null) {
                    api = OneapmWebViewClientApiImpl.newApi(WebViewAdapterFactory.newWebViewAdapter(webView));
                }
                // When the instrumentation agent claims the URL, true is returned at once and
                // neither branch below runs.
                if (api.shouldOverrideUrlLoading(WebViewAdapterFactory.newWebViewAdapter(webView), url)) {
                    return result;
                }
                // Matching is exact string equality, so the same page with any extra query or
                // fragment is handled as an external link.
                if (url.equals(AppConfig.hospitalDetailUrl)) {
                    result = super.shouldOverrideUrlLoading(webView, url);
                } else {
                    Utils.openUrl(HospitalWebDetailActivity.this, url);
                }
                return result;
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                if (api == null) {
                    api = OneapmWebViewClientApiImpl.newApi(WebViewAdapterFactory.newWebViewAdapter(webView));
                }

                api.onPageFinished(WebViewAdapterFactory.newWebViewAdapter(webView), url);
                super.onPageFinished(webView, url);
                com.bonree.agent.android.instrumentation.WebViewInstrumentation.webViewPageFinished(HospitalWebDetailActivity.class,webView);

            }
        };

        WebChromeClient webChromeClient = new WebChromeClient() {

            public void onProgressChanged(WebView view, int progress) {

                // Only the value 100 is acted on. The message with what 200 goes to onMessage,
                // inherited from BaseLoadViewActivity, as the completion signal for the load begun
                // with onLoadingStart; it can fire again for each page that reaches 100.
                if (progress == 100) {
                    onMessage(android.os.Message.obtain(null, 200));
                }
            }

        };

        WebViewInstrumentation.setWebViewClient(webview, webViewClient);
        WebViewInstrumentation.setWebChromeClient(webview, webChromeClient);

        initLocationModel();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    /**
     * Copies the hospital coordinates, name and address from BaiduMapInit's static fields at the
     * moment onCreate runs; later changes to those fields do not reach this model.
     */
    private void initLocationModel() {
        locationModel = new HospitalLocationModel();
        locationModel.latitude = BaiduMapInit.latitude;
        locationModel.longitude = BaiduMapInit.longitude;
        locationModel.name = BaiduMapInit.hospitalName;
        locationModel.address = BaiduMapInit.hospitalAddress;
        locationReady = true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes this activity's annotated fields into outState after the base state.
        Bundles.saveInstanceState(this, outState);
    }

    @Override
    protected int getLoadViewId() {
        return R.id.hospital_detail_loading;
    }

    /**
     * Nothing is done with a HospitalDetail result here; the visible content comes from the
     * WebView page.
     */
    @Override
    public void onResult(HospitalDetail result) {
    }

    @Override
    protected int getContentViewId() {
        // Names the WebView as this screen's content view, paired with the loading view from
        // getLoadViewId.
        return R.id.webview;
    }

    private void initViews() {
        descriptionImage = (SquareImageView) findViewById(R.id.hospital_detail_description);

        perioheryButton = (ImageButton) findViewById(R.id.hospital_detail_navigation_perihery);
        navigationButton = (ImageButton) findViewById(R.id.hospital_detail_navigation);
        floorNavigationButton = (ImageButton) findViewById(R.id.hospital_detail_floor_navigation);

        perioheryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, HospitalWebDetailActivity.class);
                Intent intent = new Intent(HospitalWebDetailActivity.this, HospitalperiheryActivity.class);
                // Sent as a Parcelable under "model", which HospitalperiheryActivity.loadModel
                // reads and requires.
                intent.putExtra("model", locationModel);
                startActivity(intent);
            }
        });

        navigationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, HospitalWebDetailActivity.class);
                Intent intent = new Intent(HospitalWebDetailActivity.this, HospitalLocationActivity.class);
                intent.putExtra("model", locationModel);
                // locationReady is set in onCreate before any click can arrive, so this extra is
                // added on every click.
                if (locationReady) {
                    intent.putExtra("locationReady", true);
                }
                startActivity(intent);
            }
        });

        floorNavigationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, HospitalWebDetailActivity.class);
                // The floor view is started with no extras.
                Intent intent = new Intent(HospitalWebDetailActivity.this, HospitalViewActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the image's drawable reference once the activity is destroyed.
        descriptionImage.setImageDrawable(null);
    }

}
