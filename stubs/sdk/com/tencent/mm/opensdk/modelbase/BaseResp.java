// Stand-in for the WeChat Open SDK (com.tencent.mm.opensdk): base of the answers WeChat hands back to the app.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
    }

    public int errCode;
}
