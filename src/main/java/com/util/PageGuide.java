/*
 * Keeps a horizontal row of indicator ImageViews. setParams rebuilds the children, and setSelect
 * paints the dot at the given index as selected and the rest as normal. setRes swaps the two
 * drawables and repaints, using mSelect to remember the last selection.
 */
package com.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pribebex.hsej.R;

/**
 * 轮播图下的页码指示：setParams 给出页数和每个指示点的宽高，setSelect 选中一页；
 * 选中与未选中的图片由 setRes 设置，默认为 bg_newphase_banner_pageguide_p / _n。
 */
public class PageGuide extends LinearLayout {
    private int mSelectRes = R.drawable.bg_newphase_banner_pageguide_p;
    private int mNormalRes = R.drawable.bg_newphase_banner_pageguide_n;
    private int mSelect;

    public PageGuide(Context context) {
        this(context, null);
    }

    public PageGuide(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setRes(int selectRes, int normalRes) {
        mSelectRes = selectRes;
        mNormalRes = normalRes;
        setSelect(mSelect);
    }

    /**
     * 重建 count 个指示点（宽 width、高 height 像素，间隔一个高度），选中第一页；只有一页时不显示
     */
    public void setParams(int count, int width, int height) {
        removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            dot.setScaleType(ImageView.ScaleType.FIT_XY);
            LayoutParams params = new LayoutParams(width, height);
            // Half the height as margin on each side gives a gap of one height between dots, for
            // example height 10 gives 5 plus 5.
            params.leftMargin = params.rightMargin = height / 2;
            addView(dot, params);
        }
        // A single page hides the row, but its dot is still created.
        setVisibility(count > 1 ? VISIBLE : GONE);
        setSelect(0);
    }

    /**
     * 选中第 index 页（循环轮播时传入的位置按页数取余）
     */
    public void setSelect(int index) {
        int count = getChildCount();
        // Before setParams there are no dots, so calls do nothing and mSelect keeps its old value.
        if (count == 0) {
            return;
        }
        // Wraps large positions, so index 13 with 5 dots selects dot 3. A negative index gives a
        // negative remainder and selects no dot.
        mSelect = index % count;
        for (int i = 0; i < count; i++) {
            ((ImageView) getChildAt(i)).setImageResource(i == mSelect ? mSelectRes : mNormalRes);
        }
    }
}
