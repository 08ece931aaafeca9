/*
 * Clips its children to a rounded outline whose radius is half the shorter side. That gives a
 * circle for a square view and a stadium shape otherwise. The outline is computed from the view's
 * current size each time it is asked for.
 */
package com.welravia.e_water.view;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

/**
 * 圆形容器：按较短边的一半为圆角裁剪子视图（头像）
 */
public class MyRoundLayout extends FrameLayout {

    public MyRoundLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(),
                        Math.min(view.getWidth(), view.getHeight()) / 2f);
            }
        });
        // Without this the outline only shapes the shadow and children are not clipped.
        setClipToOutline(true);
    }
}
