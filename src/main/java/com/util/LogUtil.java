/*
 * Wraps android.util.Log behind an isDebug switch. The String overloads call Log directly. The
 * varargs overloads go through log, which either concatenates the arguments or formats a Throwable
 * with its stack trace.
 */
package com.util;

import android.util.Log;

/**
 * 类似于常用的android Log类进行封装
 */
@SuppressWarnings("unused")
public class LogUtil {
    private static final String LOG_FORMAT = "%1$s\n%2$s";

    /**
     * Always returns true, so every method here writes to the log.
     */
    public static boolean isDebug() {
        return true;
    }

    public static void e(String tag, String msg) {
        if (isDebug()) {
            Log.e(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (isDebug()) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (isDebug()) {
            Log.i(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (isDebug()) {
            Log.w(tag, msg);
        }
    }

    public static void v(String tag, String msg) {
        if (isDebug()) {
            Log.v(tag, msg);
        }
    }

    public static void v(String msg) {
        if (isDebug()) {
            Log.v("", msg);
        }
    }

    /**
     * A call with exactly one String after the tag binds to d(String, String), not to this form,
     * because Java prefers the non-varargs overload.
     */
    public static void d(String tag, Object... args) {
        log(Log.DEBUG, null, tag, args);
    }

    public static void i(String tag, Object... args) {
        log(Log.INFO, null, tag, args);
    }

    public static void w(String tag, Object... args) {
        log(Log.WARN, null, tag, args);
    }

    public static void e(Throwable e) {
        log(Log.ERROR, e, null);
    }

    public static void e(String tag, Object... args) {
        log(Log.ERROR, null, tag, args);
    }

    public static void e(Throwable e, String tag, Object... args) {
        log(Log.ERROR, e, tag, args);
    }

    private static void log(int level, Throwable error, String tag, Object... args) {
        if (!isDebug()) return;

        // Arguments are joined with no separator, so d("Tag", "count=", 3) logs "count=3"; with no
        // arguments the message stays empty.
        String message = "";
        if (error == null) {
            if (args != null && args.length > 0) {
                for (Object arg : args)
                    message += arg;
            }
        } else {
            // When a Throwable is given, its message and stack trace replace the arguments, which
            // are then ignored.
            message = String.format(LOG_FORMAT, error.getMessage(), Log.getStackTraceString(error));
        }
        Log.println(level, tag, message);
    }
}
