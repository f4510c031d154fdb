/*
 * Wraps a pull-to-refresh SwipeRefreshLayout around a RecyclerView and adds load-more paging. The
 * caller's adapter is wrapped in an inner adapter that puts an optional header row first, then the
 * caller's items, then an optional footer row and an optional load-more row. A scroll listener
 * starts a load-more when the last row becomes visible, and it pauses or resumes Glide image
 * requests while the list moves. A data observer forwards the caller adapter's changes to the
 * wrapper and switches to an empty view. The caller must call finishLoad after each refresh or
 * load-more to clear the busy state, and noMoreData blocks paging until the next refresh.
 */
package com.hs.zhhs.common.widget.view.refreshlayout;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.AdapterDataObserver;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.hs.zhhs.R;

public class SwipeRecyclerView extends FrameLayout implements SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView recyclerView;
    private SwipeRefreshLayout mRefreshLayout;
    private LinearLayout mHeadView, mFootView;
    private View mEmptyView;
    private DataObserver mDataObserver;
    private WrapperAdapter mWrapperAdapter;
    private LoadMoreView mLoadView;
    /**
     * isEmptyViewShowing records whether the last showEmptyView pass replaced the list with the
     * empty view.
     */
    private boolean isEmptyViewShowing = false, isMoreLoading = false;
    /**
     * 是否正在上拉加载更多
     */
    private boolean loadMoreing = false;
    /**
     * 是否没有更多的数据可加载
     */
    private boolean noMoreData = false;
    /**
     * Adapter position of the last visible row, taken from the latest onScrolled; for staggered
     * grids it is the largest value across all spans.
     */
    private int lastVisiablePosition = 0;

    /**
     * 占位，判断是不是最后一个position
     */
    private int occupyIndex = 0;
    private OnLoadListener mListener;

    /**
     * Kept to build the header and footer containers and to scope the Glide pause and resume
     * calls.
     */
    private final Context context;

    public SwipeRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors pass through here, so the layout is inflated and the child views are
     * found before any public method can touch them.
     */
    public SwipeRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setupSwipeRecyclerView();
    }


    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return mRefreshLayout;
    }

    /**
     * 获取recyclerview
     */

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }


    /**
     * 设置刷新和加载的监听
     */

    public void setOnLoadListener(OnLoadListener mListener) {
        this.mListener = mListener;
    }

    /**
     * 添加自定义头部
     */

    public void addHeaderView(View view) {
        // The container is created on the first call only, so later views stack vertically inside
        // the same single row at position 0. For example, two calls still give one header row and
        // raise occupyIndex by 1.
        if (mHeadView == null) {
            mHeadView = new LinearLayout(context);
            mHeadView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mHeadView.setOrientation(LinearLayout.VERTICAL);
            occupyIndex++;
        }
        mHeadView.addView(view);
    }

    /**
     * 添加自定义底部
     */

    public void addFootView(View view) {

        // Like the header, all footer views share one row placed directly after the caller's
        // items.
        if (mFootView == null) {
            mFootView = new LinearLayout(context);
            mFootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mFootView.setOrientation(LinearLayout.VERTICAL);

            occupyIndex++;
        }
        mFootView.addView(view);
    }

    /**
     * 添加加载更多视图
     */

    public void addLoadMoreView() {
        // Needs no view from the caller; repeated calls have no effect once the load view exists.
        if (mLoadView == null) {
            mLoadView = new LoadMoreView(context);
            mLoadView.setStatus(LoadMoreView.STATUS_NORMAL);
            occupyIndex++;
        }
    }

    /**
     * 调用刷新（下拉）
     */

    public void startRefresh() {
        // Runs as a pull does, so the end of the list can load again after it.
        if (!loadMoreing) {
            mRefreshLayout.setRefreshing(true);
            onRefresh();
        }
    }

    /**
     * 结束刷新或加载更多
     */

    public void finishLoad(Boolean success) {

        // The spinner state decides which operation ended. A showing spinner means a refresh;
        // anything else is treated as a load-more. In that case pull is enabled again and the load
        // view shows LOADED or NORMAL. success is unboxed only in that branch when a load view
        // exists, where a null Boolean throws NullPointerException.
        if (isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        } else {
            loadMoreing = false;
            mRefreshLayout.setEnabled(true);
            if (mLoadView != null) {
                mLoadView.setStatus(success ? LoadMoreView.STATUS_LOADED : LoadMoreView.STATUS_NORMAL);
            }
        }
    }

    /**
     * 没有更多的内容可加载
     */
    public void noMoreData() {
        // The flag is checked in onScrolled before paging and is cleared only by onRefresh.
        noMoreData = true;
        if (mLoadView != null) {
            mLoadView.setStatus(LoadMoreView.STATUS_NO_MORE);
        }
    }

    /**
     * The old empty view is detached here, and the new one is attached lazily by showEmptyView.
     * Before setAdapter no observer exists, so the new view first appears when an adapter is set.
     */
    public void setEmptyView(View emptyView) {
        if (mEmptyView != null) {
            removeView(mEmptyView);
        }
        mEmptyView = emptyView;
        if (mDataObserver != null) {
            mDataObserver.onChanged();
        }
    }

    /**
     * A null adapter is ignored. One observer is reused and registered on each new adapter. The
     * wrapper must be assigned before onChanged runs, because onChanged notifies it and
     * showEmptyView reads the adapter set on the RecyclerView.
     */
    public void setAdapter(Adapter<ViewHolder> adapter) {
        if (adapter == null)
            return;
        if (mDataObserver == null) {
            mDataObserver = new DataObserver();
        }
        mWrapperAdapter = new WrapperAdapter(adapter);
        recyclerView.setAdapter(mWrapperAdapter);
        adapter.registerAdapterDataObserver(mDataObserver);
        mDataObserver.onChanged();

    }

    /**
     * 下拉刷新监听
     */
    @Override
    public void onRefresh() {
        // Both a user pull and startRefresh land here. Clearing noMoreData and resetting the load
        // view to NORMAL lets paging start again from the new first page.
        noMoreData = false;
        if (mListener != null) {
            mListener.onRefresh();
        }
        if (mLoadView != null) {
            mLoadView.setStatus(LoadMoreView.STATUS_NORMAL);
        }
    }

    /**
     * loadMoreing blocks a second load-more and also startRefresh. Pull-to-refresh is disabled
     * until finishLoad, so a refresh and a load-more never overlap.
     */
    private void startLoadMore() {
        loadMoreing = true;
        if (mLoadView != null) {
            mLoadView.setStatus(LoadMoreView.STATUS_LOADING);
        }
        mRefreshLayout.setEnabled(false);
        if (mListener != null) {
            mListener.onLoadMore();
        }
    }

    private void setupSwipeRecyclerView() {
        // Inflating with this as root makes the layout's children children of this FrameLayout.
        // The layout must contain the ids sfl and RecyclerView. The LinearLayoutManager is only a
        // default that callers can replace through getRecyclerView.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_swipe_recyclerview, this);
        mRefreshLayout = view.findViewById(R.id.sfl);
        mRefreshLayout.setOnRefreshListener(this);
        initRefreshStyle(mRefreshLayout);
        recyclerView = view.findViewById(R.id.RecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * Logs on every call, and onScrolled calls it on each scroll step that reaches the end.
     */
    private boolean isRefreshing() {
        Log.d("刷新界面", "isRefreshing: " + mRefreshLayout.isRefreshing());
        return mRefreshLayout.isRefreshing();
    }

    /**
     * The array is sized by the span count, so it has at least one element. For example, last
     * positions {7, 9, 8} give 9.
     */
    private int findMax(int[] lastPositions) {
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    private class CustomViewHolder extends ViewHolder {

        public CustomViewHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * Bridges the caller adapter's notifications to the wrapper, so the RecyclerView, which only
     * sees the wrapper, redraws.
     */
    class DataObserver extends AdapterDataObserver {
        @Override
        public void onChanged() {
            super.onChanged();
            showEmptyView();
            // Visibility is decided first, then every row is rebound.
            mWrapperAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            super.onItemRangeChanged(positionStart, itemCount);
            mWrapperAdapter.notifyItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            super.onItemRangeChanged(positionStart, itemCount, payload);
            mWrapperAdapter.notifyItemRangeChanged(positionStart, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            mWrapperAdapter.notifyItemRangeInserted(positionStart, itemCount);
            showEmptyView();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            super.onItemRangeMoved(fromPosition, toPosition, itemCount);
            mWrapperAdapter.notifyItemMoved(fromPosition, toPosition);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            mWrapperAdapter.notifyItemRangeRemoved(positionStart, itemCount);
            showEmptyView();
        }

        /**
         * The count comes from the wrapper and includes occupyIndex. With only a load view added
         * and 0 caller items the count is 1, so the list stays visible and the empty view stays
         * hidden. The empty view is added once, centered and filling this frame.
         */
        private void showEmptyView() {
            Adapter<?> adapter = recyclerView.getAdapter();
            if (adapter == null || mEmptyView == null)
                return;
            if (adapter.getItemCount() == 0) {
                isEmptyViewShowing = true;
                if (mEmptyView.getParent() == null) {
                    LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                    params.gravity = Gravity.CENTER;
                    addView(mEmptyView, params);
                }
                recyclerView.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
            } else {
                isEmptyViewShowing = false;
                mEmptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Row layout example with header, footer and load view and 5 caller items: the header is at 0,
     * the items at 1 to 5, the footer at 6 and the load view at 7, for a count of 8.
     */
    private class WrapperAdapter extends Adapter<ViewHolder> {

        /**
         * getItemViewType passes the caller's own types through, so the caller must not use these
         * three values.
         */
        private final static int TYPE_FOOTER = 10010, TYPE_LOAD = 10011, TYPE_HEADER = 10012;

        RecyclerView.Adapter<ViewHolder> mInnerAdapter;

        public WrapperAdapter(Adapter<ViewHolder> adapter) {
            this.mInnerAdapter = adapter;
        }

        /**
         * With 5 caller items plus a header and a footer, the load position is 7. Any position at
         * or past it counts as the load view.
         */
        private boolean isLoadView(int position) {
            if (mLoadView == null)
                return false;
            int loadViewPosition = mInnerAdapter.getItemCount() + (mHeadView == null ? 0 : 1)
                    + (mFootView == null ? 0 : 1);

            return position >= loadViewPosition;
        }

        private boolean isFooterView(int position) {
            if (mFootView == null)
                return false;
            // With 5 caller items and a header, the footer sits at 6; without a header it sits at
            // 5.
            return position == mInnerAdapter.getItemCount() + (mHeadView == null ? 0 : 1);
        }

        @Override
        public int getItemViewType(int position) {
            // Checks run in the order header, footer, load; every other position is shifted back
            // by one when a header exists before asking the caller's adapter.
            if (mHeadView != null && position == 0) {
                return TYPE_HEADER;
            }
            if (isFooterView(position)) {
                return TYPE_FOOTER;
            }
            if (isLoadView(position)) {
                return TYPE_LOAD;
            }
            return mInnerAdapter.getItemViewType(position - (mHeadView == null ? 0 : 1));
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Extra rows reuse their one container view as the holder's itemView, so nothing is
            // inflated for them.
            if (TYPE_HEADER == viewType) {
                return new CustomViewHolder(mHeadView);
            }
            if (TYPE_FOOTER == viewType) {
                return new CustomViewHolder(mFootView);
            }
            if (TYPE_LOAD == viewType) {
                return new CustomViewHolder(mLoadView);
            }
            return mInnerAdapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Extra rows have nothing to bind. The remaining positions are shifted past the header
            // and bounds-checked before the caller's adapter is asked.
            if (position == 0 && mHeadView != null)
                return;
            if (isFooterView(position))
                return;
            if (isLoadView(position))
                return;
            if (mInnerAdapter != null) {
                int widhPosition = position - (mHeadView == null ? 0 : 1);
                if (widhPosition < mInnerAdapter.getItemCount()) {
                    mInnerAdapter.onBindViewHolder(holder, widhPosition);
                }
            }
        }

        @Override
        public int getItemCount() {
            // Caller items plus the extra rows counted in occupyIndex.
            int count = mInnerAdapter != null ? mInnerAdapter.getItemCount() : 0;
            return count + occupyIndex;
        }

        @Override
        public long getItemId(int position) {
            // The wrapper position is passed to the caller's adapter unchanged.
            return mInnerAdapter.getItemId(position);
        }

        @Override
        public void onViewAttachedToWindow(ViewHolder holder) {
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            // In a staggered grid only the load row is made full span, so it stretches across all
            // columns.
            if (layoutParams != null && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                if (isLoadView(holder.getLayoutPosition()))
                    ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
            }
            mInnerAdapter.onViewAttachedToWindow(holder);
        }

        @Override
        public void onViewDetachedFromWindow(ViewHolder holder) {
            // Header and footer holders go to the base class; load-view holders and item holders
            // are passed to the caller's adapter.
            if (holder.getItemViewType() == TYPE_HEADER)
                super.onViewDetachedFromWindow(holder);
            else if (holder.getItemViewType() == TYPE_FOOTER)
                super.onViewDetachedFromWindow(holder);
            else
                mInnerAdapter.onViewDetachedFromWindow(holder);
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            mInnerAdapter.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            mInnerAdapter.onDetachedFromRecyclerView(recyclerView);
        }

        @Override
        public boolean onFailedToRecycleView(ViewHolder holder) {
        return mInnerAdapter.onFailedToRecycleView(holder);
    }

        @Override
        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            super.registerAdapterDataObserver(observer);
        }

        @Override
        public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            super.unregisterAdapterDataObserver(observer);
        }

        @Override
        public void onViewRecycled(ViewHolder holder) {
            mInnerAdapter.onViewRecycled(holder);
        }
    }

    /**
     * 刷新和加载的回调
     */
    public interface OnLoadListener {
        /**
         * Called on each pull or startRefresh; reload the first page, then call finishLoad.
         */
        void onRefresh();

        /**
         * Called when the last row scrolls into view; fetch the next page, then call finishLoad,
         * or call noMoreData when paging is done.
         */
        void onLoadMore();
    }

    /**
     * 是否正在滑动
     */
    boolean sIsScrolling = false;


    /**
     * RecyclerView的滑动状态监听
     */
    private final RecyclerView.OnScrollListener scrollListener =new RecyclerView.OnScrollListener() {
        // Pauses Glide while the list is dragged or flung and resumes it after the list stops, so
        // image loads do not compete with scrolling.
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            //滑动状态改变
            switch (newState) {
//                当不滚动时
                case RecyclerView.SCROLL_STATE_IDLE:
                    // Resuming happens only after a scroll that paused requests, and only when the
                    // context is an Activity that is not finishing; the flag resets in either
                    // case.
                    if (sIsScrolling){
                        //判断是否在activity状态
                        if (context instanceof Activity && !((Activity) context).isFinishing()){
                            //重新开始请求
                            Glide.with(context).resumeRequests();
                        }
                        sIsScrolling = false;
                    }
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                case RecyclerView.SCROLL_STATE_SETTLING:
                    sIsScrolling = true;
                    //停止请求
                    Glide.with(context).pauseRequests();

                    break;
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                lastVisiablePosition = ((LinearLayoutManager) layoutManager)
                        .findLastVisibleItemPosition();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                int[] lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
                lastVisiablePosition = findMax(lastPositions);
            }
            // size > occupyIndex means at least one caller item exists. With 10 items, a header
            // and a load view, size is 12, and paging fires when position 11 is the last visible
            // row. Paging is skipped while refreshing or already loading, without a load view, or
            // after noMoreData.
            int size = mWrapperAdapter == null ? 0 : mWrapperAdapter.getItemCount();
            if (size > occupyIndex && lastVisiablePosition == (size - 1)) {
                if (!isRefreshing()&& !loadMoreing) {
                    if (mLoadView != null) {
                        if (noMoreData)
                            return;
                        startLoadMore();
                    }
                }
            }
        }
    };
    /**
     * Five colors that the refresh spinner cycles through.
     */
    private static final int item_light = android.R.color.holo_red_light, item_green = android.R.color.holo_green_light,
            item_blue = android.R.color.holo_blue_bright, item_orange = android.R.color.holo_orange_light,
            item_purple = android.R.color.holo_purple;

    private static void initRefreshStyle(SwipeRefreshLayout mRefreshLayout) {
        //设置进度圈下拉结束的位置，第一个参数控制进度圈是否缩放，第二个参数是进度圈下拉到的位置
        mRefreshLayout.setProgressViewEndTarget(false, 200);
        //设置进度颜色
        mRefreshLayout.setColorSchemeResources(item_light, item_green, item_blue, item_orange, item_purple);
    }

}
