package com.hs.zhhs.common.utils;

import android.content.Context;
import android.view.View;

/**
 * 状态栏工具类
 */
public class StatusBarUtil {

    /**
     * 状态栏高度（px），取不到时为 0
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 设置标题栏：高度为 44dp 加状态栏高度，顶部留出状态栏的位置，内容显示在状态栏下方。
     * 例如密度 3、状态栏 72px 时，高度为 132 + 72 = 204px。
     */
    public static void setupNavbar(Context context, View navbarView) {
        int height = getStatusBarHeight(context);
        navbarView.getLayoutParams().height = Utils.dipPx(context, 44f) + height;
        navbarView.setPadding(0, height, 0, 0);
    }
}
