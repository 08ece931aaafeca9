/*
 * Stand-in for the ad network SDK's TTNativeExpressAd (ads are not rebuilt): a loaded banner
 * placeholder of the slot's image size. render() reports render success, posted to the main
 * looper. The placeholder has no dislike menu and reports no dislike events.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class TTNativeExpressAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final View view;
    private final int width;
    private final int height;
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(View view, int width, int height) {
        this.view = view;
        this.width = width;
        this.height = height;
        view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    public void uploadDislikeEvent(String event) {
    }

    public View getExpressAdView() {
        return view;
    }

    /**
     * Only onRenderSuccess is ever reported here; onAdShow and onAdClicked, which the SDK sends
     * when the banner shows and is tapped, never come.
     */
    public void render() {
        handler.post(() -> {
            if (listener != null) {
                listener.onRenderSuccess(view, width, height);
            }
        });
    }

    /** Drops the callbacks still pending and takes the placeholder down. */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
