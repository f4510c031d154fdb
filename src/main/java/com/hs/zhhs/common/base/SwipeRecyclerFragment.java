/*
 * Base fragment for a paged, pull-to-refresh list. initView builds the view_refresh layout with an
 * optional title bar, header and empty view, and installs the adapter from getAdapter.
 * initListener then routes refresh and load-more gestures into a page counter, and item taps into
 * itemClick and itemLongClick. Both gestures go through startTask, which hands loadData a fresh
 * map holding pageNo and pageSize. initListener uses swipeRecyclerView and mAdapter, so initView
 * must have run first.
 */
package com.hs.zhhs.common.base;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.hs.zhhs.R;
import com.hs.zhhs.common.Constants;
import com.hs.zhhs.common.base.recyclerviewAdapter.MultiItemTypeAdapter;
import com.hs.zhhs.common.widget.view.refreshlayout.SwipeRecyclerView;

import java.util.HashMap;

public abstract class SwipeRecyclerFragment extends BaseFragment {


    protected SwipeRecyclerView swipeRecyclerView;
    ConstraintLayout llContainer;
    /**
     * This is the 1-based page of the next request. Refresh resets it to 1 and each load-more adds
     * one before requesting, so a refresh followed by two load-mores requests pages 1, 2 and 3.
     */
    protected int mPageNo = 1;
    protected MultiItemTypeAdapter mAdapter;

    protected void addLoadMoreView() {
        swipeRecyclerView.addLoadMoreView();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.view_refresh;
    }

    @Override
    protected void initListener() {
        swipeRecyclerView.setOnLoadListener(new SwipeRecyclerView.OnLoadListener() {
            @Override
            public void onRefresh() {
                refresh();
            }

            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                itemClick(view, holder, position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return itemLongClick(view, holder, position);
            }
        });

    }

    @Override
    protected void initView(View view) {
        swipeRecyclerView = (SwipeRecyclerView) view.findViewById(R.id.swipeRecyclerView);
        llContainer = (ConstraintLayout) view.findViewById(R.id.ll_container);
        //子fragment自己写
        View titleLayout = setTitleLayout();
        if (titleLayout != null) {
            setupNavbar(titleLayout);
            // A title bar without an id gets a generated one, because the list's topToBottom
            // constraint below must name it by id.
            if (titleLayout.getId() == View.NO_ID) {
                titleLayout.setId(View.generateViewId());
            }
            // The title layout must already carry layout params, since their height is reused for
            // the new ConstraintLayout params.
            ConstraintLayout.LayoutParams titleParams = new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT, titleLayout.getLayoutParams().height);
            titleParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            // Index 0 puts the title bar first in the container; it is pinned to the top and the list
            // is constrained below it.
            llContainer.addView(titleLayout, 0, titleParams);
            // This cast holds only while swipeRecyclerView is a direct child of llContainer. Its
            // top is moved from the parent's top to the title's bottom.
            ConstraintLayout.LayoutParams listParams =
                    (ConstraintLayout.LayoutParams) swipeRecyclerView.getLayoutParams();
            listParams.topToTop = ConstraintLayout.LayoutParams.UNSET;
            listParams.topToBottom = titleLayout.getId();
            swipeRecyclerView.setLayoutParams(listParams);
        }

        // This runs before the header, empty view and adapter are attached, so a subclass's layout
        // manager is already in place for them.
        setLayoutManager();
        //可选的头部
        View headView = setHeaderView();
        if (headView != null) {
            swipeRecyclerView.addHeaderView(headView);
        }
        //可选的空布局
        View emptyView = setEmptyView();
        if (emptyView != null) {
            swipeRecyclerView.setEmptyView(emptyView);
        }
        // getAdapter is called once here, and initListener later attaches its click listener to
        // this same instance.
        mAdapter = getAdapter();
        swipeRecyclerView.setAdapter(mAdapter);
    }

    protected void setBackgroundWhite() {
        llContainer.setBackgroundColor(getResources().getColor(R.color.white));
    }

    protected void noMoreData() {
        swipeRecyclerView.noMoreData();
    }

    protected void startRefresh(){
        swipeRecyclerView.startRefresh();
    }

    @Override
    protected void initData() {

    }

    private void refresh() {
        mPageNo = 1;
        startTask();
    }

    private void loadMore() {
        mPageNo++;
        startTask();
    }

    private void startTask() {
        // A new map is built on every call, so loadData may keep or change it without affecting
        // later requests.
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNo", mPageNo);
        params.put("pageSize", Constants.kPageSize);
        loadData(params);
    }

    protected abstract void loadData(HashMap<String, Object> params);

    //是否需要header不需要可以不重写
    protected View setHeaderView() {
        return null;
    }

    //空数据时显示的布局
    protected View setEmptyView() {
        return null;
    }

    //列表的样式
    protected void setLayoutManager() {
    }

    protected abstract MultiItemTypeAdapter getAdapter();

    /**
     * The default returns false, and that value goes back unchanged to the adapter's long-click
     * callback.
     */
    protected boolean itemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    protected abstract void itemClick(View view, RecyclerView.ViewHolder holder, int position);


}
