/*
 * Builds a dialog with no title around a given view and pins its window to the bottom edge at full
 * screen width.
 */
package com.welravia.e_water.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * 底部弹窗：显示传入的视图，占满屏幕宽度；cancelable 为 true 时返回键和点击外部可关闭
 */
public class ButtomDialogView extends Dialog {

    public ButtomDialogView(Context context, View view, boolean cancelable) {
        super(context);
        // Android requires window features to be requested before content is set, so this must
        // stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Overrides the theme's window width so the sheet spans the screen; its height follows the
        // content.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
