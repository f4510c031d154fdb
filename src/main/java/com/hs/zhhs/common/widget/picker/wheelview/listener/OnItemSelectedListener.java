/*
 * Callback receiving the index of the wheel item that became selected.
 */
package com.hs.zhhs.common.widget.picker.wheelview.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int position);
}
