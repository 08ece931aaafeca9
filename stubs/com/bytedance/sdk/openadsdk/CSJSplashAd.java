/*
 * Stand-in for the ad network SDK's CSJSplashAd (ads are not rebuilt): a loaded splash placeholder.
 * Once it is rendered and shown in a container it reports show, then close after DISPLAY_MILLIS,
 * each posted to the main looper. The listener is read when a callback runs, because the app
 * attaches it only on render success.
 */
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class CSJSplashAd {
    static final int DISPLAY_MILLIS = 2000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final View view;
    private SplashAdListener listener;
    private boolean rendered;
    private boolean shown;
    private boolean displaying;

    CSJSplashAd(View view) {
        this.view = view;
    }

    public void showSplashView(ViewGroup container) {
        container.addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        shown = true;
        display();
    }

    void rendered() {
        rendered = true;
        display();
    }

    private void display() {
        if (!rendered || !shown || displaying) {
            return;
        }
        displaying = true;
        handler.post(() -> {
            if (listener != null) {
                listener.onSplashAdShow(this);
            }
        });
        handler.postDelayed(() -> {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            if (listener != null) {
                // closeType 1: the display time ran out (the placeholder has no skip button).
                listener.onSplashAdClose(this, 1);
            }
        }, DISPLAY_MILLIS);
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    /** The placeholder opens nothing when tapped; 4 would mean a download ad. */
    public int getInteractionType() {
        return 0;
    }

    /** The placeholder downloads nothing, so the listener is never called. */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public View getSplashView() {
        return view;
    }

    /** The placeholder has no skip button. */
    public void hideSkipButton() {
    }

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        /**
         * Nothing in this stub calls onSplashAdClick, whereas the SDK calls it when the user taps
         * the splash.
         */
        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }
}
