/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk): payment is a billing service, answered by
 * WXAPIFactory's plain stand-in. Only what the app calls.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/** Receives what IWXAPI.handleIntent finds in the intent WeChat started the app with. */
public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
