/*
 * Holds list data for adapters so subclasses only supply getView. A null list is always swapped
 * for an empty ArrayList, which lets getCount return 0 without a null check.
 */
package com.pribebex.hsej.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器的基类：数据在 datas（不为 null），context 为所在页面；子类只写 getView。
 */
public abstract class MBaseAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> datas;

    public MBaseAdapter(Context context) {
        this(context, null);
    }

    public MBaseAdapter(Context context, List<T> datas) {
        this.context = context;
        this.datas = datas == null ? new ArrayList<T>() : datas;
    }

    /** 换成新的数据并刷新列表 */
    public void setData(List<T> datas) {
        // The caller's list is kept by reference, not copied, so later changes to it show on the
        // next refresh.
        this.datas = datas == null ? new ArrayList<T>() : datas;
        notifyDataSetChanged();
    }

    public List<T> getDatas() {
        return datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids are not stable across setData.
        return position;
    }
}
