/*
 * Callback receiving the position of a clicked item.
 */
package com.hs.zhhs.common.widget.convenientbanner.listener;

/**
 * Item点击监听事件
 */
public interface OnItemClickListener {

    void onItemClick(int position);
}
