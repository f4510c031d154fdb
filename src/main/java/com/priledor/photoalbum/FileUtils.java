/*
 * Names the cache subfolder used for copied images and empties it. getDir does not create the
 * folder, and deleteDir deletes only the folder's direct entries.
 */
package com.priledor.photoalbum;

import com.hs.zhhs.common.utils.Utils;

import java.io.File;

/**
 * 相册选图时的临时图片目录（应用缓存下的 formats）；deleteDir 在离开选图的页面时清空它。
 */
public class FileUtils {

    public static File getDir() {
        return new File(Utils.getContext().getCacheDir(), "formats");
    }

    public static void deleteDir() {
        File[] files = getDir().listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            file.delete();
        }
    }
}
