/*
 * Vertical picker that draws adapter items as text rows, seven to the view height, with the middle
 * row in a darker paint between two divider lines. Position is a starting index, mInitPosition,
 * plus a pixel offset, mTotalScrollY. Drags change the offset directly, and a fling hands it to an
 * InertiaTimerTask run every 5 ms on a background executor. Lifting the finger, or a
 * WHAT_SMOOTH_SCROLL message, snaps the offset to a whole row and reports that row. Background
 * work reaches the view only through the main-thread handler returned by getHandler.
 */
package com.hs.zhhs.common.widget.picker.wheelview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.hs.zhhs.common.widget.picker.wheelview.adapter.WheelAdapter;
import com.hs.zhhs.common.widget.picker.wheelview.interfaces.IPickerViewData;
import com.hs.zhhs.common.widget.picker.wheelview.listener.OnItemSelectedListener;
import com.hs.zhhs.common.widget.picker.wheelview.timer.InertiaTimerTask;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 滚轮：竖直排列 adapter 的各项，中间一格为选中项；拖动、惯性滑动（InertiaTimerTask）后停在最近的一项上
 */
public class WheelView extends View {
    public static final int WHAT_INVALIDATE_LOOP_VIEW = 1000;
    public static final int WHAT_SMOOTH_SCROLL = 2000;
    /**
     * Rows that fit in the view height; it fixes mItemHeight and how many rows onDraw paints.
     */
    private static final int VISIBLE_ITEMS = 7;

