/*
 * Reads the display metrics of the given context's resources for screen sizes and dp/px
 * conversion.
 */
package com.welravia.e_water.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸与单位换算
 */
public class UIUtils {

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /**
     * 状态栏高度（px），取不到时为 0
     */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static float getScreenWidthDp(Context context) {
        float density = metrics(context).density;
        // Guards the division below against a zero density.
        if (density <= 0) {
            density = 1;
        }
        // 1080 px at density 3.0 returns 1080 / 3.0 + 0.5 = 360.5.
        return metrics(context).widthPixels / density + 0.5f;
    }

    public static int getScreenWidthInPx(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static float px2dip(Context context, float pxValue) {
        // No rounding here: 90 px at density 3.0 gives 30.0.
        return pxValue / metrics(context).density;
    }

    public static int dp2px(Context context, float dpValue) {
        // Adds 0.5 before truncating, so positive values round to the nearest whole pixel: 10 dp
        // at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dpValue * metrics(context).density + 0.5f);
    }
}
