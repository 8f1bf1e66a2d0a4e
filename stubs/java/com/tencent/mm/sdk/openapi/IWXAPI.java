/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk): payment is a billing service, answered by
 * WXAPIFactory's plain stand-in. Only what the app calls.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

/** The app's line to WeChat, made by WXAPIFactory for one app id. */
public interface IWXAPI {
    boolean isWXAppInstalled();

    boolean registerApp(String appId);

    /** Hands the request to WeChat, which answers later by starting the app's entry activity. */
    boolean sendReq(BaseReq req);

    /** Passes WeChat's answer in the intent to the handler; false when the intent holds none for this app id. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