    /**
     * Bound to the main looper, so messages posted from the executor thread redraw or snap on the
     * UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == WHAT_INVALIDATE_LOOP_VIEW) {
                invalidate();
            } else if (msg.what == WHAT_SMOOTH_SCROLL) {
                smoothScroll();
            }
        }
    };
    /**
     * Not final: onDetachedFromWindow shuts it down and onAttachedToWindow replaces it, so a
     * reattached view can fling again.
     */
    private ScheduledExecutorService mExecutor = Executors.newSingleThreadScheduledExecutor();
    /**
     * At most one inertia task runs at a time; cancelFuture stops it and clears this field.
     */
    private ScheduledFuture<?> mFuture;
    private final GestureDetector mGestureDetector;
    private final Paint mPaintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);

    private WheelAdapter mAdapter;
    private OnItemSelectedListener mOnItemSelectedListener;
    private float mItemHeight;
    private int mInitPosition;
    /**
     * Pixels scrolled away from mInitPosition; positive values move toward later items. It is
     * reset to 0 whenever the adapter or start position changes.
     */
    private int mTotalScrollY;
    /**
     * Raw screen Y of the previous touch event, so each MOVE adds only the change since then.
     */
    private float mLastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 18sp text for both paints.
        float textSize = 18 * getResources().getDisplayMetrics().scaledDensity;
        mPaintCenter.setTextSize(textSize);
        mPaintCenter.setColor(Color.parseColor("#2a2a2a"));
        mPaintCenter.setTextAlign(Paint.Align.CENTER);
        mPaintOuter.setTextSize(textSize);
        mPaintOuter.setColor(Color.parseColor("#a8a8a8"));
        mPaintOuter.setTextAlign(Paint.Align.CENTER);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A new fling replaces any inertia already running.
                cancelFuture();
                // Returning true makes onTouchEvent return early for this event, so the fling's UP
                // does not also trigger an immediate snap.
                mFuture = mExecutor.scheduleWithFixedDelay(new InertiaTimerTask(WheelView.this, velocityY), 0, 5, TimeUnit.MILLISECONDS);
                return true;
            }
        });
    }

    public void setAdapter(WheelAdapter adapter) {
        mAdapter = adapter;
        // A new adapter starts at the first item.
        mInitPosition = 0;
        mTotalScrollY = 0;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    public void setCurrentItem(int currentItem) {
        // Not range-checked here; getCurrentItem clamps the value when reporting it.
        mInitPosition = currentItem;
        mTotalScrollY = 0;
        invalidate();
    }

    /**
     * 中间一格的项：初始位置加上滚过的整格数，超出两端时取端点
     */
    public int getCurrentItem() {
        int count = getItemsCount();
        // Before measuring, or with no items, the start position is reported as is.
        if (count == 0 || mItemHeight == 0) {
            return mInitPosition;
        }
        // Example: with 50px rows, init 2 and offset 130 give 2 + round(2.6) = 5, which is then
        // clamped to count - 1.
        int index = mInitPosition + Math.round(mTotalScrollY / mItemHeight);
        return Math.max(0, Math.min(count - 1, index));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A view 350px tall gives 50px rows.
        mItemHeight = getMeasuredHeight() / (float) VISIBLE_ITEMS;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        if (count == 0 || mItemHeight == 0) {
            return;
        }
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        // First row to paint is the centered index minus half the visible rows, minus one more so
        // a partly scrolled row above is drawn. The loop spans VISIBLE_ITEMS + 3 rows to cover the
        // bottom as well.
        int first = mInitPosition + (int) Math.floor(mTotalScrollY / mItemHeight) - VISIBLE_ITEMS / 2 - 1;
        for (int i = first; i <= first + VISIBLE_ITEMS + 2; i++) {
            // Indexes before the first item or past the last are skipped; the wheel does not wrap.
            if (i < 0 || i >= count) {
                continue;
            }
            // Row centers sit one row height apart, shifted up by the offset; at offset 0,
            // mInitPosition is exactly centered.
            float itemCenter = centerY + (i - mInitPosition) * mItemHeight - mTotalScrollY;
            // A row whose center lies within half a row of the middle uses the center paint.
            Paint paint = Math.abs(itemCenter - centerY) < mItemHeight / 2 ? mPaintCenter : mPaintOuter;
            // Ascent is negative, so subtracting half of descent plus ascent moves the baseline
            // down and centers the text on itemCenter.
            float baseline = itemCenter - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(getContentText(mAdapter.getItem(i)), centerX, baseline, paint);
        }
        // The dividers mark the top and bottom of the middle row.
        canvas.drawLine(0, centerY - mItemHeight / 2, getWidth(), centerY - mItemHeight / 2, mPaintOuter);
        canvas.drawLine(0, centerY + mItemHeight / 2, getWidth(), centerY + mItemHeight / 2, mPaintOuter);
    }

    /**
     * IPickerViewData items supply their own label; other objects use toString, and null shows as
     * an empty string.
     */
    private String getContentText(Object item) {
        if (item == null) {
            return "";
        } else if (item instanceof IPickerViewData) {
            return ((IPickerViewData) item).getPickerViewText();
        }
        return item.toString();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first; the manual handling below is skipped only when it
        // consumes one, as with a fling.
        if (mGestureDetector.onTouchEvent(event)) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A touch stops any running inertia so the finger takes over.
                cancelFuture();
                mLastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = mLastY - event.getRawY();
                mLastY = event.getRawY();
                // dy is positive when the finger moves up, which scrolls toward later items.
                mTotalScrollY += (int) dy;
                // Clamped so the first item cannot move below the middle and the last cannot move
                // above it: with init 2, 10 items and 50px rows the offset stays within -100..350.
                float top = -mInitPosition * mItemHeight;
                float bottom = (getItemsCount() - 1 - mInitPosition) * mItemHeight;
                mTotalScrollY = (int) Math.max(top, Math.min(bottom, mTotalScrollY));
                invalidate();
                break;
            default:
                // UP, CANCEL and any other action snap to the nearest row.
                smoothScroll();
                break;
        }
        return true;
    }

    /**
     * 停到最近的一整格上，并告诉监听者选中的项
     */
    private void smoothScroll() {
        cancelFuture();
        if (mItemHeight == 0) {
            return;
        }
        // Example with 50px rows: an offset of 130 becomes round(2.6) * 50 = 150.
        mTotalScrollY = Math.round(Math.round(mTotalScrollY / mItemHeight) * mItemHeight);
        invalidate();
        // Reported after every snap, even when the selection did not change.
        if (mOnItemSelectedListener != null) {
            mOnItemSelectedListener.onItemSelected(getCurrentItem());
        }
    }

    public void cancelFuture() {
        if (mFuture != null && !mFuture.isCancelled()) {
            // cancel(true) also interrupts the task if it is mid-run.
            mFuture.cancel(true);
            mFuture = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mExecutor.isShutdown()) {
            mExecutor = Executors.newSingleThreadScheduledExecutor();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelFuture();
        // shutdownNow stops the scheduler thread; onAttachedToWindow creates a new one if the view
        // comes back.
        mExecutor.shutdownNow();
        super.onDetachedFromWindow();
    }

    /**
     * InertiaTimerTask 在后台线程通过它要求重画（1000）和停靠（2000）
     */
    @Override
    public Handler getHandler() {
        // Callers get the main-looper handler whether or not the view is attached to a window.
        return mHandler;
    }

    /**
     * 此滚轮不循环：两端有界
     */
    public boolean isLoop() {
        return false;
    }

    public float getItemHeight() {
        return mItemHeight;
    }

    public int getInitPosition() {
        return mInitPosition;
    }

    public int getItemsCount() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    public int getTotalScrollY() {
        return mTotalScrollY;
    }

    /**
     * Stores the raw offset with no clamping and no redraw; a redraw needs a separate invalidate,
     * for example through the WHAT_INVALIDATE_LOOP_VIEW message.
     */
    public void setTotalScrollY(int totalScrollY) {
        mTotalScrollY = totalScrollY;
    }
}
