package com.hs.zhhs;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String APPLICATION_ID = "com.pribebex.hsej";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 429;
    public static final String VERSION_NAME = "6.2.0";
}
