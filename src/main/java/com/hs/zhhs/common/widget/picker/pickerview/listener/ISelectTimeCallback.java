/*
 * Callback with no arguments, fired when the chosen time changes.
 */
package com.hs.zhhs.common.widget.picker.pickerview.listener;

public interface ISelectTimeCallback {
    void onTimeSelectChanged();
}
