/*
 * Stand-in for the ad network SDK's TTAdDislike (ads are not rebuilt): only the callback type that
 * a banner's dislike menu reports to. The placeholder banner has no dislike menu.
 */
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onSelected(int position, String value, boolean enforce);

        void onCancel();

        void onShow();
    }
}
