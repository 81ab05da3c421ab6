// Stand-in for the Pangle/GroMore ad SDK (com.bytedance.sdk.openadsdk): no network; every load with a code id is filled with a blank placeholder ad.
package com.bytedance.sdk.openadsdk.mediation.manager;

// releases what an ad still holds; the placeholders hold nothing unless they override it
public class MediationBaseManager {

    public void destroy() {
    }
}
