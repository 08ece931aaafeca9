/*
 * Takes whole-number progress: setProgress(int) widens it to float and calls the float overload,
 * which clamps and redraws.
 */
package com.welravia.e_water.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 充值页的会员等级进度条，进度取整数
 */
public class MyProgressParamView extends MyProgressView {

    public MyProgressParamView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress) {
        setProgress((float) progress);
    }
}
