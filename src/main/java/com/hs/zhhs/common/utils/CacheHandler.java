/*
 * Maps each kind of cached file to a named folder: the public getters call the private
 * getCacheDir(context, name), which creates the folder under context.getCacheDir() on demand,
 * while getUserSaveImageCacheDir prefers app-specific external pictures storage. deleteDirAndFile
 * empties such a folder recursively.
 */
package com.hs.zhhs.common.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 网页相关的缓存目录，都在应用的缓存目录下，清理应用缓存时一并清除
 */
public class CacheHandler {

    // 资讯详情页下载的图片和页面
    private static final String WEB_IMAGE_CACHE = "webImageCache";
    // 网页的应用缓存
    private static final String WEB_APP_CACHE = "webAppCache";
    // 旧版页面 ImageLoader 的图片缓存
    private static final String IMAGE_CACHE = "imageCache";
    // 旧版页面相机拍的照片
    private static final String CAMERA_CACHE = "cameraImage";

    public static File getImageCacheDir(Context context) {
        return getCacheDir(context, IMAGE_CACHE);
    }

    public static File getSaveWebImageCacheDir(Context context) {
        return getCacheDir(context, WEB_IMAGE_CACHE);
    }

    /**
     * 用户保存的图片：应用的图片目录（外部存储不可用时为缓存目录下的 userSaveImage）
     */
    public static File getUserSaveImageCacheDir(Context context) {
        // Returns null when external storage is not available, which selects the cache fallback.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            return getCacheDir(context, "userSaveImage");
        }
        dir.mkdirs();
        return dir;
    }

    /**
     * 启动页广告图（旧版 AdvertiseLoader 下载到这里）
     */
    public static File getSaveAdverCacheDir(Context context) {
        return getCacheDir(context, "advertise");
    }

    public static File getSaveWebAppCacheDir(Context context) {
        return getCacheDir(context, WEB_APP_CACHE);
    }

    /**
     * 应用的缓存目录
     */
    public static File getCacheDir(Context context) {
        return context.getCacheDir();
    }

    /**
     * 删除目录中的文件和子目录（目录本身保留），path 为文件时删除该文件
     */
    public static void deleteDirAndFile(String path) {
        File file = new File(path);
        // listFiles returns null for a plain file and also for a path that does not exist or
        // cannot be read, so all of those go to the single delete below.
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    // Children are emptied first because File.delete removes a directory only when
                    // it is empty.
                    deleteDirAndFile(f.getAbsolutePath());
                }
                f.delete();
            }
        } else {
            // For a missing path this delete does nothing and returns false.
            file.delete();
        }
    }

    /**
     * 相机拍照要写入的新文件（以当前时间命名）
     */
    public static File getCameraImgPath(Context context) {
        // Two calls within the same millisecond get the same name; the cameraImage folder is
        // created if missing.
        return new File(getCacheDir(context, CAMERA_CACHE), System.currentTimeMillis() + ".jpg");
    }

    /**
     * 目录不存在时先创建
     */
    private static File getCacheDir(Context context, String name) {
        File dir = new File(context.getCacheDir(), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
