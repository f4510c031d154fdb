/*
 * Shows pages in a snapping RecyclerView fed by CBPageAdapter, with mCurrentPosition as the one
 * list position for the current page. setPages and notifyDataSetChanged rebuild the dots and jump
 * to data position 0. A page change is noticed either in setCurrentItem without animation or when
 * scrolling goes idle; both paths go through onPageChanged, which recolours the dots and gives the
 * OnPageChangeListener the data position. Auto turning is a Runnable posted on this view that
 * reposts itself while turning is true, and canTurn decides whether a finger release restarts it.
 */
package com.hs.zhhs.common.widget.convenientbanner;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hs.zhhs.R;
import com.hs.zhhs.common.widget.convenientbanner.adapter.CBPageAdapter;
import com.hs.zhhs.common.widget.convenientbanner.holder.CBViewHolderCreator;
import com.hs.zhhs.common.widget.convenientbanner.listener.OnItemClickListener;
import com.hs.zhhs.common.widget.convenientbanner.listener.OnPageChangeListener;
import com.hs.zhhs.common.widget.convenientbanner.view.CBLoopViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面翻转控件，支持无限循环、自动翻页和翻页指示器。
 * 页面由 setPages 给出的 CBViewHolderCreator 生成；数据列表改动后调用 notifyDataSetChanged。
 * 布局属性 canLoop（默认 true）决定是否循环，也可用 setCanLoop 修改。
 */
public class ConvenientBanner<T> extends RelativeLayout {

    private List<T> mDatas;
    /**
     * Two drawable ids, unselected then selected; null until setPageIndicator, and while null no
     * dots are drawn or recoloured.
     */
    private int[] page_indicatorId;
    /**
     * One dot per data item, where the list index equals the data position; rebuilt by each
     * setPageIndicator call.
     */
    private final ArrayList<ImageView> mPointViews = new ArrayList<>();
    private CBPageAdapter<T> pageAdapter;
    private CBLoopViewPager viewPager;
    private ViewGroup loPageTurningPoint;
    private long autoTurningTime = -1;
    /**
     * turning：当前是否在自动翻页；canTurn：调用过 startTurning 且没有 stopTurning，手指离开后要恢复翻页
     */
    private boolean turning;
    private boolean canTurn = false;
    private boolean canLoop = true;
    /**
     * 当前页在列表中的位置（循环时是三份数据里的位置，不是数据位置）
     */
    private int mCurrentPosition = 0;
    private OnItemClickListener mOnItemClickListener;
    private OnPageChangeListener mOnPageChangeListener;

