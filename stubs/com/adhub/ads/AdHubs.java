/*
 * Stand-in for the AdHub ad SDK's entry point AdHubs (ads are not rebuilt). There is no network to
 * start: init logs which device data the app allows the SDK to read.
 */
package com.adhub.ads;

import android.content.Context;
import android.util.Log;

public final class AdHubs {

    private AdHubs() {
    }

    public static void init(Context context, String appId, AdhubCustomController controller) {
        Log.i("AdHubs", "ad network stand-in started for " + appId + ", location allowed: "
                + controller.isCanUseLocation());
    }
}
