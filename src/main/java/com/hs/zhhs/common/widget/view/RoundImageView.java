/*
 * Clips its image to either a rounded rectangle or a circle, optionally tints it with a cover
 * color, and strokes a border along the edge. onSizeChanged builds two paths from the padded box:
 * a clip path, and a border path inset by half the border width. onDraw draws the image and the
 * cover inside the clip, then restores the canvas and strokes the border path on top without
 * clipping. The constructor reads the styled attributes once, and the shape choice is fixed from
 * then on.
 */
package com.hs.zhhs.common.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.hs.zhhs.R;

/**
 * 圆角或圆形图片。属性：shape（0 圆角矩形，默认；1 圆形）、round_radius（圆角半径）、
 * border_width / border_color（描边）、cover_color（盖在图片上的一层颜色，默认透明）。
 */
public class RoundImageView extends AppCompatImageView {

    /**
     * Values of the shape attribute; any value other than SHAPE_CIRCLE is drawn as a rounded
     * rectangle.
     */
    public static final int SHAPE_ROUND_RECT = 0;
    public static final int SHAPE_CIRCLE = 1;

    private int mShape;
    private float mRoundRadius;
    private int mBorderWidth;
    private int mBorderColor;
    private int mCoverColor;

    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCoverPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mClipPath = new Path();
    private final Path mBorderPath = new Path();

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView, defStyleAttr, 0);
        // Defaults give a plain rectangle with no border or cover: radius 0, width 0, transparent
        // colors.
        mShape = a.getInt(R.styleable.RoundImageView_shape, SHAPE_ROUND_RECT);
        mRoundRadius = a.getDimension(R.styleable.RoundImageView_round_radius, 0);
        mBorderWidth = a.getDimensionPixelSize(R.styleable.RoundImageView_border_width, 0);
        mBorderColor = a.getColor(R.styleable.RoundImageView_border_color, Color.TRANSPARENT);
        mCoverColor = a.getColor(R.styleable.RoundImageView_cover_color, Color.TRANSPARENT);
        a.recycle();

        mBorderPaint.setStyle(Paint.Style.STROKE);
        mCoverPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The padded content box; all geometry is derived from it.
        RectF rect = new RectF(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
        // 描边沿外框内侧画，画笔中线内缩半个描边宽度
        float inset = mBorderWidth / 2.0f;
        RectF borderRect = new RectF(rect.left + inset, rect.top + inset, rect.right - inset, rect.bottom - inset);

        mClipPath.reset();
        mBorderPath.reset();
        if (mShape == SHAPE_CIRCLE) {
            // Worked example: a 100x60 box gives radius 30; with a 4 px border the ring's center
            // line is at 28, so the stroke spans 26 to 30, inside the clip.
            float radius = Math.min(rect.width(), rect.height()) / 2.0f;
            mClipPath.addCircle(rect.centerX(), rect.centerY(), radius, Path.Direction.CW);
            // The circle border is built from the radius rather than from borderRect; clamping to
            // 0 guards borders wider than the radius.
            mBorderPath.addCircle(rect.centerX(), rect.centerY(), Math.max(radius - inset, 0), Path.Direction.CW);
        } else {
            // The clip keeps the full corner radius, while the border path's corners shrink by the
            // inset so the stroke follows the clip's outline.
            mClipPath.addRoundRect(rect, mRoundRadius, mRoundRadius, Path.Direction.CW);
            // For example, a radius of 10 with a 4 px border gives border corners of 8 on a
            // rectangle inset 2 px on every side.
            float borderRadius = Math.max(mRoundRadius - inset, 0);
            mBorderPath.addRoundRect(borderRect, borderRadius, borderRadius, Path.Direction.CW);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int saveCount = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        // The cover fills the clip path while the clip is still active, so it tints only the
        // visible image shape.
        if (mCoverColor != Color.TRANSPARENT) {
            mCoverPaint.setColor(mCoverColor);
            canvas.drawPath(mClipPath, mCoverPaint);
        }
        canvas.restoreToCount(saveCount);
        // The border is stroked after restore, so it is not clipped, and it is skipped entirely at
        // width 0.
        if (mBorderWidth > 0) {
            mBorderPaint.setColor(mBorderColor);
            mBorderPaint.setStrokeWidth(mBorderWidth);
            canvas.drawPath(mBorderPath, mBorderPaint);
        }
    }
}
