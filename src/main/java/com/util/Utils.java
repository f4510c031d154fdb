/*
 * Static helpers for an Android app: device and app identity strings, screen-size arithmetic, date
 * and relative-time text, network checks, and small fixes for text spans, JSON arrays and bitmaps.
 * Two lazily filled static caches hold the carrier code and the user-agent string, and the
 * user-agent reuses the carrier code, so the carrier is fetched first. Dates are parsed from the
 * compact "yyyyMMddHHmmssSSS" text by toDate, which getStandardTime and friendlyTimeStr build on.
 * The relative-time methods compare calendar days through an external localDay helper rather than
 * raw 24-hour spans.
 */
package com.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.inputmethod.InputMethodManager;

import com.model.Configs;
import com.pribebex.hsej.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;

import org.json.JSONArray;

@SuppressLint({ "SimpleDateFormat", "DefaultLocale" })
public class Utils {
	// Carrier code cache; once set it is never refetched, including the fallback value.
	private static String operatorString = null;
	// Built on the first getUserAgent call and reused for the process lifetime, so later screen or
	// version changes are not reflected.
	private static String userAgent = null;

	// One parser per thread, because a SimpleDateFormat instance keeps mutable state while
	// parsing; toDate is the only reader.
	private final static ThreadLocal<SimpleDateFormat> dateFormater2 = new ThreadLocal<SimpleDateFormat>() {
		@Override
		protected SimpleDateFormat initialValue() {
			return new SimpleDateFormat("yyyyMMddHHmmssSSS");
		}
	};

	// Shared formatters used by getStandardTime, and formatYMDHM also by getAlmostTime(long).
	private static SimpleDateFormat formatYMD = new SimpleDateFormat(
			"yyyy-MM-dd");
	private static SimpleDateFormat formatYMDHM = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm");
	private static SimpleDateFormat formatYMDHMS = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	/**
	 * 获取运营商id
	 */
	public static String getOperatorString(Context context) {
		// The telephony lookup runs only while nothing is cached; after the first call the cached
		// text is returned directly.
		if (operatorString == null) {
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			operatorString = telephonyManager.getSimOperator();
		}
		// An empty or missing SIM operator is replaced by a fixed code, and that code is then
		// cached like a real result.
		if (operatorString == null || operatorString.length() == 0) {
			operatorString = "46000";
		}
		return operatorString;
	}
	
	/**
	 * 获取 UserAgent
	 * 
	 * @param context
	 */
	public static String getUserAgent(Context context) {
		if (userAgent == null) {
			// Fields in order: model, app version name (may print as "null" if the lookup failed),
			// Android release, screen width x height in pixels, the carrier code, then the fixed
			// text "wifi".
			userAgent = new StringBuilder(String.valueOf(Build.MODEL)).append("/")
					.append(getVersionName(context)).append("(").append("Android;")
					.append(Build.VERSION.RELEASE).append(";")
					.append(context.getResources().getDisplayMetrics().widthPixels).append("x")
					.append(context.getResources().getDisplayMetrics().heightPixels)
					.append(";s;").append(getOperatorString(context)).append(";wifi)").toString();
		}
		return userAgent;
	}


	/**
	 * dip 转 pixel
	 * 
	 * @param context
	 * @param dip
	 */
	public static int dipToPixels(Context context, float dip) {
		// Result is truncated, not rounded: 10 dip at density 1.5 gives 15, and 10.5 dip at
		// density 1.5 (15.75) gives 15.
		final float SCALE = context.getResources().getDisplayMetrics().density;
		return (int) (dip * SCALE);
	}

	/**
	 * 640*x比例图片适配
	 * 
	 * @param context
	 */
	public static int realHeight(Context context, int scaleHeight) {
		// Scales a height given for a 640-wide layout to the real screen width; e.g. width 1080
		// and scaleHeight 320 give 1080 / (640.0 / 320) = 540. A scaleHeight of 0 divides by
		// infinity and yields 0.
		return (int)(context.getResources().getDisplayMetrics().widthPixels /(640.0 / scaleHeight));
	}
	
