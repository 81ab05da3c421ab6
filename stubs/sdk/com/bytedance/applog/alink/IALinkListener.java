// Stand-in for ByteDance AppLog (com.bytedance.applog, the AdSpark attribution SDK): no network; it keeps a device id and the activation data locally.
package com.bytedance.applog.alink;

import java.util.Map;

public interface IALinkListener {
    void onALinkData(Map<String, String> params, Exception e);

    void onAttributionData(Map<String, String> params, Exception e);
}
