/*
 * Dialog with no title around a given view, left at the theme's centered position and size.
 * requestWindowFeature stays before setContentView, as Android requires.
 */
package com.welravia.e_water.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * 居中弹窗：显示传入的视图；cancelable 为 false 时只能由页面里的按钮关闭
 */
public class CenterDialogView extends Dialog {

    public CenterDialogView(Context context, View view, boolean cancelable) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
    }
}