	/**
	 * 针对学校列表头部图片适配
	 * 
	 * @param context
	 */
	public static int realSchoolBannerHeight(Context context) {
		// Height is screen width divided by a fixed ratio, truncated to int.
		return (int)(context.getResources().getDisplayMetrics().widthPixels / 1.8844221105527639);
	}

	/**
	 * 针对学校列表图片适配
	 * 
	 * @param context
	 */
	public static int realSchoolListCellHeight(Context context) {
		return (int)(context.getResources().getDisplayMetrics().widthPixels / 3.0864197530864197);
	}

	/**
	 * 针对Service列表头图适配
	 * 
	 * @param context
	 */
	public static int realServiceBannerHeight(Context context) {
		return (int)(context.getResources().getDisplayMetrics().widthPixels / 1.838235294117647);
	}

	/**
	 * 针对客户端信息适配
	 * 
	 * @param context
	 */
	public static String getClientInfo(Context context) {
		// Pipe-separated: model|android|release|version name|version code|width*height|densityDpi.
		return new StringBuilder().append(Build.MODEL).append("|").append("android")
				.append("|").append(Build.VERSION.RELEASE).append("|").append(getVersionName(context)).append("|")
				.append(getVersionNumber(context)).append("|").append(context.getResources().getDisplayMetrics().widthPixels).append("*")
				.append(context.getResources().getDisplayMetrics().heightPixels).append("|").append(context.getResources().getDisplayMetrics().densityDpi)
				.toString();
	}

	/**
	 * 隐藏软键盘
	 * 
	 * @param activity
	 */
	public static void removeSoftKeyboard(Activity activity) {
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Without a focused view there is no window token to pass, so nothing is hidden.
		if (activity.getCurrentFocus() != null) {
			imm.hideSoftInputFromWindow(activity.getCurrentFocus()
					.getWindowToken(), 0);
		}
	}

