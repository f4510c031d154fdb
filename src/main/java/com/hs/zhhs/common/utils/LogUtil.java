package com.hs.zhhs.common.utils;

import android.util.Log;

/**
 * 日志工具类
 */
public class LogUtil {

    /**
     * Every tagged overload logs only while isDebug() is true; the tag passes through unchanged.
     */
    public static void e(String TAG, String msg) {
        if (isDebug()) {
            Log.e(TAG, msg);
        }
    }

    public static void d(String TAG, String msg) {
        if (isDebug()) {
            Log.d(TAG, msg);
        }
    }

    public static void i(String TAG, String msg) {
        if (isDebug()) {
            Log.i(TAG, msg);
        }
    }

    public static void w(String TAG, String msg) {
        if (isDebug()) {
            Log.w(TAG, msg);
        }
    }

    public static void v(String TAG, String msg) {
        if (isDebug()) {
            Log.v(TAG, msg);
        }
    }

    public static void v(String msg) {
        if (isDebug()) {
            // Logs with an empty tag.
            Log.v("", msg);
        }
    }

    /**
     * Layout is the throwable's message, a newline, then its stack trace.
     */
    private static final String LOG_FORMAT = "%1$s\n%2$s";

    /**
     * Send a DEBUG log message
     *
     * @param message
     * @param args
     */
    public static void d(String message, Object... args) {
        // A call with exactly two Strings resolves to d(TAG, msg), because Java picks the
        // fixed-arity overload first. A single String lands here, so it becomes the tag and the
        // body is empty.
        log(android.util.Log.DEBUG, null, message, args);
    }

    /**
     * Send an INFO log message
     *
     * @param message
     * @param args
     */
    public static void i(String message, Object... args) {
        log(android.util.Log.INFO, null, message, args);
    }

    /**
     * Send a WARNING log message
     *
     * @param message
     * @param args
     */
    public static void w(String message, Object... args) {
        log(android.util.Log.WARN, null, message, args);
    }

    /**
     * Send an ERROR log message
     *
     * @param t
     */
    public static void e(Throwable t) {
        // The tag is null here and the body is built only from the throwable.
        log(android.util.Log.ERROR, t, null);
    }

    /**
     * Send an ERROR log message
     *
     * @param message
     * @param args
     */
    public static void e(String message, Object... args) {
        log(android.util.Log.ERROR, null, message, args);
    }

    /**
     * Send an ERROR log message.
     *
     * @param t
     * @param message
     * @param args
     */
    public static void e(Throwable t, String message, Object... args) {
        log(android.util.Log.ERROR, t, message, args);
    }

    // message is used as the log tag; the body is the concatenated args or the throwable's trace
    private static void log(int priority, Throwable t, String message,
                            Object... args) {
        if (!isDebug())
            return;
        String logMessage;
        if (t == null) {
            logMessage = "";
            // Args are joined with no separator, and a null arg appends "null". For example, ("a",
            // 1, null) gives "a1null".
            if (args != null && args.length > 0) {
                for (Object arg : args) {
                    logMessage += arg;
                }
            }
        } else {
            logMessage = String.format(LOG_FORMAT, t.getMessage(),
                    android.util.Log.getStackTraceString(t));
        }
        Log.println(priority, message, logMessage);
    }

    /**
     * Always true, so every method in this class logs.
     */
    public static boolean isDebug() {
        return true;
    }
}
