/*
 * A concrete adapter with zero rows. getView returns the recycled view unchanged, so subclasses
 * that report rows must override it.
 */
package com.util;

import android.view.View;
import android.view.ViewGroup;

/**
 * 可直接 new 的空适配器（没有行）；匿名子类按需写 getCount、getView。
 */
public class BaseListAdapter extends ContentAdapter {

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }
}
