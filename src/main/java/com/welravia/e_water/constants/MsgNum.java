/*
 * String keys for stored values; AC_USERINFO is the ACache key under which HomeFragment stores the
 * loaded user record.
 */
package com.welravia.e_water.constants;

public class MsgNum {
    // token
    public static final String AC_TOKEN="AC_TOKEN";
    // 获取验证码按钮不可点击
    public static final String AC_VCODE_UNCLICK="AC_VCODE_UNCLICK";
    // 用户信息
    public static final String AC_USERINFO="AC_USERINFO";
    // 是否是游客
    public static final String AC_ISGUEST="AC_ISGUEST";
}
