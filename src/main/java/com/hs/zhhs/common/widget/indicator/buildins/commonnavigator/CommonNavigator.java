/*
 * init, run once the navigator has a parent, fills a horizontal container with the adapter's title
 * views and adds the adapter's indicator above it. Each layout pass records every title's bounds
 * and text span as PositionData for the indicator. Paging callbacks then drive the titles' enter,
 * leave, selected and deselected states, while mSelectedIndex survives rebuilds.
 */
package com.hs.zhhs.common.widget.indicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hs.zhhs.common.widget.indicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.hs.zhhs.common.widget.indicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.hs.zhhs.common.widget.indicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.hs.zhhs.common.widget.indicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用导航栏：页签标题平分宽度排成一行，指示器画在标题之上；放进 MagicIndicator 后由它转来翻页事件
 */
public class CommonNavigator extends FrameLayout {

    private CommonNavigatorAdapter mAdapter;
    private LinearLayout mTitleContainer;
    private IPagerIndicator mIndicator;
    private final List<PositionData> mPositionDataList = new ArrayList<>();
    /**
     * Kept across init calls and reset to 0 only when the new title count cannot hold it.
     */
    private int mSelectedIndex;
    /**
     * Cached from the adapter in init; it stays 0 before init, so the paging loops never touch the
     * container while it is still null.
     */
    private int mTotalCount;

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        mAdapter = adapter;
        // Before the navigator is placed in a MagicIndicator, building waits for
        // onAttachToMagicIndicator.
        if (getParent() != null) {
            init();
        }
    }

    public void onAttachToMagicIndicator() {
        init();
    }

    private void init() {
        removeAllViews();
        mTitleContainer = new LinearLayout(getContext());
        mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTitleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTotalCount = mAdapter == null ? 0 : mAdapter.getCount();
        for (int i = 0; i < mTotalCount; i++) {
            // Title views must be Views that also implement IPagerTitleView, since the paging
            // methods cast them back.
            View title = (View) mAdapter.getTitleView(getContext(), i);
            // Zero width with weight 1 splits the row evenly: 3 titles in 900 px get 300 px each.
            mTitleContainer.addView(title, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        mIndicator = mAdapter == null ? null : mAdapter.getIndicator(getContext());
        if (mIndicator != null) {
            // Added after the container, so it is drawn over the titles.
            addView((View) mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (mSelectedIndex >= mTotalCount) {
            mSelectedIndex = 0;
        }
        // Reapplies the selection and settles every title at offset 0 after a rebuild.
        onPageSelected(mSelectedIndex);
        onPageScrolled(mSelectedIndex, 0, 0);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mTitleContainer == null) {
            return;
        }
        mPositionDataList.clear();
        for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
            View v = mTitleContainer.getChildAt(i);
            PositionData data = new PositionData();
            data.mLeft = v.getLeft();
            data.mTop = v.getTop();
            data.mRight = v.getRight();
            data.mBottom = v.getBottom();
            // 文字所占范围：TextView 的文字居中时为中间一段
            int contentWidth = v instanceof TextView
                    ? (int) ((TextView) v).getPaint().measureText(((TextView) v).getText().toString()) : v.getWidth();
            // If horizontalCenter() gives 150 for a title spanning 0 to 300 and its text measures
            // 120 px, the content span is 90 to 210.
            data.mContentLeft = data.horizontalCenter() - contentWidth / 2;
            data.mContentRight = data.mContentLeft + contentWidth;
            mPositionDataList.add(data);
        }
        if (mIndicator != null) {
            // Fresh positions are pushed on every layout, then the indicator is redrawn at the
            // selected page with zero offset.
            mIndicator.onPositionDataProvide(mPositionDataList);
            mIndicator.onPageScrolled(mSelectedIndex, 0, 0);
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        // While swiping from page 1 toward page 2 at offset 0.3, title 1 leaves with 0.3, title 2
        // enters with 0.3, and all others are treated as fully left.
        for (int i = 0; i < mTotalCount; i++) {
            IPagerTitleView title = (IPagerTitleView) mTitleContainer.getChildAt(i);
            if (i == position) {
                title.onLeave(i, mTotalCount, positionOffset);
            } else if (i == position + 1) {
                title.onEnter(i, mTotalCount, positionOffset);
            } else {
                title.onLeave(i, mTotalCount, 1f);
            }
        }
    }

    public void onPageSelected(int position) {
        mSelectedIndex = position;
        // Only the title at position gets onSelected; if position is out of range none does.
        for (int i = 0; i < mTotalCount; i++) {
            IPagerTitleView title = (IPagerTitleView) mTitleContainer.getChildAt(i);
            if (i == position) {
                title.onSelected(i, mTotalCount);
            } else {
                title.onDeselected(i, mTotalCount);
            }
        }
    }

    public void onPageScrollStateChanged(int state) {
    }
}
