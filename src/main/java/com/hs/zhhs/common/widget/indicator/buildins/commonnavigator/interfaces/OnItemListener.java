/*
 * Lets outside code hear when a title becomes selected or deselected, with its index and the tab
 * count.
 */
package com.hs.zhhs.common.widget.indicator.buildins.commonnavigator.interfaces;

/**
 * 页签标题被选中、取消选中时的回调
 */
public interface OnItemListener {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
