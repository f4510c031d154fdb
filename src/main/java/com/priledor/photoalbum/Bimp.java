/*
 * Keeps static lists shared across the image-picking screens. revitionImageSize decodes one file
 * at reduced size and can rotate it. It then appends the bitmap to bmp and its Base64 to
 * base64Arr, so the two lists stay aligned by index. Nothing in this class clears them.
 */
package com.priledor.photoalbum;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import androidx.exifinterface.media.ExifInterface;

import com.hs.zhhs.common.utils.Base64;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 选图的共享状态：drr 为选中图片的路径，bmp 为读入的（缩小后的）图片，base64Arr 为它们 JPEG 的 Base64；
 * max 为已处理的张数，imgMaxSize 为最多可选的张数。各页面开始选图前自己清空。
 */
public class Bimp {
    public static int max = 0;
    public static int imgMaxSize = 9;
    public static List<String> drr = new ArrayList<String>();
    public static List<Bitmap> bmp = new ArrayList<Bitmap>();
    public static List<String> base64Arr = new ArrayList<String>();

    /**
     * 读入图片，长边超过 1024 像素时按 2 的倍数缩小；fromCamera 为 true（相机拍的照片）时按 EXIF 的方向转正。
     * 读入的图片加到 bmp，它的 Base64 加到 base64Arr，并返回它。
     */
    public static Bitmap revitionImageSize(String path, boolean fromCamera) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size, so no pixel memory is used before the sample size is
        // known.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample until the long side fits in 1024, for example 4000 px needs 4 (4000 /
        // 4 = 1000).
        while (Math.max(options.outWidth, options.outHeight) / sample > 1024) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("不能读取图片: " + path);
        }
        if (fromCamera) {
            int degrees = new ExifInterface(path).getRotationDegrees();
            if (degrees != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degrees);
                // createBitmap with the matrix returns a rotated bitmap, and width and height swap
                // for 90 or 270 degrees.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
        }
        bmp.add(bitmap);
        base64Arr.add(Base64.encodeBase64ByBitmap(bitmap));
        return bitmap;
    }
}
