package com.hs.zhhs.common.utils;

import com.google.gson.reflect.TypeToken;

import java.util.Set;

/**
 * This TypeToken subclass preserves the Set<String> type argument at runtime.
 */
class PreferencesUtils$3 extends TypeToken<Set<String>> {
}
