/*
 * Lazily builds a GestureDetector for the RecyclerView it serves and feeds it each event seen in
 * onInterceptTouchEvent; a recognised single tap is mapped to the child under the finger and
 * reported through onItemClick.
 */
package com.hs.zhhs.common.utils.photo;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 加到 RecyclerView 上的点击监听（addOnItemTouchListener）：单击某一行时回调 onItemClick，
 * 给出该行的位置和 ViewHolder；点在行外的空白处不回调。不拦截触摸，行内控件照常收到事件。
 */
public abstract class OnRecyclerViewItemClickListener implements RecyclerView.OnItemTouchListener {

    private GestureDetector mGestureDetector;
    private RecyclerView mRecyclerView;

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        // Rebuilt on first use or when the listener is added to another RecyclerView, so taps are
        // looked up in the right list.
        if (mGestureDetector == null || mRecyclerView != rv) {
            mRecyclerView = rv;
            mGestureDetector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent event) {
                    View child = mRecyclerView.findChildViewUnder(event.getX(), event.getY());
                    if (child != null) {
                        RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(child);
                        // The position can be RecyclerView.NO_POSITION (-1) while the adapter has
                        // pending changes; it is passed on unchanged.
                        onItemClick(holder.getBindingAdapterPosition(), holder);
                    }
                    return true;
                }
            });
        }
        mGestureDetector.onTouchEvent(e);
        // Returning false never claims the gesture, so RecyclerView never calls onTouchEvent
        // below.
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public abstract void onItemClick(int position, RecyclerView.ViewHolder holder);
}
