/*
 * Wraps Android SharedPreferences so callers can read and write booleans, floats, ints, longs,
 * strings, string sets and Gson-serialized objects with one static call. Each type comes in
 * parallel overloads that differ only in which store they open: a named file with an explicit
 * mode, a named file opened with Context.MODE_MULTI_PROCESS, the default store from
 * PreferenceManager, or, for sets, objects and removal, a SharedPreferences the caller already
 * holds. Every write builds a fresh editor and calls commit. Reads without a default fall back to
 * false, 0 or null. Objects are stored as JSON strings, and string sets use that same JSON path
 * below Honeycomb.
 */
package com.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hs.zhhs.common.utils.Utils;

import java.lang.reflect.Type;
import java.util.Set;

public class PreferencesUtils {

    private static Context context = Utils.getContext();

    /**
     * 
     * SharedPreferences 封装
     *
     */

    public static void putBoolean(String spName, int spMode, String key, boolean value) {
        // The store is looked up by name on every call rather than cached. commit writes
        // synchronously, so the calling thread waits until the file is written, and a later get on
        // the same name sees the value at once.
        Utils.getContext().getSharedPreferences(spName, spMode).edit().putBoolean(key, value).commit();
    }

    /**
     * Overloads without a mode open the named file with MODE_MULTI_PROCESS. The file is picked by
     * spName, so a value written here is read by any overload given the same spName.
     */
    public static void putBoolean(String spName, String key, boolean value) {
        Utils.getContext().getSharedPreferences(spName, Context.MODE_MULTI_PROCESS).edit().putBoolean(key, value).commit();
    }

    /**
     * Key-only overloads use the default store from PreferenceManager, which is normally a
     * different file from the named stores. A key-only put paired with an spName get therefore
     * reads another file and returns the default.
     */
    public static void putBoolean(String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(Utils.getContext()).edit().putBoolean(key, value).commit();
    }

    /**
     * defValue is returned only when the key is absent. If the key holds a value of another type,
     * for example one written with putInt, SharedPreferences throws ClassCastException instead of
     * falling back.
     */
    public static boolean getBoolean(String spName, int spMode, String key, boolean defValue) {
        return Utils.getContext().getSharedPreferences(spName, spMode).getBoolean(key, defValue);
    }

    public static boolean getBoolean(String spName, String key, boolean defValue) {
        return Utils.getContext().getSharedPreferences(spName, Context.MODE_MULTI_PROCESS).getBoolean(key, defValue);
    }

    /**
     * With no default the result is false, so a missing key and a stored false look the same; the
     * defValue overloads can tell them apart.
     */
    public static boolean getBoolean(String spName, String key) {
        return Utils.getContext().getSharedPreferences(spName, Context.MODE_MULTI_PROCESS).getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return PreferenceManager.getDefaultSharedPreferences(Utils.getContext()).getBoolean(key, defValue);
    }

    public static boolean getBoolean(String key) {
        return PreferenceManager.getDefaultSharedPreferences(Utils.getContext()).getBoolean(key, false);
    }

    public static void putFloat(String spName, int spMode, String key, float value) {
        Utils.getContext().getSharedPreferences(spName, spMode).edit().putFloat(key, value).commit();
    }

    public static void putFloat(String spName, String key, float value) {
        Utils.getContext().getSharedPreferences(spName, Context.MODE_MULTI_PROCESS).edit().putFloat(key, value).commit();
    }

    public static void putFloat(String key, float value) {
        PreferenceManager.getDefaultSharedPreferences(Utils.getContext()).edit().putFloat(key, value).commit();
    }

    public static float getFloat(String spName, int spMode, String key, float defValue) {
        return Utils.getContext().getSharedPreferences(spName, spMode).getFloat(key, defValue);
    }

    public static float getFloat(String spName, String key, float defValue) {
        return Utils.getContext().getSharedPreferences(spName, Context.MODE_MULTI_PROCESS).getFloat(key, defValue);
    }

    public static float getFloat(String spName, String key) {
        // The default of 0 makes a missing float read as 0.0f. The int and long overloads without
        // a default below follow the same rule.
        return Utils.getContext().getSharedPreferences(spName, Context.MODE_MULTI_PROCESS).getFloat(key, 0);
    }

