/*
 * Draws its image clipped to a centered circle, optionally with a filled disk behind it and a ring
 * stroke around it. The constructor reads the four styled attributes and forces CENTER_CROP.
 * onSizeChanged derives the center, both radii and the clip path from the padded content box.
 * onDraw then paints the background disk, the clipped image drawn by the superclass, and finally
 * the ring, so the ring always sits on top of the image.
 */
package com.hs.zhhs.common.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.hs.zhhs.R;

/**
 * 圆形图片（头像）。图片按 CENTER_CROP 铺满后裁成圆形，可加描边和圆内底色。
 * 属性：civ_border_width、civ_border_color、civ_border_overlay（描边是否压在图片上，默认否，
 * 图片圆缩小一个描边宽度）、civ_circle_background_color（图片透明处露出的底色）。
 */
public class CircleImageView extends AppCompatImageView {

    private int mBorderWidth;
    private int mBorderColor;
    private boolean mBorderOverlay;
    private int mCircleBackgroundColor;

    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mClipPath = new Path();
    private float mCenterX;
    private float mCenterY;
    /**
     * Radius of the circle the image and background are confined to; it shrinks by the full border
     * width unless the border overlays the image.
     */
    private float mImageRadius;
    /**
     * Radius of the stroke's center line, half a border width inside the outer edge, so the whole
     * stroke stays within the content box.
     */
    private float mBorderRadius;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read once here; mBorderWidth and mBorderOverlay feed the geometry
        // computed in onSizeChanged.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyleAttr, 0);
        mBorderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_civ_border_width, 0);
        mBorderColor = a.getColor(R.styleable.CircleImageView_civ_border_color, Color.BLACK);
        mBorderOverlay = a.getBoolean(R.styleable.CircleImageView_civ_border_overlay, false);
        mCircleBackgroundColor = a.getColor(R.styleable.CircleImageView_civ_circle_background_color, Color.TRANSPARENT);
        a.recycle();

        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBackgroundPaint.setStyle(Paint.Style.FILL);
        // CENTER_CROP fills the square around the circle, so the clip leaves no empty corners
        // inside it.
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int contentWidth = w - getPaddingLeft() - getPaddingRight();
        int contentHeight = h - getPaddingTop() - getPaddingBottom();
        // Worked example: a 100x80 box with no padding and a 4 px border gives radius 40; the
        // ring's center line is at 38, so the stroke spans 36 to 40, and the image radius is 36,
        // or 40 with overlay.
        float radius = Math.min(contentWidth, contentHeight) / 2.0f;
        mCenterX = getPaddingLeft() + contentWidth / 2.0f;
        mCenterY = getPaddingTop() + contentHeight / 2.0f;
        // 描边画在最外圈，画笔居中于描边宽度的中线
        mBorderRadius = radius - mBorderWidth / 2.0f;
        mImageRadius = mBorderOverlay ? radius : radius - mBorderWidth;

        mClipPath.reset();
        // Clamping to 0 keeps the clip valid when the border is wider than the radius; the image
        // then draws nothing.
        mClipPath.addCircle(mCenterX, mCenterY, Math.max(mImageRadius, 0), Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The disk uses the same radius as the clip, so it shows only where the image is
        // transparent or does not reach.
        if (mCircleBackgroundColor != Color.TRANSPARENT) {
            mBackgroundPaint.setColor(mCircleBackgroundColor);
            canvas.drawCircle(mCenterX, mCenterY, mImageRadius, mBackgroundPaint);
        }
        // The clip applies only to the superclass draw; restoring before the ring keeps the ring
        // from being clipped.
        int saveCount = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
        if (mBorderWidth > 0) {
            mBorderPaint.setColor(mBorderColor);
            mBorderPaint.setStrokeWidth(mBorderWidth);
            canvas.drawCircle(mCenterX, mCenterY, mBorderRadius, mBorderPaint);
        }
    }
}
