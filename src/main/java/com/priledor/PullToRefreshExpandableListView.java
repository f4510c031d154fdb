/*
 * Starts a refresh either from a pull gesture or from startRefresh: each touch first goes to a
 * PullGesture, and when it returns true the view calls startRefresh before the normal dispatch.
 * startRefresh sets mRefreshing, shows the header text and calls the listener through onRefresh,
 * while onRefreshComplete clears the flag and hides the text. Both paths share mRefreshing, so a
 * second pull or call during a refresh does nothing until onRefreshComplete runs.
 */
package com.priledor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.pribebex.hsej.R;

/**
 * 下拉刷新的 ExpandableListView。列表自带一行刷新头（位置 0），调用方加的 header 在它之后。
 * 在顶部下拉超过阈值松手、或调用 startRefresh，显示“正在刷新...”并经 onRefresh 回调监听；
 * onRefreshComplete 结束刷新。
 */
public class PullToRefreshExpandableListView extends ExpandableListView {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private final TextView mHeaderText;
    private final int mThreshold;
    private OnRefreshListener mOnRefreshListener;
    private boolean mRefreshing;
    private final PullGesture mGesture;

    public PullToRefreshExpandableListView(Context context) {
        this(context, null);
    }

    public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The threshold is 60 dp in pixels, for example 120 px at density 2.0. The same value is
        // passed to both addRow and the gesture.
        mThreshold = (int) (60 * getResources().getDisplayMetrics().density);
        mHeaderText = PullGesture.addRow(this, mThreshold, true);
        mGesture = new PullGesture(this, mHeaderText, mThreshold);
    }

    public void setonRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    /** 显示刷新头并经 onRefresh 回调监听；已在刷新时不再回调 */
    public void startRefresh() {
        if (mRefreshing) {
            return;
        }
        mRefreshing = true;
        mHeaderText.setText(R.string.ptr_refreshing);
        mHeaderText.setVisibility(VISIBLE);
        // Moves to position 0 so that the refresh row is scrolled into view.
        setSelection(0);
        onRefresh();
    }

    /** 回调刷新监听 */
    public void onRefresh() {
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh();
        }
    }

    /** 结束刷新，收起刷新头 */
    public void onRefreshComplete() {
        mRefreshing = false;
        mHeaderText.setVisibility(GONE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mGesture.onTouch(ev, mRefreshing)) {
            startRefresh();
        }
        return super.dispatchTouchEvent(ev);
    }
}
