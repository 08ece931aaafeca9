/*
 * Draws a pill-shaped bar: a grey rounded track across the full width, then an amber rounded fill
 * whose width is progress out of 1000. setProgress clamps its input and invalidates, so the next
 * onDraw uses the new value.
 */
package com.welravia.e_water.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 会员等级进度条：进度 0 到 1000，按比例画出已完成部分
 */
public class MyProgressView extends View {

    private static final float MAX = 1000f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress;

    public MyProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0, Math.min(progress, MAX));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        paint.setColor(0xFFE0E0E0);
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), radius, radius, paint);
        paint.setColor(0xFFFFA000);
        // Example: a width of 300 with progress 250 fills to x = 300 * 250 / 1000 = 75.
        canvas.drawRoundRect(0, 0, getWidth() * progress / MAX, getHeight(), radius, radius, paint);
    }
}
