/*
 * Advances the selection with a Runnable posted on the view itself. Each run moves one item
 * forward when allowed and then posts itself again, so the loop continues while the view is
 * attached. scheduleNext first removes any pending run, so attaching, setAutoScroll and each run
 * leave at most one queued. Detaching removes the run, and attaching again restarts it once
 * auto-scroll is on.
 */
package com.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * 自动轮播的 Gallery：setLength 为实际页数，setDuration 为翻页间隔（毫秒），setAutoScroll 后
 * 在显示期间每隔 duration 翻到下一项；只有一页时不翻。适配器通常返回很大的数目以便循环。
 */
@SuppressWarnings("deprecation")
public class AutoGallery extends Gallery {
    private int mLength;
    private int mDuration = 4000;
    private boolean mAutoScroll;

    private final Runnable mScrollTask = new Runnable() {
        @Override
        public void run() {
            // Stops moving at the adapter's last item but keeps rescheduling. For example, with a
            // count of 5 and selection 4 the selection stays put.
            if (mAutoScroll && mLength > 1 && getAdapter() != null
                    && getSelectedItemPosition() + 1 < getAdapter().getCount()) {
                setSelection(getSelectedItemPosition() + 1, true);
            }
            scheduleNext();
        }
    };

    public AutoGallery(Context context) {
        super(context);
    }

    public AutoGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLength(int length) {
        mLength = length;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public void setAutoScroll() {
        mAutoScroll = true;
        scheduleNext();
    }

    private void scheduleNext() {
        removeCallbacks(mScrollTask);
        // Nothing is posted before attach, and onAttachedToWindow starts the loop at that point.
        if (mAutoScroll && isAttachedToWindow()) {
            postDelayed(mScrollTask, mDuration);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleNext();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mScrollTask);
        super.onDetachedFromWindow();
    }
}
