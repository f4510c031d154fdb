/*
 * Eagerly created singleton that forwards visit events to MobclickAgent.onEvent.
 */
package com.model;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * 友盟统计：statEventVisit 记一次对某项内容的访问，事件 id 为前缀加内容 id（例如 "Information_101"）。
 */
public class UmengStatHandler {
    private static final UmengStatHandler mInstance = new UmengStatHandler();

    public static UmengStatHandler getInstance() {
        return mInstance;
    }

    /**
     * Joins prefix and id with no separator added, so a null id becomes the text "null" inside the
     * event id.
     */
    public void statEventVisit(Context context, String prefix, String id) {
        MobclickAgent.onEvent(context, prefix + id);
    }
}
