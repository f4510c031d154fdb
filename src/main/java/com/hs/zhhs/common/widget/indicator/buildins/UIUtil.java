/*
 * Converts dp to pixels with the context's display density.
 */
package com.hs.zhhs.common.widget.indicator.buildins;

import android.content.Context;

/**
 * 指示器用到的尺寸换算
 */
public final class UIUtil {

    /**
     * dp 转 px，四舍五入到整像素
     */
    public static int dip2px(Context context, double dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // For example, 10 dp at density 2.75 gives 27.5 + 0.5, truncated to 28.
        return (int) (dpValue * density + 0.5);
    }
}
