/*
 * A RecyclerView with a horizontal LinearLayoutManager and a PagerSnapHelper, so a fling or
 * release settles on a single page; getCurrentPosition asks the same snap helper which child it
 * settles on.
 */
package com.hs.zhhs.common.widget.convenientbanner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 横向整页翻动的 RecyclerView，ConvenientBanner 的翻页容器。每页应与它同宽，松手后停在离得最近的一页。
 */
public class CBLoopViewPager extends RecyclerView {

    private final PagerSnapHelper mSnapHelper = new PagerSnapHelper();

    public CBLoopViewPager(@NonNull Context context) {
        this(context, null);
    }

    public CBLoopViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CBLoopViewPager(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Turns off the over-scroll glow at both ends.
        setOverScrollMode(OVER_SCROLL_NEVER);
        mSnapHelper.attachToRecyclerView(this);
    }

    /**
     * 当前停靠页在列表中的位置；还没有布局出页面时返回 NO_POSITION
     */
    public int getCurrentPosition() {
        View snapView = mSnapHelper.findSnapView(getLayoutManager());
        // getChildAdapterPosition can also give NO_POSITION for a view whose item has been
        // removed.
        return snapView == null ? NO_POSITION : getChildAdapterPosition(snapView);
    }
}
