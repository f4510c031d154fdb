/*
 * Reads and writes typed values in Android SharedPreferences, and stores arbitrary objects as Gson
 * JSON strings. Each value type comes in parallel overloads that differ only in which preferences
 * file they reach: a caller-supplied SharedPreferences, a named file with an explicit mode, a
 * named file opened with Context.MODE_MULTI_PROCESS, or the app's default file from
 * PreferenceManager. Every write opens its own editor and calls commit(), which writes
 * synchronously on the calling thread, so each put costs one disk write. Getters without a default
 * argument return false, 0, 0f or null when the key is absent.
 */
package com.hs.zhhs.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Set;

/**
 * 存储数据工具类
 */
public class PreferencesUtils {

    /**
     * Evaluated once, when the class is first initialized, so the first call into this class also
     * calls Utils.getContext(); the methods below look the context up again on each call.
     */
    private final static Context context = Utils.getContext();

    /**
     * Four-argument form: the caller picks both the file name and the mode passed to
     * getSharedPreferences.
     */
    public static void putBoolean(String name, int mode, String key, boolean value) {
        Utils.getContext().getSharedPreferences(name, mode).edit().putBoolean(key, value).commit();
    }

    /**
     * Three-argument form opens the named file with MODE_MULTI_PROCESS, under which Android checks
     * the file on disk for changes when it is fetched, so values written by another process can be
     * picked up.
     */
    public static void putBoolean(String name, String key, boolean value) {
        Utils.getContext().getSharedPreferences(name, Context.MODE_MULTI_PROCESS).edit().putBoolean(key, value).commit();
    }

