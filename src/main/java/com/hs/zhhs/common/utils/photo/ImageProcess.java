package com.hs.zhhs.common.utils.photo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * 上传前的图片处理
 */
public class ImageProcess {

    //长边、短边的最大像素
    private static final int MAX_LONG_SIDE = 800;
    private static final int MAX_SHORT_SIDE = 480;
    //压缩后的最大体积（KB）
    private static final int MAX_KB = 100;

    /**
     * 压缩图片：先按比例缩到 800x480 以内，再降低 JPEG 质量直到不超过 100KB。
     * The result is decoded from the JPEG bytes, so it is a new bitmap even when no scaling was
     * needed; quality stops at 10 even if the picture is still larger.
     */
    public static Bitmap getImage(Bitmap image) {
        int width = image.getWidth();
        int height = image.getHeight();
        float scale = Math.min((float) MAX_LONG_SIDE / Math.max(width, height),
                (float) MAX_SHORT_SIDE / Math.min(width, height));
        if (scale < 1) {
            image = Bitmap.createScaledBitmap(image, Math.round(width * scale), Math.round(height * scale), true);
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        while (baos.size() / 1024 > MAX_KB && quality > 10) {
            baos.reset();
            quality -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        byte[] bytes = baos.toByteArray();
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
