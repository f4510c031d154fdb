/*
 * Detects when the soft keyboard is shown or hidden by comparing the root view's height with the
 * visible window frame on each global layout pass. It also wraps the input method service to show
 * or hide the keyboard for one view. The instance fields carry the last reported state and the
 * navigation bar height from one layout pass to the next.
 */
package com.hs.zhhs.common.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘工具类：显示、隐藏软键盘，监听软键盘的弹出与收起
 */
public class SoftInputUtils {

    // 上一次回调时软键盘是否显示
    private boolean mIsSoftInputShow;
    // 上一次回调时软键盘的高度
    private int mSoftInputHeight;
    // 软键盘收起时窗口底部被遮挡的高度，即导航栏高度
    private int mNavigationBarHeight;

    public interface ISoftInputChanged {
        /**
         * @param showFlag          软键盘是否显示
         * @param navigationBarHght 导航栏高度（px）
         * @param keyHight          软键盘高度（px），收起时为 0
         */
        void onChanged(boolean showFlag, int navigationBarHght, int keyHight);
    }

    /**
     * 监听 anyView 所在窗口的软键盘。窗口可见区域底部被遮挡超过根布局高度的四分之一时视为软键盘弹出，
     * 遮挡高度减去导航栏高度即软键盘高度。只在显示状态或高度变化时回调。
     */
    public void attachSoftInput(final View anyView, final ISoftInputChanged listener) {
        final View rootView = anyView.getRootView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int rootHeight = rootView.getHeight();
                // Before the first measure the height is 0, and the quarter-height test below
                // would have nothing to compare against.
                if (rootHeight == 0) {
                    return;
                }
                Rect rect = new Rect();
                rootView.getWindowVisibleDisplayFrame(rect);
                int coverHeight = rootHeight - rect.bottom;
                // Example: a root of 2340 px with rect.bottom 2214 gives a cover of 126, below
                // 585, so the keyboard is hidden and the bar is taken as 126. A later rect.bottom
                // of 1300 gives 1040, so it is shown with a keyboard of 1040 − 126 = 914.
                boolean show = coverHeight > rootHeight / 4;
                int softInputHeight = 0;
                if (show) {
                    softInputHeight = coverHeight - mNavigationBarHeight;
                } else {
                    // The bar height is updated only while the keyboard is hidden. Until such a
                    // pass has happened it stays 0, and the whole cover is reported as keyboard
                    // height.
                    mNavigationBarHeight = Math.max(coverHeight, 0);
                }
                if (show != mIsSoftInputShow || softInputHeight != mSoftInputHeight) {
                    mIsSoftInputShow = show;
                    mSoftInputHeight = softInputHeight;
                    listener.onChanged(show, mNavigationBarHeight, softInputHeight);
                }
            }
        });
    }

    /**
     * 让 view 获得焦点并弹出软键盘
     */
    public static void showSoftInput(View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 收起 view 所在窗口的软键盘
     */
    public static void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
