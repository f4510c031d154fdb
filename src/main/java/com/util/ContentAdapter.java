/*
 * Gives BaseAdapter a getItem that returns null and a getItemId that returns the position, leaving
 * getCount and getView to subclasses.
 */
package com.util;

import android.widget.BaseAdapter;

/**
 * 旧版列表适配器的基类：子类写 getCount、getView；getItem 默认为 null，getItemId 默认为位置。
 */
public abstract class ContentAdapter extends BaseAdapter {

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
