/*
 * Lays out one weighted FrameLayout cell per adapter position and fills it from the adapter: the
 * selected kind at mSelected and the normal kind elsewhere. Returned views are cached in two
 * arrays per position and passed back as convertView on the next redraw, so the adapter can reuse
 * them. After setAdapter nothing is selected and every cell shows its normal view. Before
 * setAdapter there are no cells, so selectItem only records and reports the position.
 */
package com.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * 一排等宽的标签。每个位置的 View 由 TabBarAdapter 给出：选中的位置用 getSeletedView，其余用
 * getNOSeletedView，convertView 是该位置上次同一种的 View（第一次为 null）。
 * 点一个标签或调用 selectItem 即选中它，并回调 OnItemSelectedListeners。
 */
public class TabBarView extends LinearLayout {

    public interface TabBarAdapter {
        int getCount();

        View getSeletedView(int position, View convertView);

        View getNOSeletedView(int position, View convertView);
    }

    public interface OnItemSelectedListeners {
        void onItemSelected(int position);
    }

    private TabBarAdapter mAdapter;
    private OnItemSelectedListeners mListener;
    private View[] mSelectedViews = new View[0];
    private View[] mNormalViews = new View[0];
    private int mSelected = -1;

    public TabBarView(Context context) {
        this(context, null);
    }

    public TabBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setAdapter(TabBarAdapter adapter) {
        mAdapter = adapter;
        int count = adapter.getCount();
        mSelectedViews = new View[count];
        mNormalViews = new View[count];
        // Reset so that no tab is selected until a click or a selectItem call.
        mSelected = -1;
        removeAllViews();
        for (int i = 0; i < count; i++) {
            final int position = i;
            FrameLayout cell = new FrameLayout(getContext());
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectItem(position);
                }
            });
            // Width 0 with weight 1 splits the width equally among the cells.
            addView(cell, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        showViews();
    }

    public void setOnItemSelectedListener(OnItemSelectedListeners listener) {
        mListener = listener;
    }

    public int getSelectedItem() {
        return mSelected;
    }

    /** 按当前的选中重画每个标签（例如未读标记变了） */
    public void refresh() {
        showViews();
    }

    /** 选中 position 并回调监听 */
    public void selectItem(int position) {
        // Selecting the tab that is already selected still redraws and reports it again.
        mSelected = position;
        showViews();
        if (mListener != null) {
            mListener.onItemSelected(position);
        }
    }

    private void showViews() {
        for (int i = 0; i < getChildCount(); i++) {
            View view;
            if (i == mSelected) {
                view = mSelectedViews[i] = mAdapter.getSeletedView(i, mSelectedViews[i]);
            } else {
                view = mNormalViews[i] = mAdapter.getNOSeletedView(i, mNormalViews[i]);
            }
            FrameLayout cell = (FrameLayout) getChildAt(i);
            // Swaps a cell's content only when the adapter returns a different view, so reusing
            // convertView avoids a relayout.
            if (cell.getChildCount() == 0 || cell.getChildAt(0) != view) {
                cell.removeAllViews();
                // A View can have only one parent, so a view still held by another cell or parent
                // is detached first.
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                cell.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
    }
}
