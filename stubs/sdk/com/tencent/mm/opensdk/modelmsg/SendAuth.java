// Stand-in for the WeChat Open SDK (com.tencent.mm.opensdk): WeChat sign-in request and its answer (the authorisation code).
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public final class SendAuth {

    public static class Req extends BaseReq {
        public String scope;

        /** The argument check: a sign-in needs a scope. */
        public boolean checkArgs() {
            return scope != null && scope.length() > 0;
        }
    }

    public static class Resp extends BaseResp {
        public String code;
    }
}
