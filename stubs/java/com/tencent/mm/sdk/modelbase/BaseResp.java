/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk): payment is a billing service, answered by
 * WXAPIFactory's plain stand-in. Only what the app calls.
 */
package com.tencent.mm.sdk.modelbase;

/** WeChat's answer: errCode 0 paid, -1 failed, -2 cancelled by the user. */
public class BaseResp {
    public int errCode;
}
