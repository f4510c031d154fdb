package com.hs.zhhs.common.widget.face;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * 按相机预览的宽高比显示画面的 TextureView。
 * A TextureView stretches its buffer over its whole area. Once setAspectRatio gives the ratio of
 * the upright preview, the view keeps its own size and scales the picture about its centre so it
 * fills the view without distortion (centre crop); the parts that stick out are cut off.
 */
public class AutoFitTextureView extends TextureView {

    private int mRatioWidth = 0;
    private int mRatioHeight = 0;

    public AutoFitTextureView(Context context) {
        this(context, null);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 设置画面宽高比，只有比例有意义：(3, 4) 与 (480, 640) 相同
     */
    public void setAspectRatio(int width, int height) {
        mRatioWidth = width;
        mRatioHeight = height;
        updateTransform();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateTransform();
    }

    private void updateTransform() {
        int width = getWidth();
        int height = getHeight();
        if (mRatioWidth == 0 || mRatioHeight == 0 || width == 0 || height == 0) return;
        Matrix matrix = new Matrix();
        // 宽度占满时高度按比例放大，反之宽度放大
        if (width * mRatioHeight > height * mRatioWidth) {
            matrix.setScale(1f, (float) width * mRatioHeight / mRatioWidth / height, width / 2f, height / 2f);
        } else {
            matrix.setScale((float) height * mRatioWidth / mRatioHeight / width, 1f, width / 2f, height / 2f);
        }
        setTransform(matrix);
    }
}
