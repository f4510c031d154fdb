/*
 * Drives pull-to-refresh through dispatchTouchEvent and the gesture helper, and load-more through
 * this view's own onScroll. Three flags tie the two together. mRefreshing and mLoading block new
 * callbacks while one is running, and mNoMore stops load-more once the end is reported.
 * startRefresh resets the load-more state, and complete or loadMoreComplete clear the running
 * flags again. Callers must call one of them after each callback, or no further callback of that
 * kind comes.
 */
package com.priledor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.pribebex.hsej.R;

/**
 * 下拉刷新、滑到底加载更多的 ListView。列表自带一行刷新头（位置 0）和一行加载尾（最后一行），
 * 所以调用方的第一条数据在位置 1（另加了 header 的再往后）。
 * 在顶部下拉超过阈值松手、或调用 startRefresh，显示“正在刷新...”并回调 onRefresh；
 * 可加载更多（setRemoreable）且未在加载时滑到最后一行，显示“加载中...”并回调 onRemore；
 * complete 结束两种状态；loadMoreComplete(true) 显示“没有更多了”，直到下次刷新不再加载更多。
 */
public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnRemoreListener {
        void onRemore();
    }

    private final TextView mHeaderText;
    private final TextView mFooterText;
    private final int mThreshold;
    private OnRefreshListener mOnRefreshListener;
    private OnRemoreListener mOnRemoreListener;
    private boolean mRemoreable = true;
    private boolean mRefreshing;
    private boolean mLoading;
    private boolean mNoMore;
    private final PullGesture mGesture;

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mThreshold = (int) (60 * getResources().getDisplayMetrics().density);
        mHeaderText = PullGesture.addRow(this, mThreshold, true);
        mFooterText = PullGesture.addRow(this, mThreshold, false);
        mGesture = new PullGesture(this, mHeaderText, mThreshold);
        // The view listens to its own scrolling. Calling setOnScrollListener later replaces this
        // view as the listener, and load-more then no longer triggers.
        super.setOnScrollListener(this);
    }

    private static void show(TextView text, int resId) {
        text.setText(resId);
        text.setVisibility(VISIBLE);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    public void setOnRemoreListener(OnRemoreListener listener) {
        mOnRemoreListener = listener;
    }

    /** 是否在滑到底时加载更多 */
    public void setRemoreable(boolean remoreable) {
        mRemoreable = remoreable;
        if (!remoreable) {
            mFooterText.setVisibility(GONE);
        }
    }

    /** 显示刷新头并回调 onRefresh；已在刷新时不再回调 */
    public void startRefresh() {
        if (mRefreshing) {
            return;
        }
        mRefreshing = true;
        // Starting a refresh drops any running load-more and any no-more state, so the refreshed
        // list can load further pages.
        mLoading = false;
        mNoMore = false;
        mFooterText.setVisibility(GONE);
        show(mHeaderText, R.string.ptr_refreshing);
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh();
        }
    }

    /** 结束刷新和加载更多 */
    public void complete() {
        mRefreshing = false;
        mLoading = false;
        mHeaderText.setVisibility(GONE);
        // A no-more footer stays visible after complete. Only a new refresh,
        // loadMoreComplete(false) or setRemoreable(false) hides it.
        if (!mNoMore) {
            mFooterText.setVisibility(GONE);
        }
    }

    /** 结束加载更多；noMore 为 true 时显示“没有更多了”，直到下次刷新不再加载更多 */
    public void loadMoreComplete(boolean noMore) {
        mLoading = false;
        mNoMore = noMore;
        // With load-more turned off the no-more text is not shown, but mNoMore is still stored and
        // keeps blocking onRemore.
        if (noMore && mRemoreable) {
            show(mFooterText, R.string.ptr_no_more);
        } else {
            mFooterText.setVisibility(GONE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mGesture.onTouch(ev, mRefreshing)) {
            startRefresh();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // False when the list holds only header and footer rows, for example a total of 2 with one
        // header and one footer, so an empty list does not trigger load-more.
        boolean hasRows = totalItemCount > getHeaderViewsCount() + getFooterViewsCount();
        // Fires once each time the end is reached, for example first 8 plus 5 visible reaches a
        // total of 13. Setting mLoading below blocks repeats until loadMoreComplete or complete.
        if (mRemoreable && !mLoading && !mNoMore && !mRefreshing && mOnRemoreListener != null && hasRows
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            mLoading = true;
            show(mFooterText, R.string.ptr_loading);
            mOnRemoreListener.onRemore();
        }
    }
}
