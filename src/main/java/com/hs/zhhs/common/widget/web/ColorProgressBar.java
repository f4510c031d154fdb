/*
 * A plain View that fills a bar from its left edge in the app's main tone color, as wide as the
 * current percentage of its own width. setProgress stores the value and requests a redraw that
 * onDraw turns into a rectangle.
 */
package com.hs.zhhs.common.widget.web;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.hs.zhhs.R;

/**
 * 横向进度条，从左边画出 progress% 宽度的主色条（网页加载进度、下载进度）。
 */
public class ColorProgressBar extends View {

    private static final int MAX_PROGRESS = 100;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mProgress = 0;

    public ColorProgressBar(Context context) {
        this(context, null);
    }

    public ColorProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(ContextCompat.getColor(context, R.color.color_main_tone));
    }

    /**
     * progress 取 0 到 100。用 postInvalidate 重画，所以下载回调的线程也可以调用。
     */
    public void setProgress(int progress) {
        // The value is stored as given; onDraw scales it, so it is not limited to the 0 to 100
        // range here.
        mProgress = progress;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Worked example: a width of 300 at progress 40 gives 300 * 40 / 100 = 120 px filled.
        float right = getWidth() * mProgress / (float) MAX_PROGRESS;
        canvas.drawRect(0, 0, right, getHeight(), mPaint);
    }
}
