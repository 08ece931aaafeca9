/*
 * Stand-in for the ad network SDK's entry point TTAdSdk (ads are not rebuilt). There is no network
 * to start: init only logs; getAdManager hands out the one ad manager.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public final class TTAdSdk {
    private static final TTAdManager AD_MANAGER = new TTAdManager();

    private TTAdSdk() {
    }

    public static void init(Context context) {
        Log.i("TTAdSdk", "ad network stand-in started for " + context.getPackageName());
    }

    public static TTAdManager getAdManager() {
        return AD_MANAGER;
    }
}
