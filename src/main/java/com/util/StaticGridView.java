/*
 * Measures itself as tall as its whole content, so an enclosing scroll view does the scrolling.
 * isOnMeasure is true only during the measure pass.
 */
package com.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 不滚动的 GridView：按全部内容的高度测量，放在 ScrollView 或列表项里时所有格子都显示出来。
 */
public class StaticGridView extends GridView {
    /**
     * 正在测量（onMeasure 中）：适配器可借此只给出格子、不加载内容
     */
    public boolean isOnMeasure;

    public StaticGridView(Context context) {
        super(context);
    }

    public StaticGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StaticGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        isOnMeasure = true;
        // A huge AT_MOST height makes GridView measure every row. The value is shifted right by 2
        // so it fits in the 30 bits a MeasureSpec size can hold.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
        isOnMeasure = false;
    }
}
