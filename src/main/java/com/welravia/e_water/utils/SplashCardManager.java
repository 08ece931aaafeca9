/*
 * Eager singleton: INSTANCE is created when the class loads and getInstance always returns it.
 */
package com.welravia.e_water.utils;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

/**
 * The splash ad's floating card, shown inside the next screen after the splash closes. Ads are not
 * rebuilt, so the card never shows: init keeps nothing and canShowInnerActivityCard is false, which
 * lets WelcomeActivity route as usual.
 */
public class SplashCardManager {
    private static final SplashCardManager INSTANCE = new SplashCardManager();

    public static SplashCardManager getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, CSJSplashAd splashAd, View splashView, Callback callback) {
    }

    public boolean canShowInnerActivityCard() {
        return false;
    }

    /**
     * init ignores all four of its arguments, so the Callback passed in is dropped and neither
     * onStart nor onClose is ever called from here.
     */
    public interface Callback {
        void onStart();

        void onClose();
    }
}
