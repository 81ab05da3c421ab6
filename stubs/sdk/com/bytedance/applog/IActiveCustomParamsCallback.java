// Stand-in for ByteDance AppLog (com.bytedance.applog, the AdSpark attribution SDK): no network; it keeps a device id and the activation data locally.
package com.bytedance.applog;

import java.util.Map;

public interface IActiveCustomParamsCallback {
    Map<String, String> getParams();
}
