package com.hs.zhhs.common.utils;

import com.google.gson.reflect.TypeToken;

import java.util.Set;

/**
 * This anonymous TypeToken records Set<String> for Gson deserialisation at runtime.
 */
class PreferencesUtils$6 extends TypeToken<Set<String>> {
}
