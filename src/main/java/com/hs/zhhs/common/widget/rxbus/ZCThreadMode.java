package com.hs.zhhs.common.widget.rxbus;

/**
 * 使事件订阅者在指定线程中执行
 */
public enum ZCThreadMode {
    /**
     * Default for ZCSubscribe.threadMode when a method leaves it unset.
     */
    CURRENT_THREAD, //订阅事件与发送事件在同一线程
    MAIN, //事件将在主线程中执行
    NEW_THREAD//事件将在新的子线程中执行
}
