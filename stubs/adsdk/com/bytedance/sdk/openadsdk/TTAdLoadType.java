// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk): how a load is meant, shown at once or kept for later.
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    LOAD,
    PRELOAD
}
