/*
 * Stand-in for the ad network SDK's TTAdNative (ads are not rebuilt): the ad loader. Every load is
 * filled with a blank placeholder ad (a plain View of one solid colour), and every callback is
 * posted to the main looper, never delivered inside the call that asked.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import java.util.Collections;
import java.util.List;

public class TTAdNative {
    private static final String TAG = "TTAdNative";
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    TTAdNative(Context context) {
        this.context = context;
    }

    /** Load success, then render success; the ad shows once both happened and it has a container. */
    public void loadSplashAd(AdSlot adSlot, CSJSplashAdListener listener, int timeout) {
        // The timeout is ignored and the load never fails here, unlike the SDK, which reports a
        // failed load through onSplashLoadFail.
        Log.d(TAG, "splash placeholder for " + adSlot.getCodeId());
        CSJSplashAd ad = new CSJSplashAd(placeholder(0xFF1565C0));
        handler.post(() -> {
            listener.onSplashLoadSuccess(ad);
            handler.post(() -> {
                listener.onSplashRenderSuccess(ad);
                ad.rendered();
            });
        });
    }

    /**
     * Reward video and banner loads here never call onError, which the SDK uses to report a failed
     * load.
     */
    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        Log.d(TAG, "reward video placeholder for " + adSlot.getCodeId());
        TTRewardVideoAd ad = new TTRewardVideoAd(placeholder(0xFF6A1B9A));
        handler.post(() -> listener.onRewardVideoAdLoad(ad));
        handler.post(() -> listener.onRewardVideoCached(ad));
    }

    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        Log.d(TAG, "banner placeholder for " + adSlot.getCodeId());
        TTNativeExpressAd ad = new TTNativeExpressAd(placeholder(0xFFEF6C00),
                adSlot.getImgAcceptedWidth(), adSlot.getImgAcceptedHeight());
        handler.post(() -> listener.onNativeExpressAdLoad(Collections.singletonList(ad)));
    }

    private View placeholder(int color) {
        View view = new View(context);
        view.setBackgroundColor(color);
        return view;
    }

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess(CSJSplashAd ad);

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }
}
