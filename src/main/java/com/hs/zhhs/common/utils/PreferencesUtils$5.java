package com.hs.zhhs.common.utils;

import com.google.gson.reflect.TypeToken;

import java.util.Set;

/**
 * This TypeToken subclass keeps the Set<String> type argument for Gson.
 */
class PreferencesUtils$5 extends TypeToken<Set<String>> {
}
