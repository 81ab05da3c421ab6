// Stand-in for the Pangle/GroMore ad SDK (com.bytedance.sdk.openadsdk): no network; every load with a code id is filled with a blank placeholder ad.
package com.bytedance.sdk.openadsdk.mediation.manager;

public class MediationNativeManager {

    // the stand-in's feed ads are all express (template) ads
    public boolean isExpress() {
        return true;
    }
}