    public static float getFloat(String key, float defValue) {
        return PreferenceManager.getDefaultSharedPreferences(Utils.getContext()).getFloat(key, defValue);
    }

    public static float getFloat(String key) {
        return PreferenceManager.getDefaultSharedPreferences(Utils.getContext()).getFloat(key, 0);
    }

    public static void putInt(String spName, int spMode, String key, int value) {
        Utils.getContext().getSharedPreferences(spName, spMode).edit().putInt(key, value).commit();
    }

    public static void putInt(String spName, String key, int value) {
        Utils.getContext().getSharedPreferences(spName, Context.MODE_MULTI_PROCESS).edit().putInt(key, value).commit();
    }

    public static void putInt(String key, int value) {
        PreferenceManager.getDefaultSharedPreferences(Utils.getContext()).edit().putInt(key, value).commit();
    }

    public static int getInt(String spName, int spMode, String key, int defValue) {
        return Utils.getContext().getSharedPreferences(spName, spMode).getInt(key, defValue);
    }

    public static int getInt(String spName, String key, int defValue) {
        return Utils.getContext().getSharedPreferences(spName, Context.MODE_MULTI_PROCESS).getInt(key, defValue);
    }

    public static int getInt(String spName, String key) {
        return Utils.getContext().getSharedPreferences(spName, Context.MODE_MULTI_PROCESS).getInt(key, 0);
    }

    public static int getInt(String key, int defValue) {
        return PreferenceManager.getDefaultSharedPreferences(Utils.getContext()).getInt(key, defValue);
    }

    public static int getInt(String key) {
        return PreferenceManager.getDefaultSharedPreferences(Utils.getContext()).getInt(key, 0);
    }

    public static void putLong(String spName, int spMode, String key, long value) {
        Utils.getContext().getSharedPreferences(spName, spMode).edit().putLong(key, value).commit();
    }

    public static void putLong(String spName, String key, long value) {
        Utils.getContext().getSharedPreferences(spName, Context.MODE_MULTI_PROCESS).edit().putLong(key, value).commit();
    }

    public static void putLong(String key, long value) {
        PreferenceManager.getDefaultSharedPreferences(Utils.getContext()).edit().putLong(key, value).commit();
    }

    public static long getLong(String spName, int spMode, String key, long defValue) {
        return Utils.getContext().getSharedPreferences(spName, spMode).getLong(key, defValue);
    }

    public static long getLong(String spName, String key, long defValue) {
        return Utils.getContext().getSharedPreferences(spName, Context.MODE_MULTI_PROCESS).getLong(key, defValue);
    }

    public static long getLong(String spName, String key) {
        return Utils.getContext().getSharedPreferences(spName, Context.MODE_MULTI_PROCESS).getLong(key, 0);
    }

    public static long getLong(String key, long defValue) {
        return PreferenceManager.getDefaultSharedPreferences(Utils.getContext()).getLong(key, defValue);
    }

    public static long getLong(String key) {
        return PreferenceManager.getDefaultSharedPreferences(Utils.getContext()).getLong(key, 0);
    }

    public static void putString(String spName, int spMode, String key, String value) {
        Utils.getContext().getSharedPreferences(spName, spMode).edit().putString(key, value).commit();
    }

    public static void putString(String spName, String key, String value) {
        Utils.getContext().getSharedPreferences(spName, Context.MODE_MULTI_PROCESS).edit().putString(key, value).commit();
    }

    public static void putString(String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(Utils.getContext()).edit().putString(key, value).commit();
    }

    public static String getString(String spName, int spMode, String key, String defValue) {
        return Utils.getContext().getSharedPreferences(spName, spMode).getString(key, defValue);
    }

    public static String getString(String spName, String key, String defValue) {
        return Utils.getContext().getSharedPreferences(spName, Context.MODE_MULTI_PROCESS).getString(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return PreferenceManager.getDefaultSharedPreferences(Utils.getContext()).getString(key, defValue);
    }

    public static String getString(String key) {
        // A missing key yields null here, not an empty string, so callers must null-check the
        // result.
        return PreferenceManager.getDefaultSharedPreferences(Utils.getContext()).getString(key, null);
    }

    public static void putStringSet(SharedPreferences preference, String key, Set<String> values) {
        // Honeycomb is API 11. From there SharedPreferences stores string sets natively, while
        // older releases fall through to the JSON path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            preference.edit().putStringSet(key, values).commit();
        } else {
            // Below API 11 the set is saved as a JSON array string through putObject, e.g. a set
            // of "a" and "b" becomes ["a","b"] in the set's iteration order. It must be read back
            // through getStringSet, which decodes it, not through getString.
            putObject(preference, key, values);
        }
    }

