/*
 * Sizes a title bar so that it sits below the status bar, and sets the status bar's color and icon
 * style through window flags and decor view flags. setTranslucent combines layout flags with a
 * transparent color set by setColor.
 */
package com.hs.zhhs.common.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;

/**
 * 状态栏工具类
 */
public class StatusBarUtil {

    /**
     * 状态栏高度（px），取不到时为 0
     */
    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the system has no such dimension, which gives the 0
        // fallback.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 设置标题栏：高度为 44dp 加状态栏高度，顶部留出状态栏的位置，内容显示在状态栏下方。
     * 例如密度 3、状态栏 72px 时，高度为 132 + 72 = 204px。
     */
    public static void setupNavbar(Context context, View navbarView) {
        int height = getStatusBarHeight(context);
        // getLayoutParams must not be null, so the view needs layout params already, for example
        // from inflation into a parent.
        navbarView.getLayoutParams().height = Utils.dipPx(context, 44f) + height;
        navbarView.setPadding(0, height, 0, 0);
    }

    /**
     * 状态栏设为 color 色
     */
    public static void setColor(Activity activity, int color) {
        setColor(activity, color, 0);
    }

    /**
     * 状态栏设为 color 色，上面再盖一层 alpha（0 到 255）的黑色
     */
    public static void setColor(Activity activity, int color, int alpha) {
        // Darkens each RGB channel by the factor 1 − alpha/255 and keeps the color's own alpha.
        // Alpha 51 gives 0.8, so red 200 becomes 160.
        float a = 1 - alpha / 255f;
        int shown = Color.argb(Color.alpha(color), (int) (Color.red(color) * a), (int) (Color.green(color) * a), (int) (Color.blue(color) * a));
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // The window must draw system bar backgrounds and must not be translucent, or
        // setStatusBarColor has no visible effect.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().setStatusBarColor(shown);
    }

    /**
     * 透明状态栏，页面内容从屏幕顶端开始
     */
    public static void setTranslucent(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        setColor(activity, Color.TRANSPARENT);
    }

    /**
     * 浅色状态栏：深色的状态栏文字和图标
     */
    public static void setLightMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * 深色状态栏：浅色的状态栏文字和图标
     */
    public static void setDarkMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
