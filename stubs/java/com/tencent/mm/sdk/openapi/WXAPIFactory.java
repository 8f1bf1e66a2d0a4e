/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk): payment is a billing service. This plain
 * stand-in plays WeChat: it is "installed", takes every payment request and answers it as WeChat
 * does, by starting the app's <package>.wxapi.WXPayEntryActivity with the answer, which
 * IWXAPI.handleIntent turns into onResp. The answer is "cancelled by the user" (errCode -2) unless
 * a test's own call to setNextPayPaid() makes the next one paid (errCode 0).
 */
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {
    private static final String ERR_CODE = "_wxapi_baseresp_errcode";
    private static final String APP_ID = "_wxapi_payresp_appid";
    private static boolean nextPayPaid;

    /** For tests only: the next payment WeChat answers is paid, later ones cancelled again. */
    public static void setNextPayPaid() {
        nextPayPaid = true;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new Api(context, appId);
    }

    private static class Api implements IWXAPI {
        private final Context context;
        private final String appId;

        Api(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean isWXAppInstalled() {
            return true;
        }

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            // Only payment requests are answered here; the WeChat SDK also sends other kinds, such
            // as login or share requests, which this stub turns away with false.
            if (!(req instanceof PayReq)) {
                return false;
            }
            int errCode = nextPayPaid ? 0 : -2;
            nextPayPaid = false;
            Intent answer = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity")
                    .putExtra(ERR_CODE, errCode).putExtra(APP_ID, ((PayReq) req).appId);
            if (!(context instanceof Activity)) {
                answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(answer);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            // Only onResp is ever called here, unlike the SDK, which also hands requests that
            // WeChat sends the app to onReq.
            if (intent == null || !intent.hasExtra(ERR_CODE) || appId == null
                    || !appId.equals(intent.getStringExtra(APP_ID))) {
                return false;
            }
            BaseResp resp = new BaseResp();
            resp.errCode = intent.getIntExtra(ERR_CODE, -1);
            handler.onResp(resp);
            return true;
        }
    }
}
