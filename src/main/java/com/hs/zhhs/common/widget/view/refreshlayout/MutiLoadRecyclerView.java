/*
 * Wraps a RecyclerView from an inflated layout and feeds it a ConcatAdapter that joins the
 * caller's adapter with an optional one-row footer holding a LoadMoreView. Scrolling drives
 * loading: when the footer row becomes visible, the scroll listener calls startLoadMore, which
 * shows the loading state and calls the listener. The caller then reports back through stopLoad or
 * noMoreData, which also update the footer's text. The isLoading and noMoreData flags gate further
 * requests.
 */
package com.hs.zhhs.common.widget.view.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hs.zhhs.R;

/**
 * 只能上拉加载、不能下拉刷新的列表。addLoadMoreView 后列表末尾多一行 LoadMoreView，
 * 这一行滑到可见时回调 OnLoadListener.onLoadMore；数据回来后调用 stopLoad，没有下一页时调用 noMoreData。
 */
public class MutiLoadRecyclerView extends FrameLayout {

    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter<? extends RecyclerView.ViewHolder> mInnerAdapter;
    /**
     * Holds the data adapter first and the footer adapter after it, so the footer is always the
     * last row.
     */
    private final ConcatAdapter mConcatAdapter = new ConcatAdapter();
    private LoadMoreView mLoadView;
    private OnLoadListener mListener;
    /**
     * 是否正在加载更多
     */
    private boolean isLoading = false;
    /**
     * 是否没有更多的数据可加载
     */
    private boolean noMoreData = false;

    public MutiLoadRecyclerView(Context context) {
        this(context, null);
    }

    public MutiLoadRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MutiLoadRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_load_more_recyclerview, this, true);
        mRecyclerView = view.findViewById(R.id.RecyclerView);
        // The scroll listener casts the layout manager to LinearLayoutManager, so it depends on
        // the one set here.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(mConcatAdapter);
        mRecyclerView.addOnScrollListener(mScrollListener);
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setOnLoadListener(OnLoadListener listener) {
        this.mListener = listener;
    }

    public void setAdapter(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter) {
        // Replacing an adapter removes the old one first, so only one data adapter is ever in the
        // ConcatAdapter.
        if (mInnerAdapter != null) {
            mConcatAdapter.removeAdapter(mInnerAdapter);
        }
        mInnerAdapter = adapter;
        // 数据行总在加载行前面
        mConcatAdapter.addAdapter(0, adapter);
    }

    /**
     * 添加加载更多视图
     */
    public void addLoadMoreView() {
        // Creating mLoadView only once makes repeated calls add no second footer; until this is
        // called the scroll listener never loads.
        if (mLoadView == null) {
            mLoadView = new LoadMoreView(getContext());
            mLoadView.setStatus(LoadMoreView.STATUS_NORMAL);
            mConcatAdapter.addAdapter(new LoadViewAdapter());
        }
    }

    /**
     * 本次加载结束，可以再次加载
     */
    public void stopLoad() {
        // Clears the gate for the next load; the footer shows the loaded text only if noMoreData
        // has not been called, so its no-more text is kept.
        isLoading = false;
        if (mLoadView != null && !noMoreData) {
            mLoadView.setStatus(LoadMoreView.STATUS_LOADED);
        }
    }

    /**
     * 没有更多的内容可加载，之后滑到底部不再回调
     */
    public void noMoreData() {
        // Permanent for this view: nothing resets it, so later scrolls never call the listener.
        noMoreData = true;
        if (mLoadView != null) {
            mLoadView.setStatus(LoadMoreView.STATUS_NO_MORE);
        }
    }

    /**
     * Reached only from the scroll listener after its mLoadView null check, so setStatus here is
     * never called on null.
     */
    private void startLoadMore() {
        isLoading = true;
        // The flag and the footer change before the listener runs, so a stopLoad called
        // synchronously inside onLoadMore still wins.
        mLoadView.setStatus(LoadMoreView.STATUS_LOADING);
        if (mListener != null) {
            mListener.onLoadMore();
        }
    }

    private final RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            // Without a footer or a data adapter no load is requested, as is the case while
            // loading or after noMoreData.
            if (mLoadView == null || mInnerAdapter == null || isLoading || noMoreData) {
                return;
            }
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // Example: 5 data rows plus the footer give size 6, so loading starts when position 5,
            // the footer, is the last visible row.
            int size = mConcatAdapter.getItemCount();
            // 至少有一条数据，并且最后一行（加载行）已经可见
            if (mInnerAdapter.getItemCount() > 0 && layoutManager.findLastVisibleItemPosition() == size - 1) {
                startLoadMore();
            }
        }
    };

    /**
     * 只有一行的适配器，这一行就是 mLoadView
     */
    private class LoadViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Every holder wraps the same mLoadView, which works only because the adapter reports
            // a single row.
            return new RecyclerView.ViewHolder(mLoadView) {
            };
        }

        /**
         * Nothing to bind: the footer's content changes only through setStatus on mLoadView.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return 1;
        }
    }

    /**
     * 加载更多的回调
     */
    public interface OnLoadListener {
        void onLoadMore();
    }
}