    /**
     * Key-only form writes to the file PreferenceManager.getDefaultSharedPreferences returns, so
     * its keys share one namespace with every other default-preference user in the app.
     */
    public static void putBoolean(String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(Utils.getContext()).edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(String name, int mode, String key, boolean defaultValue) {
        return Utils.getContext().getSharedPreferences(name, mode).getBoolean(key, defaultValue);
    }

    public static boolean getBoolean(String name, String key, boolean defaultValue) {
        return Utils.getContext().getSharedPreferences(name, Context.MODE_MULTI_PROCESS).getBoolean(key, defaultValue);
    }

    /**
     * Two strings here mean file name plus key, with false as the default; getBoolean(String,
     * boolean) instead means key plus default in the default file.
     */
    public static boolean getBoolean(String name, String key) {
        return Utils.getContext().getSharedPreferences(name, Context.MODE_MULTI_PROCESS).getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(Utils.getContext()).getBoolean(key, defaultValue);
    }

    /**
     * An absent key yields false, so a flag that was never written reads the same as one stored as
     * false.
     */
    public static boolean getBoolean(String key) {
        return PreferenceManager.getDefaultSharedPreferences(Utils.getContext()).getBoolean(key, false);
    }

    public static void putFloat(String name, int mode, String key, float value) {
        Utils.getContext().getSharedPreferences(name, mode).edit().putFloat(key, value).commit();
    }

    public static void putFloat(String name, String key, float value) {
        Utils.getContext().getSharedPreferences(name, Context.MODE_MULTI_PROCESS).edit().putFloat(key, value).commit();
    }

    public static void putFloat(String key, float value) {
        PreferenceManager.getDefaultSharedPreferences(Utils.getContext()).edit().putFloat(key, value).commit();
    }

    public static float getFloat(String name, int mode, String key, float defaultValue) {
        return Utils.getContext().getSharedPreferences(name, mode).getFloat(key, defaultValue);
    }

    public static float getFloat(String name, String key, float defaultValue) {
        return Utils.getContext().getSharedPreferences(name, Context.MODE_MULTI_PROCESS).getFloat(key, defaultValue);
    }

    /**
     * An absent key yields 0f.
     */
    public static float getFloat(String name, String key) {
        return Utils.getContext().getSharedPreferences(name, Context.MODE_MULTI_PROCESS).getFloat(key, 0f);
    }

    public static float getFloat(String key, float defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(Utils.getContext()).getFloat(key, defaultValue);
    }

    public static float getFloat(String key) {
        return PreferenceManager.getDefaultSharedPreferences(Utils.getContext()).getFloat(key, 0f);
    }

    public static void putInt(String name, int mode, String key, int value) {
        Utils.getContext().getSharedPreferences(name, mode).edit().putInt(key, value).commit();
    }

    public static void putInt(String name, String key, int value) {
        Utils.getContext().getSharedPreferences(name, Context.MODE_MULTI_PROCESS).edit().putInt(key, value).commit();
    }

    public static void putInt(String key, int value) {
        PreferenceManager.getDefaultSharedPreferences(Utils.getContext()).edit().putInt(key, value).commit();
    }

    public static int getInt(String name, int mode, String key, int defaultValue) {
        return Utils.getContext().getSharedPreferences(name, mode).getInt(key, defaultValue);
    }

    public static int getInt(String name, String key, int defaultValue) {
        return Utils.getContext().getSharedPreferences(name, Context.MODE_MULTI_PROCESS).getInt(key, defaultValue);
    }

    /**
     * An absent key yields 0.
     */
    public static int getInt(String name, String key) {
        return Utils.getContext().getSharedPreferences(name, Context.MODE_MULTI_PROCESS).getInt(key, 0);
    }

    public static int getInt(String key, int defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(Utils.getContext()).getInt(key, defaultValue);
    }

    public static int getInt(String key) {
        return PreferenceManager.getDefaultSharedPreferences(Utils.getContext()).getInt(key, 0);
    }

    public static void putLong(String name, int mode, String key, long value) {
        Utils.getContext().getSharedPreferences(name, mode).edit().putLong(key, value).commit();
    }

    public static void putLong(String name, String key, long value) {
        Utils.getContext().getSharedPreferences(name, Context.MODE_MULTI_PROCESS).edit().putLong(key, value).commit();
    }

    public static void putLong(String key, long value) {
        PreferenceManager.getDefaultSharedPreferences(Utils.getContext()).edit().putLong(key, value).commit();
    }

    public static long getLong(String name, int mode, String key, long defaultValue) {
        return Utils.getContext().getSharedPreferences(name, mode).getLong(key, defaultValue);
    }

    public static long getLong(String name, String key, long defaultValue) {
        return Utils.getContext().getSharedPreferences(name, Context.MODE_MULTI_PROCESS).getLong(key, defaultValue);
    }

    public static long getLong(String name, String key) {
        return Utils.getContext().getSharedPreferences(name, Context.MODE_MULTI_PROCESS).getLong(key, 0);
    }

    public static long getLong(String key, long defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(Utils.getContext()).getLong(key, defaultValue);
    }

    public static long getLong(String key) {
        return PreferenceManager.getDefaultSharedPreferences(Utils.getContext()).getLong(key, 0);
    }

    public static void putString(String name, int mode, String key, String value) {
        Utils.getContext().getSharedPreferences(name, mode).edit().putString(key, value).commit();
    }

    public static void putString(String name, String key, String value) {
        Utils.getContext().getSharedPreferences(name, Context.MODE_MULTI_PROCESS).edit().putString(key, value).commit();
    }

    public static void putString(String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(Utils.getContext()).edit().putString(key, value).commit();
    }

    public static String getString(String name, int mode, String key, String defaultValue) {
        return Utils.getContext().getSharedPreferences(name, mode).getString(key, defaultValue);
    }

    public static String getString(String name, String key, String defaultValue) {
        return Utils.getContext().getSharedPreferences(name, Context.MODE_MULTI_PROCESS).getString(key, defaultValue);
    }

    /**
     * With two strings, getString means key and default on the default file, not file name and
     * key, so reading a named file always needs a default; passing null gives the same result as
     * the other no-default getters.
     */
    public static String getString(String key, String defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(Utils.getContext()).getString(key, defaultValue);
    }

    /**
     * An absent key yields null.
     */
    public static String getString(String key) {
        return PreferenceManager.getDefaultSharedPreferences(Utils.getContext()).getString(key, null);
    }

    /**
     * Overloads taking a SharedPreferences let the caller use any file it has already opened, from
     * any context.
     */
    public static void putStringSet(SharedPreferences preferences, String key, Set<String> values) {
        preferences.edit().putStringSet(key, values).commit();
    }

    public static void putStringSet(String name, int mode, String key, Set<String> values) {
        Utils.getContext().getSharedPreferences(name, mode).edit().putStringSet(key, values).commit();
    }

    public static void putStringSet(String name, String key, Set<String> values) {
        Utils.getContext().getSharedPreferences(name, Context.MODE_MULTI_PROCESS).edit().putStringSet(key, values).commit();
    }

    public static void putStringSet(String key, Set<String> values) {
        PreferenceManager.getDefaultSharedPreferences(Utils.getContext()).edit().putStringSet(key, values).commit();
    }

    /**
     * Android keeps the set instance it hands back, so a returned set must not be modified in
     * place; copy it, change the copy and put that.
     */
    public static Set<String> getStringSet(SharedPreferences preferences, String key, Set<String> defaultValues) {
        return preferences.getStringSet(key, defaultValues);
    }

    public static Set<String> getStringSet(String name, int mode, String key, Set<String> defaultValues) {
        return Utils.getContext().getSharedPreferences(name, mode).getStringSet(key, defaultValues);
    }

    public static Set<String> getStringSet(String name, String key, Set<String> defaultValues) {
        return Utils.getContext().getSharedPreferences(name, Context.MODE_MULTI_PROCESS).getStringSet(key, defaultValues);
    }

    /**
     * An absent key yields null rather than an empty set, so callers must check before iterating.
     */
    public static Set<String> getStringSet(String name, String key) {
        return Utils.getContext().getSharedPreferences(name, Context.MODE_MULTI_PROCESS).getStringSet(key, null);
    }

    public static Set<String> getStringSet(String key, Set<String> defaultValues) {
        return PreferenceManager.getDefaultSharedPreferences(Utils.getContext()).getStringSet(key, defaultValues);
    }

    public static Set<String> getStringSet(String key) {
        return PreferenceManager.getDefaultSharedPreferences(Utils.getContext()).getStringSet(key, null);
    }

    /**
     * The object is saved as the JSON string Gson builds from its fields, so getString on the same
     * key returns that raw JSON and any putString to the key replaces the object.
     */
    public static void putObject(SharedPreferences preferences, String key, Object value) {
        preferences.edit().putString(key, new Gson().toJson(value)).commit();
    }

    public static void putObject(String name, int mode, String key, Object value) {
        Utils.getContext().getSharedPreferences(name, mode).edit()
                .putString(key, new Gson().toJson(value))
                .commit();
    }

    public static void putObject(String name, String key, Object value) {
        Utils.getContext().getSharedPreferences(name, Context.MODE_MULTI_PROCESS).edit()
                .putString(key, new Gson().toJson(value))
                .commit();
    }

    public static void putObject(String key, Object value) {
        PreferenceManager.getDefaultSharedPreferences(Utils.getContext()).edit()
                .putString(key, new Gson().toJson(value))
                .commit();
    }

    /**
     * Reads the key as a string and returns null without calling Gson when it is missing or empty;
     * otherwise Gson parses it into clazz. A key holding a non-string value, such as one written
     * by putInt, makes getString throw ClassCastException, and text Gson cannot parse makes
     * fromJson throw rather than return null. For example, a value saved by putObject(key, user)
     * reads back with getObject(key, User.class).
     */
    public static <T> T getObject(SharedPreferences preferences, String key, Class<T> clazz) {
        String json = preferences.getString(key, null);
        // TextUtils.isEmpty covers both the null default and a stored empty string.
        if (!TextUtils.isEmpty(json)) {
            return new Gson().fromJson(json, clazz);
        }
        return null;
    }

    public static <T> T getObject(String name, int mode, String key, Class<T> clazz) {
        String json = Utils.getContext().getSharedPreferences(name, mode).getString(key, null);
        if (!TextUtils.isEmpty(json)) {
            return new Gson().fromJson(json, clazz);
        }
        return null;
    }

    public static <T> T getObject(String name, String key, Class<T> clazz) {
        String json = Utils.getContext().getSharedPreferences(name, Context.MODE_MULTI_PROCESS).getString(key, null);
        if (!TextUtils.isEmpty(json)) {
            return new Gson().fromJson(json, clazz);
        }
        return null;
    }

    public static <T> T getObject(String key, Class<T> clazz) {
        String json = PreferenceManager.getDefaultSharedPreferences(Utils.getContext()).getString(key, null);
        if (!TextUtils.isEmpty(json)) {
            return new Gson().fromJson(json, clazz);
        }
        return null;
    }

    /**
     * The Type overloads serve generic targets a Class cannot express, such as Set<String>; the
     * caller's assignment decides T, and a TypeToken subclass like StringSetType supplies the Type
     * through getType().
     */
    public static <T> T getObject(SharedPreferences preferences, String key, Type type) {
        String json = preferences.getString(key, null);
        if (!TextUtils.isEmpty(json)) {
            return new Gson().fromJson(json, type);
        }
        return null;
    }

    public static <T> T getObject(String name, int mode, String key, Type type) {
        String json = Utils.getContext().getSharedPreferences(name, mode).getString(key, null);
        if (!TextUtils.isEmpty(json)) {
            return new Gson().fromJson(json, type);
        }
        return null;
    }

    public static <T> T getObject(String name, String key, Type type) {
        String json = Utils.getContext().getSharedPreferences(name, Context.MODE_MULTI_PROCESS).getString(key, null);
        if (!TextUtils.isEmpty(json)) {
            return new Gson().fromJson(json, type);
        }
        return null;
    }

    public static <T> T getObject(String key, Type type) {
        String json = PreferenceManager.getDefaultSharedPreferences(Utils.getContext()).getString(key, null);
        if (!TextUtils.isEmpty(json)) {
            return new Gson().fromJson(json, type);
        }
        return null;
    }

    /**
     * All keys go through one editor and a single commit; a null keys array returns before any
     * editor is opened, while an empty array still commits with no changes.
     */
    public static void remove(SharedPreferences preferences, String... keys) {
        if (keys == null) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.commit();
    }

    public static void remove(String name, int mode, String... keys) {
        if (keys == null) {
            return;
        }
        SharedPreferences.Editor editor = Utils.getContext().getSharedPreferences(name, mode).edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.commit();
    }

    public static void remove(String name, String... keys) {
        if (keys == null) {
            return;
        }
        SharedPreferences.Editor editor = Utils.getContext().getSharedPreferences(name, Context.MODE_MULTI_PROCESS).edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.commit();
    }

    /**
     * Key-only form removes from the default file.
     */
    public static void remove(String... keys) {
        if (keys == null) {
            return;
        }
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(Utils.getContext()).edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.commit();
    }

    /**
     * Subclassing Gson's TypeToken captures Set<String> at compile time, so new
     * StringSetType().getType() can be passed to the Type-based getObject overloads.
     */
    static class StringSetType extends TypeToken<Set<String>> {
    }

}
