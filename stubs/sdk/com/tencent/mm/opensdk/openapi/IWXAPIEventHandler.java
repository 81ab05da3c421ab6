// Stand-in for the WeChat Open SDK (com.tencent.mm.opensdk): receives WeChat's answer (in the real SDK through
// the app's wxapi.WXEntryActivity / WXPayEntryActivity; here it is handed to the handler given with the request).
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onResp(BaseResp resp);
}
