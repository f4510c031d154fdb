/*
 * Gives list screens a shared pull-to-refresh skeleton. Subclasses supply the header, the adapter
 * and the callbacks, and the base class wires the list and guards the first load.
 */
package com.pribebex.hsej.phaset;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.pribebex.hsej.R;
import com.priledor.PullToRefreshListView;
import com.util.ContentAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 分页下拉刷新列表 Fragment 的基类：mMainLayout 里是 mListView（PullToRefreshListView）。
 * onCreate 依次调用 getHeaderView、getAdapter（子类给 mListAdapter 赋值），再把 mListAdapter 设给列表；
 * loadMore 决定能否加载更多；下拉刷新、加载更多、点击行分别回调 OnRefreshListener、OnReMoreListener、
 * OnItemClickListener（位置含列表自带的刷新头）。mDataObj、mDataList、mPageNo、mIsReadMore 由子类使用，基类不读。
 * 列表的第一次刷新由基类在 onCreate 后 500 ms 开始，除非子类已自己开始了（在 onCreate、onResume 里，或宿主给了栏目后
 * 300 ms 内）或设了 mIsNeedRefresh（等别的结果再开始），这样不会加载两遍。
 */
public abstract class PageListViewPullFragment extends com.pribebex.hsej.BaseFragment {
    protected PullToRefreshListView mListView;
    protected ContentAdapter mListAdapter;
    protected JSONObject mDataObj;
    protected JSONArray mDataList;
    protected int mPageNo = 1;
    /** 下一次结果是加载更多的一页（追加）而不是刷新（替换） */
    protected boolean mIsReadMore;
    protected boolean mIsNeedRefresh;
    /** 列表已开始过刷新 */
    private boolean mRefreshStarted;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMainLayout = (ViewGroup) ViewGroup.inflate(activity, R.layout.fragment_old_page_list_pull, null);
        rootView = mMainLayout;
        mListView = (PullToRefreshListView) mMainLayout.findViewById(R.id.pullto_listview);
        // loadMore is asked once, here, so its answer is fixed for the fragment's life.
        mListView.setRemoreable(loadMore());
        mListView.setOnRefreshListener(() -> {
            // The flag is set before the subclass callback, so the delayed auto-refresh sees that
            // a refresh already began.
            mRefreshStarted = true;
            OnRefreshListener();
        });
        mListView.setOnRemoreListener(this::OnReMoreListener);
        mListView.setOnItemClickListener(this::OnItemClickListener);
        getHeaderView();
        getAdapter();
        // getAdapter must have set mListAdapter by now; the list gets whatever it holds.
        mListView.setAdapter(mListAdapter);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // isAdded skips the refresh if the fragment was removed during the delay.
                if (isAdded() && !mRefreshStarted && !mIsNeedRefresh) {
                    mListView.startRefresh();
                }
            }
        }, 500);
    }

    /** 是否能加载更多 */
    protected abstract boolean loadMore();

    public abstract void getHeaderView();

    public abstract void getAdapter();

    public abstract void OnItemClickListener(AdapterView<?> parent, View view, int position, long id);

    public abstract void OnRefreshListener();

    public abstract void OnReMoreListener();
}
