package com.hs.zhhs.common.utils;

import com.google.gson.reflect.TypeToken;

import java.util.Set;

/**
 * This captures Set<String> so Gson can see the full generic type.
 */
class PreferencesUtils$4 extends TypeToken<Set<String>> {
}
