/*
 * Base class for pull-to-refresh list pages. onCreate configures load-more from hasLoadMore and
 * wires refresh, load-more and row taps to the abstract callbacks. It then calls getHeaderView and
 * getAdapter and sets mListAdapter. Starting the first load is left to the subclass.
 */
package com.pribebex.hsej;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.priledor.PullToRefreshListView;
import com.util.ContentAdapter;

/**
 * 下拉刷新列表页的基类：标题栏下是 mListView（PullToRefreshListView）。
 * onCreate 依次调用 getHeaderView、getAdapter（子类给 mListAdapter 赋值），再把 mListAdapter 设给列表；
 * hasLoadMore 决定能否加载更多；下拉刷新、加载更多、点击行分别回调 OnRefreshListener、OnRemoreListener、
 * OnItemClickListener（位置含列表自带的刷新头，第一条数据在位置 1）。
 */
public abstract class ListViewPullActivity extends BaseActivity {
    protected PullToRefreshListView mListView;
    protected ContentAdapter mListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_old_list_pull);
        mListView = (PullToRefreshListView) findViewById(R.id.pullto_listview);
        // Called from the base onCreate, so subclasses must answer without relying on fields set
        // in their own onCreate.
        mListView.setRemoreable(hasLoadMore());
        mListView.setOnRefreshListener(this::OnRefreshListener);
        mListView.setOnRemoreListener(this::OnRemoreListener);
        mListView.setOnItemClickListener(this::OnItemClickListener);
        // Headers go in before setAdapter, and mListAdapter must be assigned by getAdapter by
        // then.
        getHeaderView();
        getAdapter();
        mListView.setAdapter(mListAdapter);
    }

    public abstract void getHeaderView();

    protected abstract boolean hasLoadMore();

    public abstract void getAdapter();

    public abstract void OnItemClickListener(AdapterView<?> parent, View view, int position, long id);

    public abstract void OnRefreshListener();

    public abstract void OnRemoreListener();
}
