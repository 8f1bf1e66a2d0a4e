/*
 * Holds the fields of a payment order reply and fills them from a JSON object. Each value is read
 * with optString, so a missing key leaves the field as an empty string rather than null. Several
 * JSON keys differ from the field names they fill.
 */
package com.lanrelor.rubik.querypay.model;

import org.json.JSONObject;

public class PayModel {
	public PayModel() {

	}

	/**
	 * Fills every field from the reply; the JSON object must not be null, since it is used without
	 * a check.
	 */
	public PayModel(JSONObject json) {
		this.appId = json.optString("appId");
		this.timeStamp = json.optString("timeStamp");
		this.nonceStr = json.optString("nonceStr");
		// The key "pack" fills packageValue.
		this.packageValue = json.optString("pack");
		this.signType = json.optString("signType");
		// The signature arrives under "paySign" and is stored in sign.
		this.sign = json.optString("paySign");
		this.partnerId = json.optString("partnerId");
		this.prepayId = json.optString("prepayId");
        this.outTradeNo = json.optString("outTradeNo");
        // This key uses snake case, unlike the other keys in the reply.
        this.transactionId = json.optString("transaction_id");
	}

	public String appId;
	public String timeStamp;
	public String nonceStr;
	public String packageValue;
	public String signType;
	public String sign;
	public String partnerId;
	public String prepayId;
    public String outTradeNo;
    public String transactionId;

	@Override
	public String toString() {

		StringBuilder sb = new StringBuilder();

		sb.append("PayModel{");
		sb.append("appId='").append(appId).append('\'');
		sb.append(", timeStamp='").append(timeStamp).append('\'');
		sb.append(", nonceStr='").append(nonceStr).append('\'');
		sb.append(", packageValue='").append(packageValue).append('\'');
		sb.append(", signType='").append(signType).append('\'');
		sb.append(", sign='").append(sign).append('\'');
		sb.append(", partnerId='").append(partnerId).append('\'');
		sb.append(", prepayId='").append(prepayId).append('\'');
		sb.append('}');
		return sb.toString();
	}
}