	/**
	 * 从 JSONArray 中移除对应值
	 * 
	 * @param arr
	 * @param index
	 */
	@SuppressWarnings("unchecked")
	public static void removeIndex(JSONArray arr, int index) {
		// Negative and too-large indexes are ignored rather than throwing.
		if (index < 0)
			return;
		try {
			// Reaches into JSONArray's private "values" list by reflection and removes in place;
			// if the field is missing or inaccessible the exception is swallowed and the array is
			// left unchanged.
			Field f = JSONArray.class.getDeclaredField("values");
			f.setAccessible(true);
			List<Object> values = (List<Object>) f.get(arr);
			if (index < values.size()) {
				values.remove(index);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 将几条标示为不同颜色
	 * 
	 * @param numStr
	 * @param changeStr
	 */
	public static SpannableString getActivityNum(String numStr,
			String changeStr) {
		SpannableString spanName = new SpannableString(numStr);
		// The colored span always starts at character 9 and covers changeStr.length() characters,
		// so numStr must be at least 9 + changeStr.length() long or setSpan throws.
		spanName.setSpan(new ForegroundColorSpan(Color.argb(255, 219, 77, 73)),
				9, changeStr.length() + 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spanName;

	}

	/**
	 * 时间段
	 * 
	 * @param startTime
	 * @param endTime
	 */
	public static String getTimeQuantum(Context context, long startTime, long endTime) {
		String start;
		// A zero timestamp means "no value" and yields the literal "Unknown" instead of a
		// formatted date.
		if (startTime == 0) {
			start = "Unknown";
		} else {
			// Both patterns come from string resources; the end time is appended with the second
			// pattern only when it formats differently from the start under the first.
			SimpleDateFormat formatYMDHM = new SimpleDateFormat(context.getResources().getString(R.string.time_format2));
			SimpleDateFormat formatHM = new SimpleDateFormat(context.getResources().getString(R.string.time_format3));
			start = formatYMDHM.format(new Date(startTime));
			if (endTime != 0) {
				String tempEnd = formatYMDHM.format(new Date(endTime));
				// If the end formats to the same text as the start, no range suffix is added and
				// the result is just the start.
				if (!start.equalsIgnoreCase(tempEnd)) {
					start += "-" + formatHM.format(new Date(endTime));
				}
			}
		}
		return start;
	}
	
	/**
	 * 获取时间段
	 * 
	 * @param context
	 * @param startTime
	 * @param endTime
	 */
	public static String getSurveyTimeQuantum(Context context, long startTime, long endTime) {
		String start;
		if (startTime == 0) {
			start = "Unknown";
		} else {
			// Same flow as getTimeQuantum but with the time_format1 and time_format4 resource
			// patterns.
			SimpleDateFormat formatYMDHM = new SimpleDateFormat(context.getResources().getString(R.string.time_format1));
			SimpleDateFormat formatHM = new SimpleDateFormat(context.getResources().getString(R.string.time_format4));
			start = formatYMDHM.format(new Date(startTime));
			if (endTime != 0) {
				String tempEnd = formatYMDHM.format(new Date(endTime));
				if (!start.equalsIgnoreCase(tempEnd)) {
					start += "-" + formatHM.format(new Date(endTime));
				}
			}
		}
		return start;
	}

	/**
	 * 获取图片尺寸
	 * 
	 * s2_32169_403x403.jpg
	 * 
	 * @param url
	 */
	public static String[] getPicResolution(String url) {
		String[] ss = null;
		// All three characters are checked anywhere in the URL, not just in the last segment, so a
		// match does not guarantee a two-element result.
		if (url != null && url.length() != 0 && url.contains("_")
				&& url.contains(".") && url.contains("x")) {
			try {
				// For "s2_32169_403x403.jpg": text after the last '_' is "403x403.jpg", the part
				// before the first '.' is "403x403", and splitting on 'x' gives {"403", "403"}.
				// Returns null when the checks fail.
				ss = url.substring(url.lastIndexOf("_") + 1).split("\\.")[0]
						.split("x");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ss;
	}

	/**
	 * 销毁 Bitmap
	 * 
	 * @param photo
	 */
	public static void destoryBimap(Bitmap photo) {
		// Recycling twice would throw, so already-recycled bitmaps are skipped.
		if (photo != null && !photo.isRecycled()) {
			photo.recycle();
		}
	}

	/**
	 * 验证手机格式
	 */
	public static boolean isMobileNO(String mobiles) {
		String telRegex = "[1][358]\\d{9}";// "[1]"代表第1位为数字1，"[358]"代表第二位可以为3、5、8中的一个，"\\d{9}"代表后面是可以是0～9的数字，有9位。
		// String.matches needs the whole input to match, so only exactly 11-character strings can
		// pass.
		if (TextUtils.isEmpty(mobiles))
			return false;
		else
			return mobiles.matches(telRegex);
	}

	/**
	 * 时间戳转时间
	 * 
	 * @param timeMills
	 */
	public static String getAlmostTimeDay(Context context, long timeMills) {
		SimpleDateFormat format = new SimpleDateFormat(context.getResources().getString(R.string.time_format2));
		// The formatter is rebuilt from resources on each call so the pattern follows the current
		// locale's resources.
		return timeMills == 0 ? "Unknown" : format.format(new Date(timeMills));
	}

	/**
	 * 时间戳转 yyyy-MM-dd HH:mm
	 * 
	 * @param timeMills
	 */
	public static String getAlmostTime(long timeMills) {
		// Uses the shared static formatter, unlike the Context overload, which builds one from a
		// resource pattern.
		return timeMills == 0 ? "Unknown" : formatYMDHM
				.format(new Date(timeMills));
	}

	/**
	 * 时间戳转时间
	 * 
	 * @param timeMills
	 */
	public static String getAlmostTime(Context context, long timeMills) {
		SimpleDateFormat formatYMDHMS = new SimpleDateFormat(context.getResources().getString(R.string.time_format1));
		return timeMills == 0 ? "Unknown" : formatYMDHMS.format(new Date(
				timeMills));
	}

	/**
	 * 获取友好的时间格式
	 * 
	 * @param timeMills
	 */
	public static String friendlyTime(Context context, long timeMills) {
		String s;
		if (timeMills == 0) {
			s = "Unknown";
		} else {
			Calendar cal = Calendar.getInstance();
			long nowMills = cal.getTimeInMillis();
			long nowSeconds = nowMills / 1000;
			long timeSeconds = timeMills / 1000;
			long secondsBetween = nowSeconds - timeSeconds;
			// Anything less than a minute old, including any future timestamp (negative
			// difference), is shown as "now".
			if ((int) secondsBetween < 60) {
				s = context.getResources().getString(R.string.time_now);
			} else {

				// Day indices are local-time milliseconds divided by 86400000, so a day here ends
				// at local midnight.
				long timeDay = com.hs.zhhs.common.utils.Utils.localDay(timeMills);
				long today = com.hs.zhhs.common.utils.Utils.localDay(nowMills);
				// Counts calendar days, not 24-hour spans: 23:50 yesterday seen at 00:10 today
				// gives days = 1 even though only 20 minutes passed.
				int days = (int) (today - timeDay);

				if (days == 0) {
					// Same-day entries show hours; e.g. 90 minutes ago gives hour = 1, while 30
					// minutes ago gives hour = 0 and falls to the minute branch.
					int hour = (int) ((nowMills - timeMills) / 3600000);

					// Minutes are floored at 1, so 60 to 119 seconds still shows as 1 minute.
					if (hour == 0)
						s = new StringBuilder(String.valueOf(Math.max((nowMills - timeMills) / 60000, 1))).append(context.getResources().getString(R.string.time_second)).toString();
					else
						s = new StringBuilder(String.valueOf(hour)).append(context.getResources().getString(R.string.time_hour)).toString();
				} else if (days == 1) {
					s = context.getResources().getString(R.string.time_yestoday);
				} else {
					s = new StringBuilder(String.valueOf(days)).append(context.getResources().getString(R.string.time_day)).toString();
				}

			}
		}
		return s;
	}

	/**
	 * 获取友好的时间格式
	 * 
	 * @param sdate yyyyMMddHHmmssSSS 格式的时间字符串
	 */
	public static String friendlyTimeStr(Context context, String sdate) {
		String s;
		if (sdate == null || sdate.length() == 0) {
			s = "Unknown";
		} else {
			// Input must be in the yyyyMMddHHmmssSSS form; unparseable text gives "Unknown" via
			// the null from toDate.
			Date time = toDate(sdate);
			if (time == null) {
				s = "Unknown";
			} else {
				Calendar cal = Calendar.getInstance();
				long timeMills = time.getTime();
				long nowMills = cal.getTimeInMillis();
				long nowSeconds = nowMills / 1000;
				long timeSeconds = timeMills / 1000;
				// After parsing, the logic mirrors friendlyTime: under a minute is "now", then
				// same-day hours or minutes, yesterday, or a day count.
				int distance = (int) (nowSeconds - timeSeconds);

				if (distance < 60) {
					s = context.getResources().getString(R.string.time_now);
				} else {

					long timeDay = com.hs.zhhs.common.utils.Utils.localDay(timeMills);
					long today = com.hs.zhhs.common.utils.Utils.localDay(nowMills);
					int days = (int) (today - timeDay);

					if (days == 0) {
						int hour = (int) ((nowMills - timeMills) / 3600000);

						if (hour == 0)
							s = new StringBuilder(String.valueOf(Math
									.max((nowMills - timeMills) / 60000, 1))).append(context.getResources().getString(R.string.time_second)).toString();
						else
							s = new StringBuilder(String.valueOf(hour))
									.append(context.getResources().getString(R.string.time_hour)).toString();
					} else if (days == 1) {
						s = context.getResources().getString(R.string.time_yestoday);
					} else {
						s = new StringBuilder(String.valueOf(days))
								.append(context.getResources().getString(R.string.time_day)).toString();
					}

				}
			}
		}
		return s;
	}

	/**
	 * 根据传入时间判断时间
	 * 
	 * @param timeInMillis
	 */
	public static String msgReceiveTime(Context context, long timeInMillis) {
		String time;
		if (timeInMillis == 0) {
			// Zero is treated as an unknown time and shown as a resource message rather than a
			// date.
			time = context.getResources().getString(R.string.can_not_get_time);
		} else {
			SimpleDateFormat HMFormat = new SimpleDateFormat("HH:mm");
			SimpleDateFormat YMDHMformat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm");
			// Starts with HH:mm; today keeps it, yesterday gets a prefix, older days switch to the
			// full date.
			time = HMFormat.format(new Date(timeInMillis));
			Calendar calendar = Calendar.getInstance();
			long today = com.hs.zhhs.common.utils.Utils.localDay(calendar.getTimeInMillis());
			long timeDay = com.hs.zhhs.common.utils.Utils.localDay(timeInMillis);
			int day = (int) (today - timeDay);
			if (day == 0) {
				// 当天只显示 HH:mm
			} else if (day == 1) {
				time = context.getResources().getString(R.string.time_yestoday) + time;
			} else if (day > 1) {
				time = YMDHMformat.format(new Date(timeInMillis));
			} else {
				// A timestamp on a later calendar day than today produces an empty string.
				time = "";
			}

		}
		return time;
	}

	/**
	 * 将字符串转为日期 yyyyMMddHHmmssSSS
	 * 
	 * @param sdate
	 */
	public static Date toDate(String sdate) {
		Date date = null;
		try {
			// parse reads a leading prefix and may ignore trailing text; any ParseException
			// becomes a null return.
			date = dateFormater2.get().parse(sdate);
		} catch (ParseException e) {
			return null;
		}
		return date;
	}

	/**
	 * 判断是否为同一天
	 * 
	 * @param date1
	 * @param date2
	 */
	public static boolean isSameDay(Context context, String date1, String date2) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		boolean flag = false;
		Date day1, day2;
		try {
			// Each argument is epoch milliseconds as decimal text; the format-then-parse round
			// trip drops milliseconds before the yyyy-MM-dd strings are compared.
			Long time = Long.parseLong(date1);
			String d = format.format(time);
			day1 = format.parse(d);

			Long time2 = Long.parseLong(date2);
			String d2 = format.format(time2);
			day2 = format.parse(d2);

			String ds1 = sdf.format(day1);
			String ds2 = sdf.format(day2);
			if (ds1.equals(ds2)) {
				flag = true;
			}
		} catch (Exception ex) {

		}
		return flag;
	}

	/**
	 * 获取当天日期
	 * 
	 * @param date1
	 */
	public static String strToDay(String date1) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String s = null;
		Date date;
		try {
			// Epoch milliseconds as text become a local yyyy-MM-dd string; non-numeric input
			// returns null.
			Long time = Long.parseLong(date1);
			String d = format.format(time);
			date = format.parse(d);
			s = sdf.format(date);
		} catch (Exception ex) {

		}
		return s;
	}

	// type Configs.DateFormatYMD : yyyy-MM-dd, Configs.DateFormatYMDHM : yyyy-MM-dd HH:mm, 其他 : yyyy-MM-dd HH:mm:ss
	public static String getStandardTime(String time, int type) {
		Date date = toDate(time);
		String s;
		if (date == null) {
			s = "Unknown";
		} else {
			// Any type other than the two Configs constants falls through to the full seconds
			// format.
			switch (type) {
			case Configs.DateFormatYMD:
				s = formatYMD.format(date);
				break;
			case Configs.DateFormatYMDHM:
				s = formatYMDHM.format(date);
				break;
			default:
				s = formatYMDHMS.format(date);
				break;
			}
		}
		return s;
	}

	/**
	 * 获取当前时间
	 */
	public static long getTotalTime() {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		// The 17 digits of the current local time read as one decimal number; this fits in a long
		// and sorts chronologically.
		return Long.parseLong(format.format(new Date()));
	}

	/**
	 * 获取详细 的积分日志日期格式
	 * 
	 * @param date
	 */
	public static String getIntegralDate(Context context, long date) {
		String s;
		if (date == 0) {
			s = "Unknown";
		} else {
			SimpleDateFormat YMDHMformat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm");
			s = YMDHMformat.format(new Date(date));
		}
		return s;
	}

	/**
	 * 获取网络连接是否可用
	 * 
	 * @param context
	 */
	public static boolean isInternetAvaiable(Context context) {
		ConnectivityManager mannager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = mannager.getActiveNetworkInfo();
		// A network must exist, be available and be connected for true.
		if (info == null || !info.isAvailable() || !info.isConnected()) {
			return false;
		}
		return true;
	}

	/**
	 * 找到应用版本号
	 */
	public static int getVersionNumber(Context context) {
		String packageName = context.getPackageName();
		int version = 0;
		try {
			PackageInfo pinfo = context.getPackageManager().getPackageInfo(
					packageName, PackageManager.GET_CONFIGURATIONS);
			// Returns 0 if the package lookup fails.
			version = pinfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * 找到应用版本名称
	 */
	public static String getVersionName(Context context) {
		String packageName = context.getPackageName();
		String versionName = null;
		try {
			PackageInfo pinfo = context.getPackageManager().getPackageInfo(
					packageName, PackageManager.GET_CONFIGURATIONS);
			// Returns null if the package lookup fails; getUserAgent and getClientInfo then print
			// "null".
			versionName = pinfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}
	
	
	/**
	 * 获取SDK版本号
	 */
	public static int getAndroidSDKVersion() {
		int version = 0;
		try {
			// Parses the string SDK field; a non-numeric value logs and returns 0.
			version = Integer.valueOf(android.os.Build.VERSION.SDK);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return version;
	}


	/**
	 * 获取 IP
	 */
	public static String getLocalIpAddress() {
		String ipaddress = "";
		try {
			Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces();
			while (en.hasMoreElements()) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf
						.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					// Every non-loopback address on every interface is appended with a ';' prefix,
					// and only the last one appended survives the trimming below.
					if (!inetAddress.isLoopbackAddress()) {
						ipaddress += ";" + inetAddress.getHostAddress();
					}
				}
			}
		} catch (SocketException ex) {
		}
		if (ipaddress != null) {
			// With no address found the string stays empty and is returned as "".
			int index = ipaddress.lastIndexOf(";");
			if (index != -1)
				ipaddress = ipaddress.substring(index + 1);
		}
		return ipaddress;
	}

	/**
	 * 是否wifi
	 * 
	 * @param context
	 */
	public boolean isWiFiAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo[] info = cm.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					// Matches a network by its type name "WIFI" and returns on the first one that
					// is connected.
					if (info[i].getTypeName().equals("WIFI")
							&& info[i].isConnected()) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * 获取手机设备
	 * 
	 * @param context
	 */
	public String getHardwareID(Context context) {
		String strId = null;
		if (context == null) {
			return null;
		}
		String rawId = null;
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (tm != null)
			rawId = tm.getDeviceId();
		// A telephony id needs more than 5 characters to be used; shorter or missing ids fall back
		// to the serial sources.
		if (rawId != null && rawId.length() > 5)
			strId = "i." + rawId;
		else {
			try {
				// SystemProperties is reached by reflection, and "none" is the default when a
				// property is unset; at 4 characters it fails both length checks and so never
				// becomes an id.
				Class<?> c = Class.forName("android.os.SystemProperties");
				Method get = c.getMethod("get", new Class[] { String.class,
						String.class });
				rawId = (String) get.invoke(c, new Object[] {
						"ril.serialnumber", "none" });

				// The second property is tried only if the first is missing or shorter than 8
				// characters.
				if (rawId == null || rawId.length() < 8) {
					rawId = (String) get.invoke(c, new Object[] {
							"ro.serialno", "none" });
				}

				if (rawId != null && rawId.length() > 7) {
					strId = "s." + rawId;
					return strId;
				}
			} catch (Exception e) {
				/* ignore... continue */
			}

			WifiManager wifi = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = null;
			if (wifi != null) {
				info = wifi.getConnectionInfo();
				if (info != null)
					rawId = info.getMacAddress();
				if (rawId != null && rawId.length() > 8) {
					strId = "m." + rawId;
					return strId;
				}
			}
			// Last fallback: the settings id is prefixed only when longer than 8 characters;
			// otherwise it is returned unprefixed, possibly null.
			strId = Settings.Secure.getString(context.getContentResolver(),
					"android_id");
			if (strId != null && strId.length() > 8) {
				strId = "a." + strId;
			}
			return strId;
		}
		return strId;
	}
}
