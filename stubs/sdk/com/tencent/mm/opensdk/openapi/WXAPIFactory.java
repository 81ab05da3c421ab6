// Stand-in for the WeChat Open SDK (com.tencent.mm.opensdk) with WeChat itself: sign-in hands back the
// authorisation code of the WeChat account on the device (made once, or the one a test sets with setAuthCode); as in
// the SDK, a sign-in request that fails its argument check (no scope) is refused and sendReq answers false;
// pay is a billing stand-in that answers "unpaid" (user cancelled) unless a test sets the answer with
// setPayErrCode. Answers arrive later on the main thread.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.UUID;

public class WXAPIFactory {

    private static String authCode;
    private static int payErrCode = BaseResp.ErrCode.ERR_USER_CANCEL;

    public static void setAuthCode(String code) {
        authCode = code;
    }

    public static void setPayErrCode(int errCode) {
        payErrCode = errCode;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return (req, handler) -> {
            BaseResp resp;
            if (req instanceof SendAuth.Req) {
                if (!((SendAuth.Req) req).checkArgs()) {
                    return false;
                }
                SendAuth.Resp auth = new SendAuth.Resp();
                if (authCode == null) {
                    authCode = "wx_code_" + UUID.randomUUID().toString().replace("-", "");
                }
                auth.code = authCode;
                resp = auth;
            } else if (req instanceof PayReq) {
                PayResp pay = new PayResp();
                pay.errCode = payErrCode;
                resp = pay;
            } else {
                return false;
            }
            new Handler(Looper.getMainLooper()).post(() -> handler.onResp(resp));
            return true;
        };
    }
}
