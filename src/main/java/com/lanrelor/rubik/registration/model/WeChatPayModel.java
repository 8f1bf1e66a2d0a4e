/*
 * Holds the seven WeChat pay request values as strings, copied as sent.
 */
package com.lanrelor.rubik.registration.model;

import org.json.JSONObject;

/**
 * The WeChat pay order for a booking, with the keys of the bill pay order (querypay PayModel).
 */
public class WeChatPayModel {

    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;

    public WeChatPayModel(JSONObject json) {
        appId = json.optString("appId");
        partnerId = json.optString("partnerId");
        prepayId = json.optString("prepayId");
        nonceStr = json.optString("nonceStr");
        timeStamp = json.optString("timeStamp");
        // Two keys differ from the field names: "pack" fills packageValue and "paySign" fills
        // sign, while the other keys match.
        packageValue = json.optString("pack");
        sign = json.optString("paySign");
    }
}
