/*
 * Plugged into RequestBuilder by TreateCardUnbindListener, which passes itself as parent. parse
 * ignores its input, so the shape of the response does not matter.
 */
package com.lanrelor.rubik.user;

import org.json.JSONObject;

import zj.health.patient.ui.RequestBuilder;

/**
 * The unbind response body is not used. A successful request reaches onResult, which receives "".
 */
class TreateCardUnbindParse implements RequestBuilder.RequestParse {

    @Override
    public Object parse(JSONObject result) {
        return "";
    }

    final TreateCardUnbindListener parent;

    TreateCardUnbindParse(TreateCardUnbindListener parent) {
        this.parent = parent;
    }
}
