/*
 * Sizes news thumbnails from the screen width, keeps per-news read counts that never go down,
 * formats read counts, and reads or sets the current window's brightness. The counts live in one
 * static map keyed by the news id as a string, so getPageViewNum and addPageViewNum share it for
 * as long as the process lives.
 */
package com.hs.zhhs.common.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.provider.Settings;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import cn.udesk.UdeskSDKManager;

import java.text.DecimalFormat;
import java.util.HashMap;

public class UIUtil {

    private static HashMap<String, Integer> pageViewMap = new HashMap<>();

    public static int getNewsPicWidth(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Screen width less 48dp, split three ways: a 1080px screen at density 3 gives (1080 -
        // 144) / 3 = 312.
        return (size.x - dipToPixels(context, 48)) / 3;
    }

    public static int getNewsPicHight(Context context) {
        // Multiplying before dividing keeps the 110:78 ratio exact in integers: a width of 312
        // gives 24336 / 110 = 221.
        return 78 * getNewsPicWidth(context) / 110;
    }

    public static int dipToPixels(Context context, float dipValue) {
        return (int) (dipValue * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Returns the larger of the cached count and pageView, and caches pageView only when it is
     * larger, so a shown count never drops when a later call passes a lower number.
     */
    public static int getPageViewNum(int newsId,int pageView){
        if(pageViewMap==null){
            pageViewMap = new HashMap<>();
        }
        Integer num = 0;
        if(pageViewMap.containsKey(String.valueOf(newsId))){
            num = pageViewMap.get(String.valueOf(newsId));
        }
        if(num<pageView){
            num = pageView;
            pageViewMap.put(String.valueOf(newsId),num);
        }
        return num;
    }

    /**
     * Starts from the larger of the cached and passed counts, adds one and caches the result:
     * cached 5 and pageView 3 give 6, and the next call with 3 gives 7.
     */
    public static int addPageViewNum(int newsId,int pageView){
        if(pageViewMap==null){
            pageViewMap = new HashMap<>();
        }
        Integer num = 0;
        if(pageViewMap.containsKey(String.valueOf(newsId))){
            num = pageViewMap.get(String.valueOf(newsId));
        }
        if(num<pageView)
            num = pageView;
        num++;
        pageViewMap.put(String.valueOf(newsId),num);
        return num;
    }

    public static void logoutCustomerService(){
        UdeskSDKManager.getInstance().logoutUdesk();
    }

    /**
     * 是否重复点击，同 Utils.isFastDoubleClick()：两处共用同一个时间窗
     */
    public static boolean isFastDoubleClick() {
        return Utils.isFastDoubleClick();
    }

    /**
     * 阅读量显示：一万以下原样显示，一万及以上以“万”为单位保留一位小数，如 12345 显示为 1.2万，10000 显示为 1万
     */
    public static String showNumber(int number) {
        if (number < 10000) {
            return String.valueOf(number);
        }
        // DecimalFormat rounds half-even, so 12500 gives 1.25, shown as 1.2万.
        return new DecimalFormat("0.#").format(number / 10000.0) + "万";
    }

    /**
     * 当前窗口的亮度（0-255）。窗口没有单独设置亮度时，取系统设置的亮度
     */
    public static int getAppScreenBrightness(Activity activity) {
        float brightness = activity.getWindow().getAttributes().screenBrightness;
        // A negative screenBrightness means the window follows the system. Otherwise it is a 0–1
        // fraction, so 0.5 becomes 127.
        if (brightness >= 0) {
            return (int) (brightness * 255);
        }
        // 255 is used only if the system setting can't be read.
        return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
    }

    /**
     * 只改变当前窗口的亮度（0-255），不改系统设置
     */
    public static void setAppScreenBrightness(Activity activity, int brightness) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // 128 is stored as about 0.502. Only this window changes, so the system setting is left
        // alone.
        lp.screenBrightness = brightness / 255f;
        window.setAttributes(lp);
    }
}
