/*
 * Measures and clears Glide's image cache. clearImageAllCache empties the memory cache on the
 * calling thread, then clears the disk cache on a worker thread and waits for it to finish.
 * getCacheSize sums Glide's default disk cache folder under the app cache directory through the
 * recursive getFolderSize, then formats the total with getFormatSize. So a size read after
 * clearImageAllCache returns shows the cleared state.
 */
package com.hs.zhhs.common.utils.photo;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskCache;

import java.io.File;
import java.math.BigDecimal;

/**
 * Glide 图片缓存的大小与清理
 */
public class GlideCacheUtil {

    /**
     * 清除图片的内存缓存和磁盘缓存，需在主线程调用。磁盘缓存在子线程清除，这里等它清完再返回，
     * 所以随后取到的缓存大小已是清理后的。
     */
    public static void clearImageAllCache(Context context) {
        final Glide glide = Glide.get(context);
        glide.clearMemory();
        // Glide 只允许在子线程清除磁盘缓存
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                glide.clearDiskCache();
            }
        });
        thread.start();
        try {
            // Blocks the caller until the disk clear ends; without it a size read right after
            // could still count the old files.
            thread.join();
        } catch (InterruptedException e) {
            // Restores the interrupt flag for the caller; the disk clear may still be running when
            // this returns.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Glide 磁盘缓存目录的大小，格式如 "0.0Byte"、"12.35KB"、"3.20MB"
     */
    public static String getCacheSize(Context context) {
        File cacheDir = new File(context.getCacheDir(), DiskCache.Factory.DEFAULT_DISK_CACHE_DIR);
        return getFormatSize(getFolderSize(cacheDir));
    }

    /**
     * 目录下所有文件的字节数之和，目录不存在时为 0
     */
    public static long getFolderSize(File file) {
        long size = 0;
        File[] files = file.listFiles();
        // listFiles gives null for a missing path or a plain file, so a missing cache folder
        // counts as 0 bytes.
        if (files == null) {
            return size;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                size += getFolderSize(f);
            } else {
                size += f.length();
            }
        }
        return size;
    }

    /**
     * 字节数转成带单位的文字，KB 起保留两位小数
     */
    public static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            // Below 1024 bytes the raw double is printed, e.g. 500 gives "500.0Byte".
            return size + "Byte";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // For example, 12646 bytes gives 12.349609375 KB, which rounds half up to "12.35KB".
            return new BigDecimal(Double.toString(kiloByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(Double.toString(megaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        return new BigDecimal(Double.toString(gigaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }
}
