/*
 * Shows "跳过 Ns" and counts down from 5 seconds. startCountDown resets the count and posts the tick
 * Runnable one second later. Each tick lowers the count and either reposts itself or, at zero,
 * calls onEnd and stops. Detaching the view cancels any pending tick and calls onPause only while
 * seconds remain. The listener is optional and is read at each callback.
 */
package com.welravia.e_water.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 开屏广告的跳过倒计时按钮：显示“跳过 Ns”，每秒减一，到 0 时回调 onEnd；离开窗口时停止并回调 onPause
 */
public class CountdownView extends TextView {

    private static final int SECONDS = 5;
    private int left;
    private CountdownListener countdownListener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            left--;
            // Trace: start shows 5; after 1 s it shows 4; after 5 s left reaches 0, onEnd fires
            // and nothing is reposted.
            if (left <= 0) {
                if (countdownListener != null) {
                    countdownListener.onEnd();
                }
                return;
            }
            setText("跳过 " + left + "s");
            postDelayed(this, 1000);
        }
    };

    public CountdownView(Context context) {
        super(context);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(2 * padding, padding, 2 * padding, padding);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(0x99000000);
    }

    public void startCountDown() {
        // Cancels a pending tick first, so a restart never leaves two ticks counting twice per
        // second.
        removeCallbacks(tick);
        left = SECONDS;
        setText("跳过 " + left + "s");
        postDelayed(tick, 1000);
        if (countdownListener != null) {
            countdownListener.onStart();
        }
    }

    public void setCountdownListener(CountdownListener countdownListener) {
        this.countdownListener = countdownListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(tick);
        // left is 0 after onEnd and before any start, so detaching then reports no pause.
        if (countdownListener != null && left > 0) {
            countdownListener.onPause();
        }
    }

    public interface CountdownListener {
        void onStart();

        void onPause();

        void onEnd();
    }
}
