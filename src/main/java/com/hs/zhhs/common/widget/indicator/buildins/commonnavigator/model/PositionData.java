/*
 * Plain pixel rectangle for one title plus the horizontal span of its content, with helpers for
 * width and center.
 */
package com.hs.zhhs.common.widget.indicator.buildins.commonnavigator.model;

/**
 * 一个页签标题在导航栏中的位置（像素），content 为文字所占的范围
 */
public class PositionData {
    public int mLeft;
    public int mTop;
    public int mRight;
    public int mBottom;
    public int mContentLeft;
    public int mContentRight;

    public int width() {
        return mRight - mLeft;
    }

    public int horizontalCenter() {
        // Integer division rounds down: left 10 and right 15 give a center of 12.
        return mLeft + width() / 2;
    }
}
