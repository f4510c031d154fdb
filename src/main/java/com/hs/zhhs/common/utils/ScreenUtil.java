/*
 * Screen-size and density conversions for a Context, plus a process-wide guard against repeated
 * clicks.
 */
package com.hs.zhhs.common.utils;

import android.content.Context;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.WindowManager;

public class ScreenUtil {

    //避免重复点击的间隔（毫秒）
    private static final long TIME = 600;
    /**
     * Shared by every caller of isFastDoubleClick, so a click accepted in one view blocks clicks
     * in all others for the next 600 ms.
     */
    private static long lastClickTime;

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(Context cxt) {
        WindowManager wm = (WindowManager) cxt.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        wm.getDefaultDisplay().getSize(point);        //除尽底部导航栏
        return point.x;
    }

    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight(Context cxt) {
        WindowManager wm = (WindowManager) cxt.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        wm.getDefaultDisplay().getSize(point);        //除尽底部导航栏
        return point.y;
    }

    /**
     * dip转为px
     */
    public static int dip2px(Context cxt, float dpValue) {
        final float scale = cxt.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5
        // = 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * px转为dip
     */
    public static int px2dip(Context cxt, float pxValue) {
        final float scale = cxt.getResources().getDisplayMetrics().density;
        // Same rounding: 100 px at density 2.75 is 36.36, plus 0.5 gives 36.86, cast to 36 dp.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 用于判断是否快速点击
     */
    public static boolean isFastDoubleClick() {
        long newClickTime = SystemClock.elapsedRealtime();//开机时间（毫秒）
        // Rejected clicks leave lastClickTime unchanged, so the window counts from the last
        // accepted click: accepted at 1000 ms, a tap at 1400 is blocked and one at 1650 is
        // accepted.
        if (newClickTime - lastClickTime < TIME) {
            return true;
        } else {
            lastClickTime = newClickTime;
            return false;
        }
    }
}
