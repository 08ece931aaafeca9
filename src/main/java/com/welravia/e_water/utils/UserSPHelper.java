/*
 * Stores and reads simple values in the "user_sp" preferences file. The runtime class of the
 * value, or of the default, picks the typed setter or getter.
 */
package com.welravia.e_water.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用户设置（SharedPreferences）：按默认值的类型读写
 */
public class UserSPHelper {

    private static final String FILE_NAME = "user_sp";

    public static void setParam(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type, Double and null included, is saved as its String.valueOf text, so
            // null becomes "null".
            editor.putString(key, String.valueOf(value));
        }
        // apply commits to memory at once, so an immediate get sees the new value; the disk write
        // happens in the background.
        editor.apply();
    }

    /**
     * 返回与 defaultObject 同类型的值，未保存时返回 defaultObject
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // The default's type must match how the key was saved: reading an int key with a Long
        // default throws ClassCastException. DemoApplication reads "protocaltype" with the default
        // 0, so getInt is used.
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        }
        return sp.getString(key, (String) defaultObject);
    }
}
