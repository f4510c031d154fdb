/*
 * Draws one rounded bar along the bottom edge of this view and slides it between tab titles as the
 * pages swipe. The owner first hands over the title bounds through onPositionDataProvide. Each
 * onPageScrolled then interpolates the bar's left and right edges between the current and next
 * title, using the mode to pick which edges to follow, and may blend the paint color. onDraw only
 * paints the stored rectangle. Until bounds arrive, scroll callbacks are ignored and the bar stays
 * an empty rectangle.
 */
package com.hs.zhhs.common.widget.indicator.buildins.commonnavigator.indicators;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.hs.zhhs.common.widget.indicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.hs.zhhs.common.widget.indicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 页签下的直线指示器，随翻页从当前页签移到下一个页签
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_MATCH_EDGE = 0;   // 与页签同宽
    public static final int MODE_WRAP_CONTENT = 1; // 与文字同宽
    public static final int MODE_EXACTLY = 2;      // 宽度为 lineWidth，居中

    /**
     * One of the MODE_ constants. left() and right() test only the other two, so any other value
     * falls back to the full title width, like MODE_MATCH_EDGE.
     */
    private int mMode;
    /**
     * The left and right edges use separate curves, so one edge can lead the other and stretch the
     * bar mid-swipe; both curves are linear by default.
     */
    private Interpolator mStartInterpolator = new LinearInterpolator();
    private Interpolator mEndInterpolator = new LinearInterpolator();
    /**
     * Height in pixels; the bar fills the bottom mLineHeight pixels of this view.
     */
    private float mLineHeight;
    /**
     * Read only in MODE_EXACTLY.
     */
    private float mLineWidth;
    private float mRoundRadius;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<PositionData> mPositionDataList = new ArrayList<>();
    /**
     * Colors cycled by page index; while this is null the paint color is never touched.
     */
    private List<Integer> mColors;
    /**
     * Reused on every scroll instead of allocating a new one; onDraw paints whatever was last
     * computed here.
     */
    private final RectF mLineRect = new RectF();

    public LinePagerIndicator(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(mLineRect, mRoundRadius, mRoundRadius, mPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Without title bounds there is nothing to interpolate between.
        if (mPositionDataList.isEmpty()) {
            return;
        }
        if (mColors != null && mColors.size() > 0) {
            // Colors wrap by page: with three colors, page 4 uses index 1 and page 5 uses index 2,
            // and the paint blends from the first toward the second by positionOffset.
            int currentColor = mColors.get(Math.abs(position) % mColors.size());
            int nextColor = mColors.get(Math.abs(position + 1) % mColors.size());
            mPaint.setColor((Integer) new ArgbEvaluator().evaluate(positionOffset, currentColor, nextColor));
        }
        // Clamping to the last index keeps the final page from reading past the list; on that page
        // current and next are the same title, so the bar stays put.
        int last = mPositionDataList.size() - 1;
        PositionData current = mPositionDataList.get(Math.min(position, last));
        PositionData next = mPositionDataList.get(Math.min(position + 1, last));
        float leftX = left(current);
        float nextLeftX = left(next);
        float rightX = right(current);
        float nextRightX = right(next);
        // Example: current left 0, next left 200 and offset 0.25 with a linear curve give a left
        // edge of 50.
        mLineRect.left = leftX + (nextLeftX - leftX) * mStartInterpolator.getInterpolation(positionOffset);
        mLineRect.right = rightX + (nextRightX - rightX) * mEndInterpolator.getInterpolation(positionOffset);
        // Top and bottom are recomputed on every call from the current view height.
        mLineRect.top = getHeight() - mLineHeight;
        mLineRect.bottom = getHeight();
        invalidate();
    }

    private float left(PositionData data) {
        if (mMode == MODE_WRAP_CONTENT) {
            return data.mContentLeft;
        } else if (mMode == MODE_EXACTLY) {
            // A title spanning 100..300 with lineWidth 40 gives a bar from 180 to 220 in
            // MODE_EXACTLY.
            return data.horizontalCenter() - mLineWidth / 2;
        }
        return data.mLeft;
    }

    private float right(PositionData data) {
        if (mMode == MODE_WRAP_CONTENT) {
            return data.mContentRight;
        } else if (mMode == MODE_EXACTLY) {
            return data.horizontalCenter() + mLineWidth / 2;
        }
        return data.mRight;
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        // The list is kept by reference, not copied, and the bar only moves on the next
        // onPageScrolled.
        mPositionDataList = dataList;
    }

    /**
     * The setters only store values; a change shows after the next onPageScrolled recomputes the
     * rectangle.
     */
    public void setMode(int mode) {
        mMode = mode;
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
    }

    public void setStartInterpolator(Interpolator startInterpolator) {
        mStartInterpolator = startInterpolator;
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
        mEndInterpolator = endInterpolator;
    }

    public void setColors(Integer... colors) {
        // Arrays.asList wraps the varargs array as a fixed-size list. Passing no colors gives an
        // empty list, which onPageScrolled treats like null.
        mColors = Arrays.asList(colors);
    }
}