    public enum PageIndicatorAlign {
        ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL
    }

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ConvenientBanner);
        canLoop = a.getBoolean(R.styleable.ConvenientBanner_canLoop, true);
        a.recycle();
        init(context);
    }

    private void init(Context context) {
        // Inflated with attachToRoot true, so the layout's views become children of this banner
        // and the lookups below find them.
        LayoutInflater.from(context).inflate(R.layout.include_viewpager, this, true);
        viewPager = findViewById(R.id.cbLoopViewPager);
        loPageTurningPoint = findViewById(R.id.loPageTurningPoint);
        viewPager.addOnScrollListener(mScrollListener);
    }

    public void setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        this.mDatas = datas;
        // The adapter keeps this same list, so later edits to it show up after
        // notifyDataSetChanged.
        pageAdapter = new CBPageAdapter<>(holderCreator, mDatas, canLoop);
        pageAdapter.setOnItemClickListener(mOnItemClickListener);
        viewPager.setAdapter(pageAdapter);
        // Dots are rebuilt here because setPageIndicator returns early while mDatas is still null,
        // keeping only the ids.
        if (page_indicatorId != null) {
            setPageIndicator(page_indicatorId);
        }
        // Starts on data position 0, which is list position realCount when looping, and reports it
        // through onPageChanged.
        setCurrentItem(0, false);
    }

    /**
     * 数据列表改动后调用：重建页面和指示器，并回到第一页
     */
    public void notifyDataSetChanged() {
        if (pageAdapter == null) {
            return;
        }
        pageAdapter.notifyDataSetChanged();
        if (page_indicatorId != null) {
            setPageIndicator(page_indicatorId);
        }
        setCurrentItem(0, false);
    }

    /**
     * 设置底部指示器：page_indicatorId[0] 是未选中的点，page_indicatorId[1] 是选中的点
     */
    public void setPageIndicator(int[] page_indicatorId) {
        // Old dots go first so repeated calls never stack extra dots; the ids are stored even when
        // no data exists yet.
        loPageTurningPoint.removeAllViews();
        mPointViews.clear();
        this.page_indicatorId = page_indicatorId;
        if (mDatas == null) {
            return;
        }
        // Keeps the current page highlighted: with 3 items looping and mCurrentPosition 5, the dot
        // at index 2 gets the selected image.
        int realPosition = pageAdapter == null ? 0 : pageAdapter.getRealPosition(mCurrentPosition);
        for (int count = 0; count < mDatas.size(); count++) {
            // 翻页指示的点
            ImageView pointView = new ImageView(getContext());
            pointView.setPadding(5, 0, 5, 0);
            pointView.setImageResource(count == realPosition ? page_indicatorId[1] : page_indicatorId[0]);
            mPointViews.add(pointView);
            loPageTurningPoint.addView(pointView);
        }
    }

    /**
     * 指示器的水平位置
     */
    public void setPageIndicatorAlign(PageIndicatorAlign align) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) loPageTurningPoint.getLayoutParams();
        // Passing 0 to addRule removes that rule, so after these three calls only the chosen
        // alignment is set.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, align == PageIndicatorAlign.ALIGN_PARENT_LEFT ? RelativeLayout.TRUE : 0);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, align == PageIndicatorAlign.ALIGN_PARENT_RIGHT ? RelativeLayout.TRUE : 0);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, align == PageIndicatorAlign.CENTER_HORIZONTAL ? RelativeLayout.TRUE : 0);
        loPageTurningPoint.setLayoutParams(layoutParams);
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        if (pageAdapter != null) {
            pageAdapter.setCanLoop(canLoop);
            // A full refresh is needed because getItemCount changes with looping; it also sends
            // the banner back to page 0.
            notifyDataSetChanged();
        }
    }

    /**
     * 翻到第 page 页（数据位置，从 0 开始）
     */
    public void setCurrentItem(int page, boolean smoothScroll) {
        if (pageAdapter == null || pageAdapter.getRealItemCount() == 0) {
            return;
        }
        // 循环时停在中间那份数据上，两边都还能翻
        int position = canLoop ? pageAdapter.getRealItemCount() + page : page;
        // With 3 items and looping, page 1 becomes list position 4 in the middle copy; without
        // looping it stays 1. Page is expected to lie in 0 to realCount - 1.
        if (smoothScroll) {
            // 滑动停下后由 mScrollListener 通知翻页
            viewPager.smoothScrollToPosition(position);
        } else {
            viewPager.scrollToPosition(position);
            // An instant jump is reported here directly; if an idle scroll state follows,
            // onScrollIdle sees the same data position and does not report it again.
            onPageChanged(position);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
        if (pageAdapter != null) {
            pageAdapter.setOnItemClickListener(onItemClickListener);
        }
    }

    public void setOnPageChangeListener(OnPageChangeListener onPageChangeListener) {
        this.mOnPageChangeListener = onPageChangeListener;
    }

    /**
     * 开始自动翻页，每 autoTurningTime 毫秒翻一页；手指按住时暂停，松开后继续
     */
    public void startTurning(long autoTurningTime) {
        this.autoTurningTime = autoTurningTime;
        canTurn = true;
        resumeTurning();
    }

    public void stopTurning() {
        canTurn = false;
        pauseTurning();
    }

    private void resumeTurning() {
        // Removing any pending task before posting keeps at most one queued, so repeated resumes
        // do not speed up turning.
        removeCallbacks(adSwitchTask);
        turning = true;
        postDelayed(adSwitchTask, autoTurningTime);
    }

    private void pauseTurning() {
        turning = false;
        removeCallbacks(adSwitchTask);
    }

    private final Runnable adSwitchTask = new Runnable() {
        @Override
        public void run() {
            // Once paused, the task ends here without reposting, which breaks the chain until
            // resumeTurning posts it again.
            if (!turning) {
                return;
            }
            // With zero or one item there is nothing to scroll to, but the task still reposts
            // itself below.
            if (pageAdapter != null && pageAdapter.getRealItemCount() > 1) {
                int next = mCurrentPosition + 1;
                // 不循环时翻过最后一页回到第一页
                if (next >= pageAdapter.getItemCount()) {
                    // For example, without looping and 3 items, position 2 gives next 3, which is
                    // not below 3, so it wraps to 0.
                    next = 0;
                }
                // The page change is reported later by mScrollListener once this smooth scroll
                // goes idle.
                viewPager.smoothScrollToPosition(next);
            }
            postDelayed(adSwitchTask, autoTurningTime);
        }
    };

    /**
     * 触碰时暂停自动翻页，松开后恢复
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // Only acts while startTurning is in effect; the event is always passed on to super so
        // scrolling and clicks still work.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_OUTSIDE) {
            if (canTurn) {
                resumeTurning();
            }
        } else if (action == MotionEvent.ACTION_DOWN) {
            if (canTurn) {
                pauseTurning();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 翻到列表位置 position：刷新指示器并通知 OnPageChangeListener
     */
    private void onPageChanged(int position) {
        mCurrentPosition = position;
        int realPosition = pageAdapter.getRealPosition(position);
        if (page_indicatorId != null) {
            for (int i = 0; i < mPointViews.size(); i++) {
                mPointViews.get(i).setImageResource(i == realPosition ? page_indicatorId[1] : page_indicatorId[0]);
            }
        }
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageSelected(realPosition);
        }
    }

    private final RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            // onScrollIdle runs before the listener is forwarded, so onPageSelected reaches it
            // ahead of onScrollStateChanged for the same idle state.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                onScrollIdle();
            }
            if (mOnPageChangeListener != null) {
                mOnPageChangeListener.onScrollStateChanged(recyclerView, newState);
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            if (mOnPageChangeListener != null) {
                mOnPageChangeListener.onScrolled(recyclerView, dx, dy);
            }
        }
    };

    private void onScrollIdle() {
        int position = viewPager.getCurrentPosition();
        if (position == RecyclerView.NO_POSITION || pageAdapter == null) {
            return;
        }
        int realCount = pageAdapter.getRealItemCount();
        // 循环时停到了前一份或后一份数据上，就不带动画跳回中间那份的同一页
        if (canLoop && (position < realCount || position >= realCount * 2)) {
            // For example, 3 items stopping at list position 7 jump to 3 + 1 = 4, the same page in
            // the middle copy.
            position = realCount + pageAdapter.getRealPosition(position);
            viewPager.scrollToPosition(position);
        }
        // Compares data positions, so a jump between copies or a repeat of an already reported
        // page only updates mCurrentPosition without notifying the listener.
        if (pageAdapter.getRealPosition(position) != pageAdapter.getRealPosition(mCurrentPosition)) {
            onPageChanged(position);
        } else {
            mCurrentPosition = position;
        }
    }
}
