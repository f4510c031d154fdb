/*
 * Single-line, centered text tab that reacts to the navigator's callbacks. Selection and
 * deselection set the final text color and forward the event to an optional listener. onEnter and
 * onLeave blend color and scale by their progress value. Scale changes only in enter and leave, so
 * a title reaches full size only through onEnter. Both colors default to 0 until their setters are
 * called.
 */
package com.hs.zhhs.common.widget.indicator.buildins.commonnavigator.titles;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.hs.zhhs.common.widget.indicator.buildins.UIUtil;
import com.hs.zhhs.common.widget.indicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.hs.zhhs.common.widget.indicator.buildins.commonnavigator.interfaces.OnItemListener;

/**
 * 文字页签：选中时为 selectedColor、原大小，未选中时为 normalColor、缩到 minScale，翻页过程中渐变
 */
public class ScaleTransitionPagerTitleView extends TextView implements IPagerTitleView {

    /**
     * Static, so one evaluator serves every title.
     */
    private static final ArgbEvaluator EVALUATOR = new ArgbEvaluator();
    private int mNormalColor;
    private int mSelectedColor;
    /**
     * Scale of a fully deselected title; a value of 1.0 turns the shrink off.
     */
    private float mMinScale = 0.75f;
    private OnItemListener mOnItemListener;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context, null);
        setGravity(Gravity.CENTER);
        // 10dp of horizontal padding on each side, converted to pixels.
        int padding = UIUtil.dip2px(context, 10);
        setPadding(padding, 0, padding, 0);
        setSingleLine();
    }

    @Override
    public void onSelected(int index, int totalCount) {
        // Only the color is set here; scale is left to onEnter and onLeave.
        setTextColor(mSelectedColor);
        if (mOnItemListener != null) {
            mOnItemListener.onSelected(index, totalCount);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(mNormalColor);
        if (mOnItemListener != null) {
            mOnItemListener.onDeselected(index, totalCount);
        }
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent) {
        setTextColor((Integer) EVALUATOR.evaluate(leavePercent, mSelectedColor, mNormalColor));
        // Falls linearly from 1.0 to mMinScale: with 0.75 and leavePercent 0.5 the scale is 0.875.
        setScale(1.0f + (mMinScale - 1.0f) * leavePercent);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent) {
        setTextColor((Integer) EVALUATOR.evaluate(enterPercent, mNormalColor, mSelectedColor));
        // Mirror of onLeave: the scale is 0.75 at enterPercent 0 and 1.0 at enterPercent 1.
        setScale(mMinScale + (1.0f - mMinScale) * enterPercent);
    }

    /**
     * Scales both axes equally around the view's pivot.
     */
    private void setScale(float scale) {
        setScaleX(scale);
        setScaleY(scale);
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
    }

    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
    }

    public void setMinScale(float minScale) {
        mMinScale = minScale;
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        mOnItemListener = onItemListener;
    }
}
