// Stand-in for the WeChat Open SDK (com.tencent.mm.opensdk): the app's handle to WeChat.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean sendReq(BaseReq req, IWXAPIEventHandler handler);
}
