/*
 * Tries the external cache directory first. It falls back to the internal one when
 * getExternalCacheDir returns null because external storage is unavailable. mkdirs creates the
 * directory when it is missing and does nothing when it exists.
 */
package com.welravia.e_water.picture;

import android.content.Context;

import java.io.File;

/**
 * 图片文件目录
 */
public class PictureFileUtils {

    /**
     * 应用的缓存目录（优先外部存储），用于存放裁剪结果
     */
    public static String getDiskCacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        dir.mkdirs();
        return dir.getPath();
    }
}
