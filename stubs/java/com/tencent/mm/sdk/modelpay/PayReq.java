/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk): payment is a billing service, answered by
 * WXAPIFactory's plain stand-in. Only what the app calls.
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

/** A payment of the order the merchant's server made (prepayId), signed by that server. */
public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
    public String signType;
}
