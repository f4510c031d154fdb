/*
 * Shows a paged list of `OneCardSolutionEntity` items in a pull-to-refresh list. `onViewCreated`
 * calls `initView`, which binds the adapter, registers the refresh and load-more listeners and
 * starts a refresh. A refresh resets the page to 1, and a load-more advances it; both call
 * `loadData`, which sends page, size and `code` through `DataLoader`. `taskFinished` uses the
 * flags `mIsRefresh` and `mIsReadMore` to decide whether parsed items replace or extend
 * `mAllEntities`, then hands the list to the adapter.
 */
package com.pribebex.hsej.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.priledor.PullToRefreshListView;
import com.model.DataLoader;
import com.model.TaskType;
import com.pribebex.hsej.BaseFragment;
import com.pribebex.hsej.R;
import com.pribebex.hsej.adapter.OneCardSolutionAdapter;
import com.pribebex.hsej.entity.OneCardSolutionEntity;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 一卡通服务
 */
public class FragmentRefreshListView extends BaseFragment {

    private PullToRefreshListView mListView;
    private List<OneCardSolutionEntity> mAllEntities;
    private OneCardSolutionAdapter mCardSolutionAdapter;
    private int mPageSize = 20;
    private int mPageNo = 1;
    /**
     * Sent with every request. Set it before the view is created, because `initView` begins
     * loading at once.
     */
    private int code;
    private boolean mIsReadMore;
    private boolean mIsRefresh;

    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.view_layout_refrashlistview, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();

    }

    private void initView() {
        mListView = (PullToRefreshListView) (getView().findViewById(R.id.pull_to_refresh_listview));
        mCardSolutionAdapter = new OneCardSolutionAdapter(getActivity());
        mListView.setAdapter(mCardSolutionAdapter);

        mListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {

                mIsRefresh = true;
                mPageNo = 1;
                loadData();
            }
        });

        mListView.setOnRemoreListener(new PullToRefreshListView.OnRemoreListener() {
            @Override
            public void onRemore() {
                mIsReadMore = true;
                mPageNo++;
                loadData();
            }
        });
        mListView.startRefresh();

    }

    public void refreshList() {
        // Before `onViewCreated` runs, `mListView` is null, so this call does nothing then.
        if (mListView != null)
            mListView.startRefresh();
    }

    private void loadData() {
        HashMap<String, Object> parameterMap = new HashMap<String, Object>();
        parameterMap.put("pageNo", mPageNo);
        parameterMap.put("pageSize", mPageSize);
        parameterMap.put("code", code);
        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_OneCardSolutionList, parameterMap, this);

    }

    @Override
    public void taskFinished(TaskType taskType, Object data, boolean isHistory) {
        mListView.complete();
        // A failed load-more rolls the page number back. For example, if page 3 fails, `mPageNo`
        // returns to 2, and the next pull-up asks for page 3 again.
        if ((data == null || data instanceof Error) && mIsReadMore && !mIsRefresh) {
            mIsReadMore = false;
            mPageNo--;
        }
        if (data == null)
            return;
        // On error the current list stays as shown, because the adapter is not updated.
        if (data instanceof Error) {
            return;
        } else {
            switch (taskType) {
                case TaskOrMethod_OneCardSolutionList: {
                    Type type = new TypeToken<List<OneCardSolutionEntity>>() {
                    }.getType();
                    JSONObject jsonObject = (JSONObject) data;
                    List<OneCardSolutionEntity> list = new Gson().fromJson(jsonObject.optString("items"), type);
                    if (mIsRefresh) {
                        mIsRefresh = false;
                        // A refresh replaces all held items with page 1, which may be null.
                        mAllEntities = list;

                    } else if (mIsReadMore) {
                        // Fewer than `mPageSize` items, or a null list, tells the view there are
                        // no more pages. For example, 12 items out of 20 passes true, while a full
                        // 20 passes false.
                        mListView.loadMoreComplete(list != null && list.size() >= mPageSize ? false : true);
                        mIsReadMore = false;
                        // Items are appended only when both lists exist. If a refresh left
                        // `mAllEntities` null, later pages are not kept.
                        if (mAllEntities != null && list != null)
                            mAllEntities.addAll(list);
                    }
                    // The adapter receives the same list object on every update, so appended items
                    // show up through it.
                    mCardSolutionAdapter.setData(mAllEntities);
                }
                break;
                default:
                    break;
            }


        }
    }


}
