package com.common.adapter;

/**
 * One row type in a multi-type list: isForViewType picks the delegate for an item and convert
 * fills its holder.
 */
public interface ItemViewDelegate<T> {
    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
