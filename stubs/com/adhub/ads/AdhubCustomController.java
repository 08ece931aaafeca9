/*
 * Stand-in for the AdHub ad SDK's AdhubCustomController (ads are not rebuilt): the app's answers to
 * which device data the SDK may read.
 */
package com.adhub.ads;

public interface AdhubCustomController {
    boolean isCanUseGaid();

    boolean isCanUseLocation();

    boolean isCanUseOaid();

    boolean isCanUsePhoneState();

    boolean isCanUseWifiState();
}
