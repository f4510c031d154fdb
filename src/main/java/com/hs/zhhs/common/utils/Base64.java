/*
 * Turns an image into Base64 text: encodeBase64Photo decodes a file into a Bitmap and passes it to
 * encodeBase64ByBitmap, which compresses it to JPEG in memory and encodes those bytes.
 */
package com.hs.zhhs.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * 图片与 Base64 的转换
 */
public class Base64 {

    /**
     * 图片按 JPEG（质量 100）压缩后转成不换行的 Base64 字符串，不带 "data:image/jpeg;base64," 前缀
     */
    public static String encodeBase64ByBitmap(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return android.util.Base64.encodeToString(out.toByteArray(), android.util.Base64.NO_WRAP);
    }

    /**
     * 图片文件按 encodeBase64ByBitmap 转成 Base64；文件不是能读的图片时抛出 IllegalArgumentException
     */
    public static String encodeBase64Photo(String path) {
        // decodeFile loads the full-size bitmap with no sampling, so a large photo takes memory in
        // proportion to its pixel count.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            throw new IllegalArgumentException("不能读取图片: " + path);
        }
        return encodeBase64ByBitmap(bitmap);
    }
}
