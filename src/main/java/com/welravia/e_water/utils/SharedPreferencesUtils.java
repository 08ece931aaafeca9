/*
 * Saves one object per class in the "object_sp" preferences file.
 */
package com.welravia.e_water.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * 以类名为键，把对象存为 JSON（如登录后的 TokenBean）
 */
public class SharedPreferencesUtils {

    private static final String FILE_NAME = "object_sp";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void save(Context context, Object object) {
        // The key is the runtime class's full name. Moving or renaming the class orphans stored
        // data, and a saved subclass is not found by load with its parent class. apply updates
        // memory at once and writes to disk later.
        getSp(context).edit().putString(object.getClass().getName(), new Gson().toJson(object)).apply();
    }

    /**
     * 未保存过该类的对象时返回 null
     */
    public static <T> T load(Context context, Class<T> clazz) {
        String json = getSp(context).getString(clazz.getName(), null);
        return json == null ? null : new Gson().fromJson(json, clazz);
    }

    public static void remove(Context context, Class<?> clazz) {
        getSp(context).edit().remove(clazz.getName()).apply();
    }
}
