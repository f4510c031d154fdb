/*
 * Static helpers shared across the app: pixel and image-height math from the screen width,
 * relative-time and date text, string and URL-parameter handling, BigDecimal arithmetic on
 * doubles, device and network lookups, and short view, window and intent actions. init must run
 * first, because getContext, dipPx(float), Location, call, openBrowser, isNetworkConnected,
 * friendlyTime(long) and openShop use the stored application context. Some state lasts for the
 * whole process: the cached operator and user-agent strings, the shared date formats, a money
 * format built on first use and two click timestamps. friendlyTime, friendlyTimeStr,
 * msgReceiveTime, getFriendlyTime and isShowTimeDay count days through localDay, so for them a new
 * day starts at local midnight.
 */
package com.hs.zhhs.common.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.hs.zhhs.R;
import com.hs.zhhs.common.Constants;
import com.model.SharedPreferenceHandler;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URI;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 公共的方法类
 */
public class Utils {

    /**
     * These three formats are built once in the static block and reused by getAlmostTime(long) and
     * getStandardTime on every call.
     */
    private static SimpleDateFormat formatYMDHMS;
    private static SimpleDateFormat formatYMDHM;
    private static SimpleDateFormat formatYMD;

    static {
        formatYMD = new SimpleDateFormat("yyyy-MM-dd");
        formatYMDHM = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        formatYMDHMS = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Gives each thread its own parser for the compact yyyyMMddHHmmssSSS form that toDate reads,
     * since a SimpleDateFormat keeps changing state while it parses.
     */
    private static final ThreadLocal<SimpleDateFormat> dateFormater2 = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyyMMddHHmmssSSS");
        }
    };

    /**
     * Built on the first call to formatMoney and reused after that.
     */
    private static DecimalFormat decimalFormat;

    /**
     * Set by init. getContext throws NullPointerException with a message if it is still null,
     * while dipPx(float) and openShop read it directly.
     */
    private static Context context;

    public static void init(Context context) {
        // Only the application context is kept, so an Activity passed here is not held beyond its
        // own life.
        Utils.context = context.getApplicationContext();
    }

    public static boolean isNotEmpty(List datas) {
        return datas != null && !datas.isEmpty();
    }

    public static Context getContext() {
        return Objects.requireNonNull(context, "should be initialized in application");
    }

    public static int dipPx(float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10dp at density 2.75 is
        // 27.5, and 27.5 + 0.5 gives 28.
        return (int) (dp * density + 0.5f);
    }

    /**
     * Filled on the first getOperatorString call and kept for the life of the process.
     */
    private static String operatorString;

    public static String getOperatorString(Context context) {

        // The SIM operator is queried only while the cache is null. getSimOperator returns an
        // empty string when there is no operator, and that case is handled below.
        if (operatorString == null) {
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            operatorString = telephonyManager.getSimOperator();

        }

        // An empty or missing operator is replaced by 46000. That value is cached too, so later
        // calls never query TelephonyManager again.
        if (operatorString == null || operatorString.length() == 0) {
            operatorString = "46000";
        }

        return operatorString;
    }

    /**
     * Built once. Later calls return the cached text even if a different Context is passed or the
     * display size changes.
     */
    private static String userAgent;

    public static String getUserAgent(Context context) {
        // Shape is MODEL/versionName(Android;release;widthxheight;s;operator;wifi). The trailing
        // wifi is fixed text, not the current network type.
        if (userAgent == null) {
            userAgent = android.os.Build.MODEL + "/" + getVersionName(context) + "(Android;" + android.os.Build.VERSION.RELEASE + ";"
                    + context.getResources().getDisplayMetrics().widthPixels + "x" + context.getResources().getDisplayMetrics().heightPixels
                    + ";s;" + Utils.getOperatorString(context) + ";wifi)";
        }

        return userAgent;
    }

    public static int dipToPixels(Context context, float dipValue) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The value is truncated, not rounded as in dipPx: 10dp at density 2.75 gives 27, where
        // dipPx gives 28.
        return (int) (metrics.density * dipValue);
    }

    /**
     * 比例缩小
     *
     * @param context
     * @param height
     * @return
     */
    public static int realHeight(Context context, int height) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The result equals widthPixels * height / 640: height 320 gives f = 2.0, so a 1080px
        // screen returns 540.
        double f = 640.0 / height;
        return (int) (metrics.widthPixels / f);
    }

    /**
     * 根据Banner图的设计大小算出高度
     *
     * @param context
     * @return
     */
    public static int realSchoolBannerHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Height is the screen width divided by a fixed ratio and truncated.
        // realSchoolLifeBannerHeight uses the same ratio.
        return (int) (metrics.widthPixels / 1.8844221105527639);
    }

    /**
     * 根据Banner图的设计大小算出高度
     *
     * @param context
     * @return
     */
    public static int realSchoolLifeBannerHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) (metrics.widthPixels / 1.8844221105527639);
    }

    /**
     * 根据list节点图的设计大小算出高度
     *
     * @param context
     * @return
     */
    public static int realSchoolListCellHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Same width-over-ratio rule as the banner helpers, with its own ratio. The cast drops the
        // fraction, so the height is rounded down.
        return (int) (metrics.widthPixels / 3.0864197530864197);
    }

    /**
     * 根据Banner图的设计大小算出高度
     *
     * @param context
     * @return
     */
    public static int realServiceBannerHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) (metrics.widthPixels / 1.838235294117647);
    }

    /**
     * 根据商家图的设计大小算出高度
     *
     * @param context
     * @return
     */
    public static int realServiceStoreImageHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) (metrics.widthPixels / 2.4671052631578947);
    }

    /**
     * 根据图的设计大小算出高度
     *
     * @param context
     * @return
     */
    public static int realVoteImageHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) (metrics.widthPixels / 1.7766497461928934);
    }

    /**
     * 根据图的设计大小算出高度
     *
     * @param context
     * @return
     */
    public static int realVoteListImageHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) (metrics.widthPixels / 1.7712765957446808);
    }

    public static int realPhast3BannerHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) (metrics.widthPixels / 2.142857142857143);
    }

    public static int realUnlinkageBannerHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // A 1080px width gives 1080 / 2.5 = 432.
        return (int) (metrics.widthPixels / 2.5);
    }

    public static int realUnlinkageLifeBannerHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) (metrics.widthPixels / 3.4722222222222223);
    }

    public static int realUnlinkageNewLifeBannerHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // 26dp is taken off the width before the ratio is applied: at 1080px and density 3, (1080
        // - 78) / 4.0115 is about 249.8, truncated to 249.
        return (int) ((metrics.widthPixels - dipToPixels(context, 26)) / 4.011494252873563);
    }

    public static int realUnlinkageOnePicHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // 1080 / 2.92 is about 369.9, truncated to 369.
        return (int) (metrics.widthPixels / 2.92);
    }

    public static int realUnlinkageShopListHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) (metrics.widthPixels / 3.3783783783783785);
    }

    /**
     * 获取机型、版本、分辨率、密度
     *
     * @return
     */
    public static String getClientInfo(Context context) {

        // Fields are separated by pipes: model, android, release, version name, version code,
        // width*height, densityDpi. A failed package lookup makes the name print as null and the
        // code as 0.
        String info = android.os.Build.MODEL + "|android|" + android.os.Build.VERSION.RELEASE + "|" + getVersionName(context) + "|"
                + getVersionNumber(context) + "|" + context.getResources().getDisplayMetrics().widthPixels + "*"
                + context.getResources().getDisplayMetrics().heightPixels + "|" + context.getResources().getDisplayMetrics().densityDpi;

        return info;
    }

    public static void removeSoftKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        // With no focused view there is no window token, so the keyboard is left as it is.
        if (activity.getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }

    }

    /**
     * 判断字串长度是否=0，空格也判断为空
     *
     * @param str
     * @return
     */
    public static boolean isTextEmpty(String str) {

        if (TextUtils.isEmpty(str)) {
            return true;
        }

        // Only ASCII spaces are removed, so a string of tabs or newlines is not treated as empty.
        if (str.replaceAll(" ", "").length() == 0) {
            return true;
        }

        return false;

    }

    /**
     * 判断字串长度是否=0，空格也判断为空
     *
     * @param str
     * @return
     */
    public static boolean isTextEmptyNull(String str) {

        if (TextUtils.isEmpty(str)) {
            return true;
        }

        if (str.replaceAll(" ", "").length() == 0) {
            return true;
        }

        // The literal text null, in any letter case, also counts as empty, on top of the
        // isTextEmpty rules.
        if (str.equalsIgnoreCase("null")) {
            return true;
        }

        return false;

    }

    /**
     * 空字串返回空，不为空返回自身
     *
     * @param str
     * @return
     */
    public static String emptyString(String str) {
        // Null, space-only strings and "null" all become "", so callers can show the result
        // without a null check.
        if (isTextEmptyNull(str)) {
            return "";
        }
        return str;
    }

    /**
     * 用于将base64的图片转成Bitmap对象
     *
     * @param base64
     * @return
     */
    public static Bitmap getBitMapByBase64(String base64) {
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray = null;
            // Base64.decode throws IllegalArgumentException on malformed input, and a null string
            // also throws. Both land in the catch and give null, as does decodeByteArray when the
            // bytes are not an image.
            bitmapArray = Base64.decode(base64, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * 删除无效元素
     *
     * @param
     */
    public static void removeIndex(JSONArray jsonArray, int removeIndex) {
        if (removeIndex < 0)
            return;

        try {
            // Reads the list inside JSONArray by reflection and removes from it in place. If the
            // field can't be found or read, the exception is swallowed and the array is left as it
            // was.
            Field valuesField = JSONArray.class.getDeclaredField("values");
            valuesField.setAccessible(true);
            List values = (List) valuesField.get(jsonArray);

            // An index past the end is ignored rather than thrown, matching the early return for
            // negative indexes.
            if (removeIndex >= values.size())
                return;

            values.remove(removeIndex);

        } catch (Exception e) {
            // do nothing
        }
    }

    public static String getChangeCount(int likeCount) {
        String ret = "";

        // 10000 and above are shown in units of ten thousand with at most one decimal and a w
        // suffix: 25300 gives 2.53, shown as 2.5w, and 20000 gives 2w.
        if (likeCount >= 10000) {
            double changeCount = (double) likeCount / 10000;
            DecimalFormat decimalFormat = new DecimalFormat("0.#");
            ret = decimalFormat.format(changeCount) + "w";
        } else {
            ret = likeCount + "";
        }

        return ret;
    }

    /**
     * 格式化币额
     *
     * @param credits
     * @return
     */
    public static String formatCredits(double credits) {
        // "#.#" sets no minimum integer digit and drops a trailing zero decimal: 0.5 prints as .5,
        // 3.0 as 3 and 3.25 as 3.2 under half-even rounding.
        DecimalFormat format = new DecimalFormat("#.#");
        return format.format(credits);
    }

    /**
     * 从第9个字符起将数字部分标红
     *
     * @return
     */
    public static SpannableString getActivityNum(String value, String successCount) {
        SpannableString activityNumSpan = new SpannableString(value);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.argb(0xff, 0xdb, 0x4d, 0x49));
        // The span starts at char index 9 and covers successCount.length() chars, so value must be
        // at least 9 + that many chars long, or setSpan throws IndexOutOfBoundsException.
        activityNumSpan.setSpan(redSpan, 9, 9 + successCount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return activityNumSpan;

    }

    /**
     * 转成类似这样的时间段 2015年1月1~3日
     *
     * @param context
     * @param orderCreatetimeStart
     * @param orderCreatetimeEnd
     * @return
     */
    public static String getTimeQuantum(Context context, long orderCreatetimeStart, long orderCreatetimeEnd) {
        // A start of 0 means no time was set and gives the literal unknown. An end of 0 shows only
        // the start.
        if (orderCreatetimeStart == 0) {
            return "unknown";
        }

        // format1 renders the start. format2, from a separate string resource, renders only the
        // end of a range.
        SimpleDateFormat format1 = new SimpleDateFormat(context.getResources().getString(R.string.time_format2));
        SimpleDateFormat format2 = new SimpleDateFormat(context.getResources().getString(R.string.time_format3));

        String startTime = format1.format(new Date(orderCreatetimeStart));
        if (orderCreatetimeEnd == 0) {
            return startTime;
        }

        String endTime = format1.format(new Date(orderCreatetimeEnd));
        // If start and end render the same under format1, one date is shown instead of a range.
        if (startTime.equalsIgnoreCase(endTime)) {
            return startTime;
        }

        return startTime + " ~ " + format2.format(new Date(orderCreatetimeEnd));
    }

    /**
     * 转成类似这样的时间段 2015-01-01 至 2015-02-02
     *
     * @param context
     * @param orderCreatetimeStart
     * @param orderCreatetimeEnd
     * @return
     */
    public static String getTimeScores(Context context, long orderCreatetimeStart, long orderCreatetimeEnd) {
        if (orderCreatetimeStart == 0) {
            return "unknown";
        }

        SimpleDateFormat format1 = new SimpleDateFormat(context.getResources().getString(R.string.time_format6));

        String startTime = format1.format(new Date(orderCreatetimeStart));
        if (orderCreatetimeEnd == 0) {
            return startTime;
        }

        String endTime = format1.format(new Date(orderCreatetimeEnd));

        // Unlike getTimeQuantum, a range is shown even when both ends render the same.
        return startTime + " 至 " + endTime;
    }

    /**
     * 转成类似这样的时间段 2015年1月1日~2015年5月3日
     *
     * @param context
     * @param orderCreatetimeStart
     * @param orderCreatetimeEnd
     * @return
     */
    public static String getSurveyTimeQuantum(Context context, long orderCreatetimeStart, long orderCreatetimeEnd) {
        if (orderCreatetimeStart == 0) {
            return "unknown";
        }

        SimpleDateFormat format1 = new SimpleDateFormat(context.getResources().getString(R.string.time_format1));
        SimpleDateFormat format2 = new SimpleDateFormat(context.getResources().getString(R.string.time_format4));

        String startTime = format1.format(new Date(orderCreatetimeStart));
        if (orderCreatetimeEnd == 0) {
            return startTime;
        }

        String endTime = format1.format(new Date(orderCreatetimeEnd));
        // Equal renderings under format1 collapse to one date. Otherwise the end is rendered with
        // the time_format4 resource.
        if (startTime.equalsIgnoreCase(endTime)) {
            return startTime;
        }

        return startTime + " ~ " + format2.format(new Date(orderCreatetimeEnd));
    }

    /**
     * 将 alibaba_avatardemo_600x480.jpg 转成 600x480
     *
     * @param pic
     * @return
     */
    public static String[] getPicResolution(String pic) {
        String[] ret = null;

        // The name needs an underscore, a dot and an x somewhere in it; otherwise null is
        // returned.
        if(pic == null || pic.length() == 0 || !pic.contains("_") || !pic.contains(".") || !pic.contains("x")){
            return ret;
        }

        try {
            // For photo_600x480.jpg: the text after the last underscore is 600x480.jpg, the part
            // before the first dot is 600x480, and splitting on x gives ["600", "480"]. The parts
            // are not checked to be numbers.
            int lastIndex = pic.lastIndexOf("_");
            String temp = pic.substring(lastIndex + 1);
            String[] split = temp.split("\\.");

            temp = split[0];
            split = temp.split("x");
            if (split != null) {
                ret = split;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    public static void destoryBimap(Bitmap photo) {
        if (photo != null) {
            if (!photo.isRecycled()) {
                // A bitmap already recycled is skipped, so calling this twice does no harm.
                photo.recycle();
            }
        }
    }

    public static boolean isMobileNO(String mobiles) {
        if (Utils.isTextEmpty(mobiles)) {
            return false;
        }

        // matches() must cover the whole string: exactly 11 digits with a leading 1, so a +86
        // prefix, spaces or dashes fail.
        return mobiles.matches("[1]\\d{10}");
    }

    public static boolean matchCharSequence(CharSequence chars) {
        // Only ASCII letters, digits and chars in U+4E00–U+9FA5 are allowed, at least one of them.
        // Spaces and punctuation make it false.
        String regex = "^[a-zA-Z0-9\u4E00-\u9FA5]+$";
        Pattern p = Pattern.compile(regex);
        // 正则表达式的模式：编译后的正则表达式可以重复使用
        return Pattern.matches(regex, chars);
    }

    public static String getAlmostTimeDay(Context context, long time) {
        // The pattern comes from the time_format2 resource. A time of 0 gives unknown before any
        // formatting.
        SimpleDateFormat format1 = new SimpleDateFormat(context.getResources().getString(R.string.time_format2));

        if (time == 0) {
            return "unknown";
        }

        return format1.format(new Date(time));
    }

    public static String getAlmostTime(long date) {
        if (date == 0) {
            return "unknown";
        }
        // Uses the static formatYMDHM, so the output is yyyy-MM-dd HH:mm in the default zone.
        return formatYMDHM.format(new Date(date));
    }

    public static String getAlmostTime(Context context, long date) {
        SimpleDateFormat format1 = new SimpleDateFormat(context.getResources().getString(R.string.time_format1));

        if (date == 0) {
            return "unknown";
        }

        return format1.format(new Date(date));
    }

    public static String getQualityCreditTime(Context context, long date) {
        SimpleDateFormat format1 = new SimpleDateFormat(context.getResources().getString(R.string.time_format6));

        if (date == 0) {
            return "unknown";
        }

        return format1.format(new Date(date));
    }

    /**
     * 时间差是否超过5*60*1000毫秒
     *
     * @param time2
     * @param time1
     * @return
     */
    public static boolean isShowTime(long time2, long time1) {
        // Argument order matters: true only when time2 is more than 300000 ms after time1, so a
        // later time1 always gives false.
        if (time2 - time1 > 5 * 60 * 1000) {
            return true;
        }
        return false;
    }

    public static boolean isShowTimeDay(long time2, long time1) {
        // Day numbers count days in the default time zone, so a day starts at local midnight.
        if ((int) (localDay(time2) - localDay(time1)) != 0) {
            return true;
        }
        return false;
    }

    /** The day number in the default time zone, so a day starts at local midnight. */
    public static long localDay(long time) {
        // Adds the zone offset in effect at that instant, daylight saving included, before
        // whole-day division. In UTC+8, 16:00 UTC and 15:59 UTC on the same UTC day become 00:00
        // and 23:59 local time and land on different day numbers.
        return (time + TimeZone.getDefault().getOffset(time)) / (24 * 60 * 60 * 1000);
    }

    public static String getChatTime(Context context, long time) {
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
        // Compares the formatted calendar dates in the default zone. Today shows HH:mm; any other
        // day goes to getAlmostTime(context, time).
        if (format1.format(new Date()).equalsIgnoreCase(format1.format(new Date(time)))) {
            format1 = new SimpleDateFormat("HH:mm");
            return format1.format(new Date(time));
        } else {
            return getAlmostTime(context, time);
        }
    }

    public static String friendlyTime(Context context, long time) {
        if (time == 0) {
            return "unknown";
        }

        String ftime = "unknown";
        Calendar cal = Calendar.getInstance();

        long nowTime = cal.getTimeInMillis();
        long lastTime = time;

        // Under 60 seconds gives the now text. A time in the future makes this negative, so it
        // gives now as well.
        int lastSec = (int) (nowTime / 1000 - lastTime / 1000);
        if (lastSec < 60) {
            return context.getResources().getString(R.string.time_now);
        }

        // Uses the same local day number as isShowTimeDay.
        int lastDay = (int) (localDay(nowTime) - localDay(lastTime));

        // Same local day: under an hour shows whole minutes, at least 1, with the time_second
        // suffix; otherwise whole hours. 90 s ago gives 1 and 3 h 20 min ago gives 3.
        if (lastDay == 0) {
            int lastHour = (int) ((nowTime - lastTime) / (60 * 60 * 1000));

            if (lastHour == 0) {
                long second = Math.max((nowTime - lastTime) / (60 * 1000), 1);
                ftime = second + context.getResources().getString(R.string.time_second);
            } else {
                ftime = lastHour + context.getResources().getString(R.string.time_hour);
            }
        } else if (lastDay == 1) {
            // Only the local day count matters here: 23:59 yesterday seen at 00:01 today is 120 s
            // old, yet it shows as yesterday.
            ftime = context.getResources().getString(R.string.time_yestoday);
        } else if (lastDay == 2) {
            ftime = context.getResources().getString(R.string.time_beforeyestoday);
        } else {
            // Three or more days back shows only the local date.
            SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
            // Three or more local days back shows only the date, formatted in the default zone.
            ftime = format1.format(new Date(time));
        }

        return ftime;
    }

    public static String friendlyTimeStr(Context context, String sdate) {
        // The string must be in the compact yyyyMMddHHmmssSSS form that toDate parses. Empty or
        // unparsable text gives unknown.
        Date time = sdate == null || sdate.length() == 0 ? null : toDate(sdate);
        if (time == null) {
            return "unknown";
        }

        String ftime = "unknown";
        Calendar cal = Calendar.getInstance();

        long nowTime = cal.getTimeInMillis();
        long lastTime = time.getTime();

        int lastSec = (int) (nowTime / 1000 - lastTime / 1000);
        if (lastSec < 60) {
            return context.getResources().getString(R.string.time_now);
        }

        // From here on the same rules as friendlyTime(Context, long) apply, using the parsed
        // instant.
        int lastDay = (int) (localDay(nowTime) - localDay(lastTime));

        if (lastDay == 0) {
            int lastHour = (int) ((nowTime - lastTime) / (60 * 60 * 1000));
            int second = (int) ((nowTime - lastTime) / (60 * 1000));

            if (lastHour == 0) {
                second = (int) Math.max((nowTime - lastTime) / (60 * 1000), 1);
                ftime = second + context.getResources().getString(R.string.time_second);
            } else {
                ftime = lastHour + context.getResources().getString(R.string.time_hour);
            }
        } else if (lastDay == 1) {
            ftime = context.getResources().getString(R.string.time_yestoday);
        } else if (lastDay == 2) {
            ftime = context.getResources().getString(R.string.time_beforeyestoday);
        } else {
            SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
            ftime = format1.format(new Date(time.getTime()));
        }

        return ftime;
    }

    /**
     * 距离现在时间的友好显示方式 (输入：毫秒时间戳)
     */
    public static String msgReceiveTime(Context context, long time) {
        if (time == 0) {
            return context.getResources().getString(R.string.can_not_get_time);
        }

        String ftime = "";
        Calendar cal = Calendar.getInstance();
        long nowTime = cal.getTimeInMillis();

        SimpleDateFormat todayDf = new SimpleDateFormat("HH:mm");
        SimpleDateFormat yesDf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        // Today gives HH:mm and yesterday puts the yesterday text before HH:mm. Two or more days
        // back gives yyyy-MM-dd HH:mm, and a future day makes the count negative and leaves "".
        int lastDay = (int) (localDay(nowTime) - localDay(time));
        switch (lastDay) {
            case 0:
                ftime = todayDf.format(new Date(time));
                break;
            case 1:
                ftime = context.getResources().getString(R.string.time_yestoday) + todayDf.format(new Date(time));
                break;

            default:
                if (lastDay > 1) {
                    ftime = yesDf.format(new Date(time));
                }
                break;

        }
        return ftime;
    }

    public static Date toDate(String sdate) {
        try {
            // parse(String) reads from the start and ignores any trailing text. A ParseException
            // gives null, which callers treat as unknown.
            return dateFormater2.get().parse(sdate);
        } catch (ParseException e) {
            return null;
        }
    }

    public static boolean isSameDay(Context context, String date1, String date2) {

        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date startData, endData;
        try {
            // Both inputs are millisecond timestamps written as decimal strings. Formatting and
            // re-parsing drops the milliseconds; a non-numeric input fails the parse and gives
            // false.
            startData = format2.parse(format2.format(Long.parseLong(date1)));

            endData = format2.parse(format2.format(Long.parseLong(date2)));
        } catch (Exception e) {
            return false;
        }

        return format1.format(startData).equals(format1.format(endData));
    }

    public static String strToDay(String date1) {

        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date startData;
        try {
            // Same timestamp-string input as isSameDay. Non-numeric text returns null.
            startData = format2.parse(format2.format(Long.parseLong(date1)));
        } catch (Exception e) {
            return null;
        }

        return format1.format(startData);
    }

    public static String getStandardTime(String time, int format) {
        // time must be in the compact yyyyMMddHHmmssSSS form. Code 100001 gives the date only,
        // 100002 adds hours and minutes, and any other code adds seconds too.
        Date date = toDate(time);
        if (date == null) {
            return "unknown";
        }

        switch (format) {
            case 100001: {
                return formatYMD.format(date);
            }

            case 100002: {
                return formatYMDHM.format(date);
            }
            default: {
                return formatYMDHMS.format(date);
            }
        }
    }

    public static long getTotalTime() {
        SimpleDateFormat format1 = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String time = format1.format(new Date());
        // The current local time read as a 17-digit number, which fits in a long. Later times give
        // larger numbers.
        return Long.parseLong(time);
    }

    public static String getIntegralDate(Context context, long orderCreatetimeStart) {

        if (orderCreatetimeStart == 0) {
            return "unknown";
        }

        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format1.format(new Date(orderCreatetimeStart));
    }

    /**
     * 获取日期
     *
     * @return
     */
    public static String getDateStr(long orderCreatetimeStart) {

        SimpleDateFormat format2 = new SimpleDateFormat("yyyy/MM/dd");
        // There is no zero check here, so 0 formats as the epoch day in the local zone.
        return format2.format(new Date(orderCreatetimeStart));

    }

    /**
     * 检查网络是否可用
     *
     * @param context
     * @return
     */
    public static boolean isInternetAvaiable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Activity.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        boolean isAvailable = false;
        if (networkInfo != null) {
            // The network must be both available and connected. No active network gives false.
            isAvailable = networkInfo.isAvailable() && networkInfo.isConnected();
        }
        return isAvailable;
    }

    /**
     * 返回当前程序版本号
     */
    public static int getVersionNumber(Context context) {
        int versionCode = 0;
        String pkName = context.getPackageName();
        try {
            // If the package lookup fails the method returns 0; getVersionName returns null in the
            // same case.
            versionCode = context.getPackageManager().getPackageInfo(pkName, PackageManager.GET_CONFIGURATIONS).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 返回当前程序版本名称
     */
    public static String getVersionName(Context context) {
        String versionCode = null;
        String pkName = context.getPackageName();
        try {
            versionCode = context.getPackageManager().getPackageInfo(pkName, PackageManager.GET_CONFIGURATIONS).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 当前系统SDK版本号
     */
    public static int getAndroidSDKVersion() {
        int version = 0;
        try {
            // Build.VERSION.SDK is the API level as text. A value that does not parse leaves 0.
            version = Integer.valueOf(android.os.Build.VERSION.SDK);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return version;
    }

    public static String getLocalIpAddress() {
        String ipaddress = "";
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            // 遍历所用的网络接口
            while (en.hasMoreElements()) {
                // 得到每一个网络接口绑定的所有ip
                NetworkInterface nif = en.nextElement();
                Enumeration<InetAddress> inet = nif.getInetAddresses();
                // 遍历每一个接口绑定的所有ip
                while (inet.hasMoreElements()) {
                    InetAddress ip = inet.nextElement();
                    // Collects every non-loopback address as ;address, IPv4 and IPv6 alike, across
                    // every interface.
                    if (!ip.isLoopbackAddress()) {
                        ipaddress = ipaddress + ";" + ip.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException e) {

        }

        if (ipaddress != null) {
            // Keeps only the text after the last semicolon, so the result is the last address
            // found: ;a;b becomes b. With no address the result is "".
            int aa = ipaddress.lastIndexOf(";");
            if (aa != -1) {
                ipaddress = ipaddress.substring(aa + 1);
            }
        }

        return ipaddress;
    }

    // 判断WiFi是否打开
    public boolean isWiFiAvailable(Context context) {
        // Checks every network the ConnectivityManager reports, not just the active one. This is
        // the one instance method in the class.
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            // 获取网络连接管理的对象
            NetworkInfo infos[] = connectivity.getAllNetworkInfo();
            if (infos != null) {
                // True as soon as one network has the type name WIFI and is connected.
                for (int i = 0; i < infos.length; i++) {
                    // 判断当前网络状态是否为连接状态
                    if (infos[i].getTypeName().equals("WIFI") && infos[i].isConnected()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static String getHardwareID(Context context) {
        if (context == null) {
            return null;
        }

        String deviceId = null;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            deviceId = tm.getDeviceId();
        }
        // Sources are tried in order and tagged by prefix: i. for a telephony id longer than 5
        // chars, then s. for a serial, m. for a Wi-Fi MAC, and a. for ANDROID_ID.
        if (deviceId != null && deviceId.length() > 5) {
            return "i." + deviceId;
        }

        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);

            // SystemProperties is read by reflection with none as the default. none is shorter
            // than 8 chars, so an unset key moves on to ro.serialno or to the MAC.
            deviceId = (String) get.invoke(c, "ril.serialnumber", "none");
            if (deviceId == null || deviceId.length() < 8) {
                deviceId = (String) get.invoke(c, "ro.serialno", "none");
            }

            // The serial needs at least 8 chars. Any reflection failure is swallowed and the MAC
            // is tried next.
            if (deviceId != null && deviceId.length() > 7) {
                return "s." + deviceId;
            }
        } catch (Exception e) {
        }

        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifi != null) {
            WifiInfo info = wifi.getConnectionInfo();
            if (info != null) {
                deviceId = info.getMacAddress();
            }

            // A MAC needs more than 8 chars to be used.
            if (deviceId != null && deviceId.length() > 8) {
                return "m." + deviceId;
            }
        }

        String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (android_id != null && android_id.length() > 8) {
            return "a." + android_id;
        }
        // If nothing qualifies, the raw ANDROID_ID is returned with no prefix; it may be short or
        // null.
        return android_id;
    }

    public static int getScreenWidth(Context activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static int dipPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static String getIMEI(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Falls back to the Wi-Fi MAC when the telephony id is null.
        if (telephonyManager.getDeviceId() != null) {
            return telephonyManager.getDeviceId();
        } else {
            WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            return wm.getConnectionInfo().getMacAddress();
        }
    }

    public static void copyFile(File src, File target) throws IOException {
        try (BufferedInputStream fosfrom = new BufferedInputStream(new FileInputStream(src));
             BufferedOutputStream fosto = new BufferedOutputStream(new FileOutputStream(target))) {
            int c;

            // Copies in 5 KB chunks. try-with-resources closes both streams even when a read or
            // write fails, and the IOException still reaches the caller.
            byte bt[] = new byte[1024 * 5];
            while ((c = fosfrom.read(bt)) != -1) {
                fosto.write(bt, 0, c);
            }
            fosto.flush();
        }
    }

    public static ArrayList<String> getMixObjList(ArrayList<String> webOnlineList, JSONArray onlineList) {

        // Null only when both inputs are null or empty. Otherwise the web paths come first, then
        // each JSON object's path in array order.
        if ((webOnlineList == null || webOnlineList.size() == 0) && (onlineList == null || onlineList.length() == 0)) {
            return null;
        }

        ArrayList<String> originImageList = new ArrayList<String>();

        if (webOnlineList != null && webOnlineList.size() > 0) {
            for (String path : webOnlineList) {
                originImageList.add(path);
            }
        }

        if (onlineList != null && onlineList.length() > 0) {
            for (int i = 0; i < onlineList.length(); i++) {
                JSONObject obj = onlineList.optJSONObject(i);
                // Entries that are not objects, or have no path key, are skipped.
                if (obj != null && obj.has("path")) {
                    originImageList.add(obj.optString("path"));
                }
            }
        }
        return originImageList;
    }

    /**
     * 根据输入的页面父容器设置所属的Gone
     *
     * @param parentView
     * @param vis
     */
    public static void setViewStatus(ViewGroup parentView, int vis) {
        if (parentView == null) {
            return;
        }

        // Only direct children change, then the parent itself. Deeper descendants keep their own
        // visibility but follow the parent on screen.
        for (int i = 0; i < parentView.getChildCount(); i++) {
            parentView.getChildAt(i).setVisibility(vis);
        }

        parentView.setVisibility(vis);
    }


    public static void adaptScreen(Activity activity) {
        /**
         * 系统的简单对象
         */
        DisplayMetrics systemMetrics = Resources.getSystem().getDisplayMetrics();
        /**
         * 应用的复杂对象
         */
        DisplayMetrics appMetrics = Utils.getContext().getResources().getDisplayMetrics();
        /**
         * Activity的复杂对象
         */
        DisplayMetrics activityMetrics = activity.getResources().getDisplayMetrics();
        /**
         * 按375的设计宽度计算density，并同步到应用对象
         */
        activityMetrics.density = (float) activityMetrics.widthPixels / 375;
        // Density is set so that 375dp spans the activity width: 1080px gives 2.88 and a
        // densityDpi of 460. scaledDensity keeps the system font scale through the system ratio
        // scaledDensity / density.
        activityMetrics.scaledDensity = (activityMetrics.density) * (systemMetrics.scaledDensity / systemMetrics.density);
        activityMetrics.densityDpi = (int) (160 * activityMetrics.density);
        // The same values go into the application-wide metrics, so views inflated with the
        // application context match. This needs init to have run, because Utils.getContext() is
        // used.
        appMetrics.density = activityMetrics.density;
        appMetrics.scaledDensity = activityMetrics.scaledDensity;
        appMetrics.densityDpi = activityMetrics.densityDpi;
    }

    public static double round(double value, int scale, int roundingMode) {
        // new BigDecimal(double) keeps the exact binary value: 2.675 is stored just below 2.675,
        // so HALF_UP to 2 places gives 2.67. The Double overload goes through Double.toString and
        // gives 2.68.
        BigDecimal bd = new BigDecimal(value);
        bd = bd.setScale(scale, roundingMode);
        return bd.doubleValue();
    }

    public static Double round(Double d, int scale) {
        if (d == null) {
            return d;
        }
        // Dividing by one at the given scale is only a rounding step. A null input is returned
        // unchanged.
        BigDecimal b = new BigDecimal(Double.toString(d));
        BigDecimal one = new BigDecimal("1");
        return b.divide(one, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 提供（相对）精确的加法运算。
     *
     * @param v1 被加数
     * @param v2 加数
     * @return 两个参数的和
     */
    public static double add(double v1, double v2) {
        // Double.toString gives the shortest decimal that reads back as the same double, so
        // add(0.1, 0.2) returns 0.3 rather than 0.30000000000000004. subtract and mul convert the
        // same way.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).doubleValue();
    }

    /**
     * 提供（相对）精确的减法运算。
     *
     * @param v1 被减数
     * @param v2 减数
     * @return 两个参数的差
     */
    public static double subtract(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).doubleValue();
    }

    /**
     * 提供（相对）精确的乘法运算。
     *
     * @param v1 被乘数
     * @param v2 乘数
     * @return 两个参数的积
     */
    public static double mul(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).doubleValue();
    }

    /**
     * 提供（相对）精确的除法运算，当发生除不尽的情况时， 由scale参数指 定精度，以后的数字四舍五入。
     *
     * @param v1    被除数
     * @param v2    除数
     * @param scale 表示需要精确到小数点以后几位。
     * @return 两个参数的商
     */
    public static double div(double v1, double v2, int scale) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // A zero divisor throws ArithmeticException. 2.5 / 2 at scale 1 is 1.25, which rounds
        // HALF_UP to 1.3.
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 提供（相对）精确的除法运算。当发生除不尽的情况时，由scale参数指定精度，按ROUND_HALF_DOWN方式舍入
     *
     * @param v1    被除数
     * @param v2    除数
     * @param scale 表示需要精确到小数点以后几位
     * @return 两个参数的商
     */
    public static double divDown(double v1, double v2, int scale) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // The only difference from div is the tie rule: 2.5 / 2 at scale 1 gives 1.2 here.
        return b1.divide(b2,scale,BigDecimal.ROUND_HALF_DOWN).doubleValue();
    }

    /**
     * 根据listview子view动态计算listview的高度，替代固定死高度
     *
     * @param listView 目标listview
     */

    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            // A fresh row is inflated for every position, with no recycled view. measure(0, 0)
            // passes UNSPECIFIED for both sides, so each row reports its natural height.
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight = totalHeight + listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // One divider is added between each pair of rows: 4 rows of 100px with a 2px divider give
        // 400 + 2 * 3 = 406, and an empty adapter gives 0.
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(listAdapter.getCount() - 1, 0));//listView.getDividerHeight()获取子项间分隔符占用的高度
        //params.height最后得到的是整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }


    public static String appendUrlParams(HashMap<String, String> params, String url) {
        String ret = null;

        if(url == null || url.length() == 0){
            return ret;
        }

        try {
            ret = url;
            // Uses & if the URL already has a query, otherwise ?. Keys and values are added
            // without encoding and in HashMap order, so x?a=1 plus {b=2} gives x?a=1&b=2, and an
            // empty map leaves a trailing ?.
            ret += ret.contains("?") ? "&" : "?";

            String str = "";
            Iterator<Map.Entry<String, String>> iter = params.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, String> entry = iter.next();

                String key = entry.getKey();
                String val = entry.getValue();
                str += key + "=" + val + "&";
            }

            if (str.length() > 0) {
                str = str.substring(0, str.length() - 1);
            }

            ret += str;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    public static HashMap<String, String> getUrlParamsMap(String url) {
        if(url == null || url.length() == 0){
            return null;
        }

        HashMap<String, String> paramsMap = new HashMap<String, String>();
        try {
            // 按 application/x-www-form-urlencoded 规则解析查询串：以 & 分隔，首个 = 分开键值，
            // 键和值都按 UTF-8 解码，没有 = 的键值为空
            String query = new URI(url).getRawQuery();
            if (query != null && query.length() > 0) {
                for (String pair : query.split("&")) {
                    if (pair.length() == 0) {
                        continue;
                    }
                    int index = pair.indexOf("=");
                    String name = URLDecoder.decode(index == -1 ? pair : pair.substring(0, index), "UTF-8");
                    String value = index == -1 ? null : URLDecoder.decode(pair.substring(index + 1), "UTF-8");
                    // An empty value and the text null, in any case, are stored as "", the same as
                    // a key with no equals sign.
                    if (isTextEmptyNull(value)) {
                        paramsMap.put(name, "");
                    } else {
                        paramsMap.put(name, value);
                    }
                }
            }

        } catch (Exception e1) {
            System.out.println("===5555=datal=getUrlParamsMap==== " + e1);

            try {
                // If URI parsing throws, for example on characters a URI does not allow, the text
                // after the first ? is split by hand with no decoding.
                String data = url.substring(url.indexOf("?") + 1);
                String[] paramdata = data.split("&");
                for (String st : paramdata) {
                    String[] param = st.split("=");
                    paramsMap.put(param[0], param[1]);
                }
            } catch (Exception e2) {
            }

        }
        return paramsMap;
    }

    /**
     * 获取assets目录里面的文件内容
     *
     * @param context
     * @param string
     * @return
     */
    public static String getFromAssets(Context context, String string) {
        String result = "";
        try {
            // Reads with the platform default charset, which is UTF-8 on Android. Any failure,
            // such as a missing asset, returns "".
            InputStreamReader inputReader = new InputStreamReader(context.getResources().getAssets().open(string));
            BufferedReader bufferReader = new BufferedReader(inputReader);
            try {
                String line = "";
                while ((line = bufferReader.readLine()) != null) {
                    // Line breaks are dropped, so the lines run together in the result.
                    result += line;
                }
            } finally {
                bufferReader.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return result;
    }

    /**
     * 检测是否有emoji表情
     *
     * @param source
     * @return
     */
    public static boolean containsEmoji(String source) {
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            // Returns true at the first char outside the ranges isEmojiCharacter accepts. Those
            // ranges leave out 0xD800–0xDFFF, so any character written as a surrogate pair counts,
            // as do most control chars.
            if (!isEmojiCharacter(codePoint)) { //如果不能匹配,则该字符是Emoji表情
                return true;
            }
        }
        return false;
    }

    /**
     * 匹配表情
     *
     * @param string
     * @return
     */
    public static boolean isEmoji(String string) {
        // Matches surrogate pairs whose high half is D83C or D83D, and chars from U+2600 to
        // U+27FF. find() needs just one match anywhere in the string.
        final String reg = "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]";
        Pattern p = Pattern.compile(reg, Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
        return p.matcher(string).find();
    }


    private static boolean isEmojiCharacter(char codePoint) {
        return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) ||
                (codePoint == 0xD) || ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) || ((codePoint >= 0x10000)
                && (codePoint <= 0x10FFFF));
    }

    /**
     * json数组乱序
     *
     * @param json
     * @return 排序后的数组
     */
    public static JSONArray shuffleSort(JSONArray json) {
        List list = new ArrayList();
        for (int i = 0; i < json.length(); i++) {
            // optJSONObject gives null for entries that are not objects, so those entries go into
            // the shuffle as nulls.
            list.add(json.optJSONObject(i));
        }
        // Shuffles a copy. The input array is left in its order, and a new array is returned.
        Collections.shuffle(list);
        JSONArray ja = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            ja.put((JSONObject) list.get(i));
        }
        return ja;
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public static void setBackgroundAlpha(final Activity activity, float bgAlpha) {

        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0

        // Exactly 1 clears the dim flag; any other alpha sets it. The alpha applies to the whole
        // window.
        if (bgAlpha == 1) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

        activity.getWindow().setAttributes(lp);
    }

    /**
     * 图片路径转bitmap
     *
     * @param filePath 路径
     * @return
     */
    public static Bitmap CompressBitmap(String filePath) {
        Bitmap bitmap;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inSampleSize 1 decodes the file at full size. A missing or undecodable file returns
        // null.
        options.inSampleSize = 1;
        bitmap = BitmapFactory.decodeFile(filePath, options);
        return bitmap;

    }

    /**
     * 获取位置信息
     */
    public static void Location() {
        // Creates a new client on each call, and results are only logged. init must have run.
        // 定位 SDK 6.x 在用户未同意其隐私政策时构造客户端会抛异常，此时不定位
        final AMapLocationClient locationService;
        try {
            locationService = new AMapLocationClient(Utils.getContext());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        AMapLocationClientOption builder = new AMapLocationClientOption();
        builder.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        AMapLocationListener mListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                Log.d("location", "lat" + aMapLocation.getLatitude());
                Log.d("location", "lon" + aMapLocation.getLongitude());
                // The first callback stops and destroys the client, so each call logs at most one
                // fix.
                locationService.stopLocation();
                locationService.onDestroy();
            }

        };
        builder.setNeedAddress(true);
        locationService.setLocationListener(mListener);
        //设置定位参数
        locationService.setLocationOption(builder);
        // 启动定位
        locationService.startLocation();
    }


    /**
     * 获取手机唯一识别码
     * @return
     */
    public static String getDeviceId(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }

    //同来获取手机串号
    public static String getUniqueDevicesId(Context context) {
        return FileUtils.uniqueDevicesId();

    }

    //密码是否合理
    public static boolean pwdMatcher(String pwd, Context context) {
        // The lookaheads reject strings made only of digits, only of letters or only of other
        // chars; the body takes 8 to 20 non-whitespace chars. Abc12345 and abcd!@#$ pass, while
        // 12345678 fails.
        String regex = "(?!^\\d+$)(?!^[A-Za-z]+$)(?!^[^A-Za-z0-9]+$)^\\S{8,20}$";
        Pattern pwdPattern = Pattern.compile(regex);
        Matcher matcher = pwdPattern.matcher(pwd);
        boolean matches = matcher.find();
        if (!matches) {
            // Shows the toast itself and returns false, so callers don't need their own message.
            Toast.makeText(context, "密码长度8～20位（必需包含字母、数字和特殊字符）", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * 解析json数据
     * @param context
     * @param jsonName
     * @return
     */
    public static String getJson(Context context, String jsonName) {
        StringBuilder builder = new StringBuilder();
        try {
            AssetManager manager = context.getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    manager.open(jsonName)));
            try {
                String line;
                while ((line = bf.readLine()) != null) {
                    builder.append(line);
                }
            } finally {
                bf.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }

        return builder.toString();
    }

    /**
     * 限制集合的长度
     */
    public static <T> List<T> limitArrays(int limit, List<T> mDatas) {
        if (isNotEmpty(mDatas)) {
            // Removes items from the end down to index limit, leaving the first limit items in the
            // same list. A limit below 1 keeps everything.
            if (mDatas.size() > limit && limit >= 1) {
                for (int i = mDatas.size() - 1; i > limit - 1; i--) {
                    mDatas.remove(i);
                }
            }
            return mDatas;
        }
        // Null or empty input gives a new empty list, so the result is never null.
        return new ArrayList<T>();
    }

    public static String getFriendlyTime(Context context, long time) {
        //外部传进来时候是秒，小于12才进行计算
        if (String.valueOf(time).length() < 12) {
            time = time * 1000;
        }
        if (time == 0) {
            return "unknown";
        }

        String ftime = "unknown";
        Calendar cal = Calendar.getInstance();

        long nowTime = cal.getTimeInMillis();
        long lastTime = time;

        int lastSec = (int) (nowTime / 1000 - lastTime / 1000);
        if (lastSec < 60) {
            return context.getResources().getString(R.string.common_time_now);
        }

        int lastDay = (int) (localDay(nowTime) - localDay(lastTime));

        if (lastDay == 0) {
            int lastHour = (int) ((nowTime - lastTime) / (60 * 60 * 1000));

            if (lastHour == 0) {
                long second = Math.max((nowTime - lastTime) / (60 * 1000), 1);
                ftime = second + context.getResources().getString(R.string.common_time_second);
            } else {
                ftime = lastHour + context.getResources().getString(R.string.common_time_hour);
            }
        } else if (lastDay == 1) {
            // Yesterday and the day before also show HH:mm, unlike friendlyTime, and they read the
            // common_ string resources.
            SimpleDateFormat todayDf = new SimpleDateFormat("HH:mm");
            ftime = context.getResources().getString(R.string.common_time_yestoday) + " " + todayDf.format(new Date(time));
        } else if (lastDay == 2) {
            SimpleDateFormat todayDf = new SimpleDateFormat("HH:mm");
            ftime = context.getResources().getString(R.string.common_time_beforeyestoday) + " " + todayDf.format(new Date(time));
        } else {
            // Three or more local days back shows the date with hours and minutes.
            SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            ftime = format1.format(new Date(time));
        }

        return ftime;
    }

    //返回true可以显示无更多数据了
    public static boolean isNotMoreData(List mDatas) {
        // Fewer items than a full page (Constants.kPageSize) means the last page has arrived. Null
        // counts as no more data.
        return mDatas == null || mDatas.size() < Constants.kPageSize;
    }

    //返回true可以显示无更多数据了
    public static boolean isNotMoreData(List mDatas, int pageSize) {
        // The same rule as above with a page size from the caller: 7 items against a page of 10
        // gives true.
        return mDatas == null || mDatas.size() < pageSize;
    }

    /*设置SwipeRefreshLayout布局属性*/
    public static void setSwipeRefreshViewStyle(SwipeRefreshLayout mSwipeRefreshLayout) {
        // false keeps the spinner from scaling as it moves. It stops 200px from the top.
        mSwipeRefreshLayout.setProgressViewEndTarget(false, 200);
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_red_light, android.R.color.holo_green_light,
                android.R.color.holo_blue_bright, android.R.color.holo_orange_light, android.R.color.holo_purple);
    }

    public static void getSoftInput(final EditText input) {
        input.requestFocus();
        final Timer timer = new Timer();
        // Waits 300 ms before asking for the keyboard. The task runs on the Timer's own thread and
        // cancels the timer after its single run.
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

                inputManager.showSoftInput(input, 0);
                timer.cancel();

            }
        }, 300);
    }

    /**
     * 字体加粗或取消
     *
     * @param content
     * @param isBold
     */
    public static void setTextTypeface(TextView content, boolean isBold) {
        if (isBold) {
            content.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//加粗
        } else {
            content.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    public static void setStrikeThrough(TextView tv) {
        // setFlags replaces every paint flag, so any flag set earlier other than anti-alias is
        // cleared.
        tv.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * 添加fragmentToActivity中
     * @param fragmentActivity
     * @param containViewId
     * @param fragment
     */
    public static void addFragmentToView(FragmentActivity fragmentActivity, int containViewId, Fragment fragment){
        FragmentTransaction trasection=  fragmentActivity.getSupportFragmentManager().beginTransaction();
        // The tag is the Fragment class name, the same for every fragment added this way.
        // commitAllowingStateLoss doesn't throw after the state has been saved.
        trasection.add(containViewId,fragment, Fragment.class.getName());
        trasection.commitAllowingStateLoss();

    }

    /**
     * 设置popupWindow的背景
     * @param activity
     * @param popupWindow
     */

    public static void addBackground(final Activity activity, PopupWindow popupWindow) {
        // 背景变暗
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        // Dims by lowering the activity window's alpha. The listener set below replaces any
        // OnDismissListener already on the popup.
        attributes.alpha = 0.3f;
        activity.getWindow().setAttributes(attributes);

        // 弹窗关闭时恢复背景
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
                attributes.alpha = 1f;
                activity.getWindow().setAttributes(attributes);
            }
        });
    }
    public static List<String> getCommaArray(String packNo){
        List<String> packNos = new ArrayList<>();
        // Full-width commas become ASCII commas first, and only the outer ends are trimmed: "a，b,
        // c" gives ["a", "b", " c"]. Trailing empty pieces are dropped by split, and a null input
        // throws.
        packNo=packNo.trim().replace('，', ',');
        String[] split = packNo.split(",");
        for (String s : split)
            packNos.add(s);
        return packNos;
    }

    public static void showConfirmDialog(Context context, String msg) {
    }
    public static void copyContentToClipboard(Context ctx, String txt) {
        ClipboardManager cm = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label is fixed text. The toast confirms the copy to the user.
        ClipData mClipData = ClipData.newPlainText("Label", txt);
        cm.setPrimaryClip(mClipData);
        ToastUtils.toastS("已复制到剪切板");
    }

    public static String formatMoney(double money) {
        if (decimalFormat == null) {
            // Built once and then shared. "0.00" always prints two decimals, and 3.456 gives 3.46.
            decimalFormat = new DecimalFormat("0.00");
        }
        return decimalFormat.format(money);
    }

    /**
     * The cast relies on the animator being a SimpleItemAnimator, as RecyclerView's default one
     * is. Turning change animations off and setting a zero duration makes notifyItemChanged redraw
     * in place.
     */
    public static void setRecyclerViewAnimationFalse(RecyclerView rlv) {
        ((SimpleItemAnimator) rlv.getItemAnimator()).setSupportsChangeAnimations(false);
        rlv.getItemAnimator().setChangeDuration(0);
    }

    private static long lastClickTime;
    private static final int MIN_CLICK_DELAY_TIME = 1000;

    public static boolean isFastClick() {

        long currentTime = System.currentTimeMillis();
        boolean isAllowClick;
        // True means the click is allowed: at least 1000 ms since the previous call. Every call
        // resets the time, even when it returns false, so taps every 900 ms keep returning false.
        if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            isAllowClick = true;
        }else {
            isAllowClick = false;
        }
        lastClickTime = currentTime;
        return isAllowClick;
    }

    private static long lastDoubleClickTime;
    //避免重复点击的间隔（毫秒）
    private static final int DOUBLE_CLICK_TIME = 600;

    /**
     * 是否重复点击：距上一次被放行的点击不足600毫秒时返回true。只有放行的点击才会更新时间，
     * 所以连续快点时每隔600毫秒放行一次。
     */
    public static boolean isFastDoubleClick() {
        long currentTime = System.currentTimeMillis();
        // Taps at 0, 300 and 700 ms return false, true, false, because only the first tap moved
        // the timestamp.
        if (currentTime - lastDoubleClickTime < DOUBLE_CLICK_TIME) {
            return true;
        }
        lastDoubleClickTime = currentTime;
        return false;
    }

    /**
     * 当前是否有可用的网络连接
     */
    public static boolean isNetworkConnected() {
        return isInternetAvaiable(getContext());
    }

    /**
     * 友好显示时间（毫秒时间戳），规则同 friendlyTime(Context, long)
     */
    public static String friendlyTime(long time) {
        return friendlyTime(getContext(), time);
    }

    /**
     * 将文本中所有与关键字相同的部分（不区分大小写）标成指定颜色。文本或关键字为空时原样返回。
     */
    public static CharSequence getHighLightWords(String text, String key, int color) {
        if (TextUtils.isEmpty(text)) {
            // Null or empty text gives "" rather than a span.
            return "";
        }
        SpannableString span = new SpannableString(text);
        if (TextUtils.isEmpty(key)) {
            return span;
        }
        // Pattern.quote makes the key literal, so . or ( match only themselves. Each match gets
        // its own span object, because a span set twice would only move.
        Matcher matcher = Pattern.compile(Pattern.quote(key), Pattern.CASE_INSENSITIVE).matcher(text);
        while (matcher.find()) {
            span.setSpan(new ForegroundColorSpan(color), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /**
     * 打开拨号界面并填好号码，由用户确认拨出
     */
    public static void call(String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // NEW_TASK is required because the application context, not an Activity, starts the
        // dialer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

    /**
     * 用系统浏览器打开链接
     */
    public static void openBrowser(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Uri.parse does not validate the URL. If no app can open it, startActivity throws
        // ActivityNotFoundException.
        getContext().startActivity(intent);
    }

    /**
     * 打开本应用的系统设置页（应用详情），用户可在那里开启权限和通知
     */
    public static void toSelfSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The package: URI selects this app's own details page.
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(intent);
    }

    /**
     * 跳转小程序
     */
    public static void openShop(){
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
        // Uses the context stored by init. A null token would appear in the path as the text null.
        String token = SharedPreferenceHandler.getXPSToken(context);
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        // appendUrlParams adds ?token=value to the page path with no encoding, since
        // pages/login/login has no query yet.
        String pagePath = Utils.appendUrlParams(params, "pages/login/login");
        WXLaunchMiniProgram.Req miniProReq = new WXLaunchMiniProgram.Req();
        //原始ID
        miniProReq.userName = "YOUR_MINI_PROGRAM_ID";
        //拉起小程序页面
        miniProReq.path = pagePath;
        //打开正式版
        miniProReq.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(miniProReq);
    }
}
