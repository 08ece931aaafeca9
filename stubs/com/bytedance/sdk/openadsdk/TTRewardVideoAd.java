/*
 * Stand-in for the ad network SDK's TTRewardVideoAd (ads are not rebuilt): a loaded reward video
 * placeholder. Shown, it covers the activity and reports show, then after VIDEO_MILLIS video
 * complete and reward verified (true), and CLOSE_MILLIS later close (the viewer closes the finished
 * video), each posted to the main looper. Nothing is paid.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class TTRewardVideoAd {
    static final int VIDEO_MILLIS = 2000;
    static final int CLOSE_MILLIS = 500;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final View view;
    private final MediationManager mediationManager = new MediationManager();
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(View view) {
        this.view = view;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The placeholder cannot be skipped, tapped or fail to play, so onSkippedVideo,
     * onAdVideoBarClick and onVideoError never come, as they can from the SDK's video.
     */
    public void showRewardVideoAd(Activity activity) {
        activity.addContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        handler.post(() -> listener.onAdShow());
        handler.postDelayed(() -> listener.onVideoComplete(), VIDEO_MILLIS);
        handler.postDelayed(() -> listener.onRewardVerify(true, 1, "", 0, ""), VIDEO_MILLIS);
        handler.postDelayed(() -> {
            removeView();
            listener.onAdClose();
        }, VIDEO_MILLIS + CLOSE_MILLIS);
    }

    private void removeView() {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public MediationManager getMediationManager() {
        return mediationManager;
    }

    public class MediationManager {
        /** Drops the callbacks still pending and takes the placeholder down. */
        public void destroy() {
            handler.removeCallbacksAndMessages(null);
            removeView();
        }
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName,
                            int errorCode, String errorMsg);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }
}
