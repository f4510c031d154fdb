/*
 * RecyclerView that calls OnLoadListener.onLoadMore once the last adapter item becomes visible
 * after a scroll. A constructor-installed scroll listener checks the two flags, the adapter and a
 * LinearLayoutManager before firing. Firing sets isLoading, which blocks further calls until
 * stopLoad. noMoreData blocks them for good, since no method clears it.
 */
package com.hs.zhhs.common.widget.view.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 滑到最后一项时回调 OnLoadListener.onLoadMore 的 RecyclerView。
 * 一次回调后要等 stopLoad 才会再次回调；noMoreData 之后不再回调。
 */
public class LoadRecyclerView extends RecyclerView {

    private OnLoadListener mListener;
    /**
     * Set when onLoadMore fires and cleared only by stopLoad; the caller must call stopLoad after
     * each load or no further load is requested.
     */
    private boolean isLoading = false;
    /**
     * Only set, never reset, so once it is set this view never requests more for its lifetime.
     */
    private boolean noMoreData = false;

    public LoadRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public LoadRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Checks are ordered so getAdapter is never null below; with no listener nothing
                // is marked as loading.
                if (mListener == null || isLoading || noMoreData || getAdapter() == null) {
                    return;
                }
                int count = getAdapter().getItemCount();
                LayoutManager layoutManager = getLayoutManager();
                // Only LinearLayoutManager and its subclasses can fire; any other layout manager
                // never triggers a load. With 20 items, firing happens when the last visible
                // position is 19.
                if (count > 0 && layoutManager instanceof LinearLayoutManager
                        && ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() == count - 1) {
                    // Marked before calling out, so a synchronous stopLoad inside onLoadMore still
                    // leaves the view ready for the next scroll.
                    isLoading = true;
                    mListener.onLoadMore();
                }
            }
        });
    }

    public void setOnLoadListener(OnLoadListener listener) {
        this.mListener = listener;
    }

    /**
     * 本次加载结束，可以再次加载
     */
    public void stopLoad() {
        isLoading = false;
    }

    /**
     * 没有更多的内容可加载
     */
    public void noMoreData() {
        noMoreData = true;
    }

    /**
     * 加载更多的回调
     */
    public interface OnLoadListener {
        void onLoadMore();
    }
}
