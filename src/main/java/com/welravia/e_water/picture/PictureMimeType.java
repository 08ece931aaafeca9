/*
 * Derives a lowercase image suffix from a path.
 */
package com.welravia.e_water.picture;

/**
 * 图片类型
 */
public class PictureMimeType {

    /**
     * 路径的图片后缀，如 ".png"；路径没有后缀时为 ".jpg"
     */
    public static String getLastImgType(String path) {
        if (path != null) {
            int dot = path.lastIndexOf('.');
            // Comparing with the last '/' ignores dots in folder names: "/a.b/photo" gives ".jpg"
            // and "/x/p.PNG" gives ".png". With no dot and no slash the test is -1 > -1, which is
            // false.
            if (dot > path.lastIndexOf('/')) {
                return path.substring(dot).toLowerCase();
            }
        }
        return ".jpg";
    }
}
