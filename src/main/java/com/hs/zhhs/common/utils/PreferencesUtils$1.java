package com.hs.zhhs.common.utils;

import com.google.gson.reflect.TypeToken;

import java.util.Set;

/**
 * Subclassing TypeToken keeps Set<String> available to Gson at runtime.
 */
class PreferencesUtils$1 extends TypeToken<Set<String>> {
}
