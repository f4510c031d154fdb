/*
 * Resizes an activity's content view to the visible window height whenever a global layout shows
 * that the soft keyboard covers a large part of the screen. assistActivity creates an instance
 * that is kept alive only by the layout listener it registers on the content's first child. Each
 * callback compares the visible frame's bottom with the last one seen and, on change, sets that
 * child's height and requests a new layout.
 */
package com.hs.zhhs.common.widget.web;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 全屏页面弹出软键盘时，内容区不会随键盘缩小；这里按可见区域的高度调整内容区，让输入框留在键盘上方。
 */
public class AndroidBug5497Workaround {

    public static void assistActivity(Activity activity) {
        // Must be called after setContentView, because the constructor reads the first child of
        // android.R.id.content and its FrameLayout params.
        new AndroidBug5497Workaround(activity);
    }

    private final View mChildOfContent;
    private final FrameLayout.LayoutParams mLayoutParams;
    /**
     * Starts at 0, so the first layout callback always sets a height.
     */
    private int mUsableHeightPrevious;

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(this::possiblyResizeChildOfContent);
        mLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // The bottom edge of the visible frame serves as the usable height; the keyboard pushes it
        // up.
        int usableHeightNow = r.bottom;
        if (usableHeightNow != mUsableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            // Worked example: a 2000 px root with the visible bottom at 1200 gives a difference of
            // 800, which is over 500, so the height becomes 1200; a difference of 300 restores the
            // full 2000.
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // 高度差超过屏幕的四分之一，认为软键盘弹出
            if (heightDifference > usableHeightSansKeyboard / 4) {
                mLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                mLayoutParams.height = usableHeightSansKeyboard;
            }
            // requestLayout triggers another layout pass, but the unchanged bottom then fails the
            // check above, so the listener does not resize again in a loop.
            mChildOfContent.requestLayout();
            mUsableHeightPrevious = usableHeightNow;
        }
    }
}
