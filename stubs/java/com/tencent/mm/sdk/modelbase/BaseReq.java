/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk): payment is a billing service, answered by
 * WXAPIFactory's plain stand-in. Only what the app calls.
 */
package com.tencent.mm.sdk.modelbase;

/** A request the app sends to WeChat. */
public abstract class BaseReq {
}
