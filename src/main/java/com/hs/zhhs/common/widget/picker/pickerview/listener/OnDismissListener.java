/*
 * Callback on dismissal, passing the dismissed object as a plain Object.
 */
package com.hs.zhhs.common.widget.picker.pickerview.listener;

public interface OnDismissListener {
    void onDismiss(Object o);
}
