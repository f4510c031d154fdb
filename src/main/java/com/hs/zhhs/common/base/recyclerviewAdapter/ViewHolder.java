/*
 * Wraps one row view for the adapters in this package: the adapter creates it through
 * createViewHolder, and the convert code then reaches the row's children by id through getView, on
 * which every setter here is built, with image loading handed to ImageHelper.
 */
package com.hs.zhhs.common.base.recyclerviewAdapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hs.zhhs.common.utils.photo.ImageHelper;

/**
 * Holder for one list row. Views are looked up by id once and then kept, and the setters return
 * the holder so calls can be chained.
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    /**
     * Cache of child views keyed by view id, filled lazily by getView and never cleared, since the
     * row view it searches is final for the holder's lifetime.
     */
    private final SparseArray<View> mViews;
    private final View mConvertView;
    private final Context mContext;

    public ViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
        mConvertView = itemView;
        mViews = new SparseArray<View>();
    }

    public static ViewHolder createViewHolder(Context context, View itemView) {
        return new ViewHolder(context, itemView);
    }

    /**
     * The row is inflated against parent without being attached; the RecyclerView attaches it.
     */
    public static ViewHolder createViewHolder(Context context, ViewGroup parent, int layoutId) {
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ViewHolder(context, itemView);
    }

    /**
     * 通过viewId获取控件
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // A miss covers both an id never asked for and an id whose earlier search found nothing; a
        // null from findViewById is stored as well, so such an id is searched again on every call.
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked: asking for the wrong type, e.g. a TextView for an ImageView id,
        // fails with ClassCastException where the caller assigns the result, not here.
        return (T) view;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public Context getmContext() {
        return mContext;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        // An id not found in this row gives null here and a NullPointerException on the next call;
        // the same holds for every setter below.
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public ViewHolder setTextColorRes(int viewId, int textColorRes) {
        TextView view = getView(viewId);
        // textColorRes is a color resource id resolved through the holder's context, while
        // setTextColor below takes an already resolved color value.
        view.setTextColor(mContext.getResources().getColor(textColorRes));
        return this;
    }

    public ViewHolder setTextColor(int viewId, int textColor) {
        TextView view = getView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    public ViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        View view = getView(viewId);
        view.setBackgroundResource(backgroundRes);
        return this;
    }

    public ViewHolder setBackgroundColor(int viewId, int color) {
        getView(viewId).setBackgroundColor(color);
        return this;
    }

    /**
     * false hides the view with GONE, so it takes no space.
     */
    public ViewHolder setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public ViewHolder setImageUrl(int viewId, String url) {
        ImageView view = getView(viewId);
        // Loading is left to ImageHelper.loadNormalImage; setImageAvatarUrl differs only by
        // calling loadHeaderImage.
        ImageHelper.loadNormalImage(url, view);
        return this;
    }

    /**
     * 头像图片
     */
    public ViewHolder setImageAvatarUrl(int viewId, String url) {
        ImageView view = getView(viewId);
        ImageHelper.loadHeaderImage(url, view);
        return this;
    }

    /** 去掉这个子 View 的点击监听（列表复用时先清掉上一条数据设的） */
    public ViewHolder removeOnClickListenner(int viewId) {
        getView(viewId).setOnClickListener(null);
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }
}
