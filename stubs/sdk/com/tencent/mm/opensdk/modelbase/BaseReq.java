// Stand-in for the WeChat Open SDK (com.tencent.mm.opensdk): base of the requests the app sends to WeChat.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
