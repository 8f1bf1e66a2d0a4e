package com.lanrelor.rubik.user;

import org.json.JSONObject;

import zj.health.patient.ui.RequestBuilder;

/**
 * The unbind response body is not used. A successful request reaches onResult, which receives "".
 */
class TreateCardDetailActivity$1$1 implements RequestBuilder.RequestParse {

    @Override
    public Object parse(JSONObject result) {
        return "";
    }

    final TreateCardDetailActivity$1 parent;

    TreateCardDetailActivity$1$1(TreateCardDetailActivity$1 treatecarddetailactivity_1_1) {
        parent = treatecarddetailactivity_1_1;
    }
}
