/*
 * Both methods forward to TTAdSdk and keep no state of their own; get asks the SDK each time
 * instead of caching the manager.
 */
package com.welravia.e_water.config;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Holds the ad SDK for the screens that load ads. init starts the SDK once the user has agreed to
 * the terms; get hands out its ad manager.
 */
public class TTAdManagerHolder {

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context) {
        TTAdSdk.init(context);
    }
}
