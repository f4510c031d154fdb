package com.hs.zhhs.common.utils;

import com.google.gson.reflect.TypeToken;

import java.util.Set;

/**
 * This anonymous TypeToken captures the generic Set<String> type for Gson.
 */
class PreferencesUtils$2 extends TypeToken<Set<String>> {
}
