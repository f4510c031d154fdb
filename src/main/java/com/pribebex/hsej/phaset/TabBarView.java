/*
 * Extends the shared tab bar with a veto hook. Every selection made through selectItem goes to one
 * stored listener first, and the base class moves the highlight only when that listener returns
 * false or none is set. Either setter replaces the single listener held in mListeners.
 */
package com.pribebex.hsej.phaset;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 旧版首页、主框架和同学页的标签栏：标签的画法同 com.util.TabBarView（TabBarAdapter）。
 * 点标签或 selectItem(position, setting) 时先回调监听，监听返回 true 即拒绝这次切换，选中的标签留在原处；
 * 点标签时 setting 为 false。
 */
public class TabBarView extends com.util.TabBarView {

    public interface OnItemSelectedListeners {
        /** 返回 true 拒绝切换 */
        boolean onItemSelected(int position, boolean setting);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int position, boolean byUser);
    }

    /**
     * Only one listener is kept; the plain form is stored wrapped in this type.
     */
    private OnItemSelectedListeners mListeners;

    public TabBarView(Context context) {
        super(context);
    }

    public TabBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemSelectedListener(OnItemSelectedListeners listener) {
        mListeners = listener;
    }

    /** 不拒绝切换的监听 */
    public void setOnItemSelectedListener(final OnItemSelectedListener listener) {
        // Wraps a plain listener into the veto form. It always returns false, so selections are
        // never refused.
        mListeners = new OnItemSelectedListeners() {
            @Override
            public boolean onItemSelected(int position, boolean setting) {
                listener.onItemSelected(position, setting);
                return false;
            }
        };
    }

    @Override
    public void selectItem(int position) {
        // The inherited one-argument form always reports setting as false.
        selectItem(position, false);
    }

    public void selectItem(int position, boolean setting) {
        if (mListeners == null || !mListeners.onItemSelected(position, setting)) {
            super.selectItem(position);
        }
    }

    public void setSelectedItem(int position, boolean byUser) {
        // byUser is passed straight through as setting, so listeners receive it in that same
        // argument.
        selectItem(position, byUser);
    }
}
