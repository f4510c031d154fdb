package com.priledor;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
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
    /** 在顶部按下时的 y；不在顶部按下为 -1 */
    private float mDownY = -1;

    public PullToRefreshExpandableListView(Context context) {
        this(context, null);
    }

    public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mThreshold = (int) (60 * getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(context);
        mHeaderText = new TextView(context);
        mHeaderText.setPadding(0, mThreshold / 4, 0, mThreshold / 4);
        mHeaderText.setGravity(Gravity.CENTER);
        mHeaderText.setTextColor(Color.GRAY);
        mHeaderText.setVisibility(GONE);
        row.addView(mHeaderText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addHeaderView(row, null, false);
    }

    private void showHeader(int resId) {
        mHeaderText.setText(resId);
        mHeaderText.setVisibility(VISIBLE);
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
        showHeader(R.string.ptr_refreshing);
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

    private boolean isAtTop() {
        return getFirstVisiblePosition() == 0
                && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mDownY = !mRefreshing && isAtTop() ? ev.getY() : -1;
        } else if (mDownY >= 0 && !mRefreshing) {
            float pull = ev.getY() - mDownY;
            if (action == MotionEvent.ACTION_MOVE) {
                if (pull > 0) {
                    showHeader(pull >= mThreshold ? R.string.ptr_release : R.string.ptr_pull);
                } else {
                    mHeaderText.setVisibility(GONE);
                }
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mDownY = -1;
                mHeaderText.setVisibility(GONE);
                if (action == MotionEvent.ACTION_UP && pull >= mThreshold) {
                    startRefresh();
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
