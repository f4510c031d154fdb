/*
 * The mask path is rebuilt on each size change as a circle with inverse fill, and onDraw paints
 * that path and then a ring stroked just inside the circle's edge.
 */
package com.hs.zhhs.common.widget.face;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.hs.zhhs.R;

/**
 * 人脸取景框：盖在相机预览上，只露出中间的圆形区域。
 * Everything outside the largest circle that fits the view is painted with the page colour, and
 * the circle gets a ring in the main tone. Children, if any, are drawn on top of the mask.
 */
public class CustomLayout extends FrameLayout {

    private final Paint mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mMaskPath = new Path();

    public CustomLayout(Context context) {
        this(context, null);
    }

    public CustomLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // FrameLayout skips onDraw by default; without this the mask and ring would never appear.
        setWillNotDraw(false);
        mMaskPaint.setColor(ContextCompat.getColor(context, R.color.color_white));
        mRingPaint.setColor(ContextCompat.getColor(context, R.color.color_main_tone));
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        // 反向填充：圆外涂色，圆内透明
        mMaskPath.setFillType(Path.FillType.INVERSE_WINDING);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mMaskPath.reset();
        // For a 300x400 view the circle is centred at (150, 200) with radius 150.
        mMaskPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(mMaskPath, mMaskPaint);
        // Half the stroke is subtracted so the ring stays inside: with width 300 and a 4 px stroke
        // the radius is 148, and the stroke's outer edge reaches 150.
        float radius = (Math.min(getWidth(), getHeight()) - mRingPaint.getStrokeWidth()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, mRingPaint);
    }
}