    public static void putStringSet(String spName, int spMode, String key, Set<String> values) {
        SharedPreferences preference = Utils.getContext().getSharedPreferences(spName, spMode);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            preference.edit().putStringSet(key, values).commit();
        } else {
            putObject(preference, key, values);
        }
    }

    public static void putStringSet(String spName, String key, Set<String> values) {
        SharedPreferences preference = Utils.getContext().getSharedPreferences(spName, Context.MODE_MULTI_PROCESS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            preference.edit().putStringSet(key, values).commit();
        } else {
            putObject(preference, key, values);
        }
    }

    public static void putStringSet(String key, Set<String> values) {
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(Utils.getContext());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            preference.edit().putStringSet(key, values).commit();
        } else {
            putObject(preference, key, values);
        }
    }

    public static Set<String> getStringSet(SharedPreferences preference, String key, Set<String> defValue) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return preference.getStringSet(key, defValue);
        } else {
            // An anonymous TypeToken subclass keeps the Set<String> type argument at runtime,
            // which a plain Class cannot carry, so Gson rebuilds a set of strings.
            Set<String> stored = getObject(preference, key, new TypeToken<Set<String>>() {
            }.getType());
            // getObject returns null both for a missing key and for a stored empty string, and
            // both cases fall back to defValue. The native branch returns defValue only when the
            // key is absent.
            return stored != null ? stored : defValue;
        }
    }

    public static Set<String> getStringSet(String spName, int spMode, String key, Set<String> defValue) {
        SharedPreferences preference = Utils.getContext().getSharedPreferences(spName, spMode);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return preference.getStringSet(key, defValue);
        } else {
            Set<String> stored = getObject(preference, key, new TypeToken<Set<String>>() {
            }.getType());
            return stored != null ? stored : defValue;
        }
    }

    public static Set<String> getStringSet(String spName, String key, Set<String> defValue) {
        SharedPreferences preference = Utils.getContext().getSharedPreferences(spName, Context.MODE_MULTI_PROCESS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return preference.getStringSet(key, defValue);
        } else {
            Set<String> stored = getObject(preference, key, new TypeToken<Set<String>>() {
            }.getType());
            return stored != null ? stored : defValue;
        }
    }

    public static Set<String> getStringSet(String spName, String key) {
        SharedPreferences preference = Utils.getContext().getSharedPreferences(spName, Context.MODE_MULTI_PROCESS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // With no default, a missing key yields null on both branches, so callers must check
            // before iterating.
            return preference.getStringSet(key, null);
        } else {
            return getObject(preference, key, new TypeToken<Set<String>>() {
            }.getType());
        }
    }

    public static Set<String> getStringSet(String key, Set<String> defValue) {
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(Utils.getContext());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return preference.getStringSet(key, defValue);
        } else {
            Set<String> stored = getObject(preference, key, new TypeToken<Set<String>>() {
            }.getType());
            return stored != null ? stored : defValue;
        }
    }

    public static Set<String> getStringSet(String key) {
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(Utils.getContext());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return preference.getStringSet(key, null);
        } else {
            return getObject(preference, key, new TypeToken<Set<String>>() {
            }.getType());
        }
    }

    public static void putObject(SharedPreferences preference, String key, Object value) {
        // Gson serializes the runtime type of value. A null value is written as the text null,
        // which getObject later parses back to null.
        preference.edit().putString(key, new Gson().toJson(value)).commit();
    }

    public static void putObject(String spName, int spMode, String key, Object value) {
        Utils.getContext().getSharedPreferences(spName, spMode).edit().putString(key, new Gson().toJson(value)).commit();
    }

    public static void putObject(String spName, String key, Object value) {
        Utils.getContext().getSharedPreferences(spName, Context.MODE_MULTI_PROCESS).edit()
                .putString(key, new Gson().toJson(value)).commit();
    }

    public static void putObject(String key, Object value) {
        PreferenceManager.getDefaultSharedPreferences(Utils.getContext()).edit().putString(key, new Gson().toJson(value))
                .commit();
    }

    /**
     * The Class<T> overloads suit plain classes. For generic targets such as a list of beans, the
     * Type overloads below are needed, because a Class token loses the element type and Gson would
     * fill the collection with its own map objects.
     */
    public static <T> T getObject(SharedPreferences preference, String key, Class<T> clas) {
        // getString throws ClassCastException if the key was written with a non-string put, so
        // object keys must stay apart from primitive ones.
        String json = preference.getString(key, null);
        // TextUtils.isEmpty treats null (key absent) and an empty string alike, so both return
        // null without calling Gson. Any other text is parsed, and text that is not valid JSON for
        // clas makes Gson throw JsonSyntaxException.
        if (!TextUtils.isEmpty(json)) {
            return new Gson().fromJson(json, clas);
        } else {
            return null;
        }
    }

    public static <T> T getObject(String spName, int spMode, String key, Class<T> clas) {
        String json = Utils.getContext().getSharedPreferences(spName, spMode).getString(key, null);
        if (!TextUtils.isEmpty(json)) {
            return new Gson().fromJson(json, clas);
        } else {
            return null;
        }
    }

    public static <T> T getObject(String spName, String key, Class<T> clas) {
        String json = Utils.getContext().getSharedPreferences(spName, Context.MODE_MULTI_PROCESS).getString(key, null);
        if (!TextUtils.isEmpty(json)) {
            return new Gson().fromJson(json, clas);
        } else {
            return null;
        }
    }

    public static <T> T getObject(String key, Class<T> clas) {
        String json = PreferenceManager.getDefaultSharedPreferences(Utils.getContext()).getString(key, null);
        if (!TextUtils.isEmpty(json)) {
            return new Gson().fromJson(json, clas);
        } else {
            return null;
        }
    }

    /**
     * This is the same lookup as the Class overloads, but the Type accepts a TypeToken for generic
     * targets. T is inferred at the call site and is not checked against type, so a mismatch
     * surfaces later as a ClassCastException where the result is used.
     */
    public static <T> T getObject(SharedPreferences preference, String key, Type type) {
        String json = preference.getString(key, null);
        if (!TextUtils.isEmpty(json)) {
            return new Gson().fromJson(json, type);
        } else {
            return null;
        }
    }

    public static <T> T getObject(String spName, int spMode, String key, Type type) {
        String json = Utils.getContext().getSharedPreferences(spName, spMode).getString(key, null);
        if (!TextUtils.isEmpty(json)) {
            return new Gson().fromJson(json, type);
        } else {
            return null;
        }
    }

    public static <T> T getObject(String spName, String key, Type type) {
        String json = Utils.getContext().getSharedPreferences(spName, Context.MODE_MULTI_PROCESS).getString(key, null);
        if (!TextUtils.isEmpty(json)) {
            return new Gson().fromJson(json, type);
        } else {
            return null;
        }
    }

    public static <T> T getObject(String key, Type type) {
        String json = PreferenceManager.getDefaultSharedPreferences(Utils.getContext()).getString(key, null);
        if (!TextUtils.isEmpty(json)) {
            return new Gson().fromJson(json, type);
        } else {
            return null;
        }
    }

    /**
     * A null varargs array returns without touching the store, while an empty array still commits
     * an editor with no changes. Keys that are not present are skipped by the editor without
     * error.
     */
    public static void remove(SharedPreferences preference, String... keys) {
        if (keys == null) {
            return;
        }
        SharedPreferences.Editor editor = preference.edit();
        for (String key : keys) {
            editor.remove(key);
        }
        // A single commit after the loop applies all the listed removals together, with one write
        // instead of one per key.
        editor.commit();
    }

    public static void remove(String spName, int spMode, String... keys) {
        if (keys == null) {
            return;
        }
        SharedPreferences.Editor editor = Utils.getContext().getSharedPreferences(spName, spMode).edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.commit();
    }

    public static void remove(String spName, String... keys) {
        if (keys == null) {
            return;
        }
        SharedPreferences.Editor editor = Utils.getContext().getSharedPreferences(spName, Context.MODE_MULTI_PROCESS).edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.commit();
    }

    /**
     * Key-only removal clears keys from the default store opened by PreferenceManager, not from
     * any named file.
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
}
