/*
 * showText needs no activity because it uses the application context. Like any Toast, calls must
 * come from a thread with a Looper.
 */
package com.welravia.e_water.utils;

import android.content.Context;
import android.widget.Toast;

import com.welravia.e_water.DemoApplication;

/**
 * 短提示
 */
public class ToastUtil {

    public static void showText(String text) {
        showToast(DemoApplication.getAppContext(), text);
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
