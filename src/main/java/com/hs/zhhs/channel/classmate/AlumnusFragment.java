/*
 * Shows a paged list of alumni headline items with a header view above it, built on
 * SwipeRecyclerFragment. initData starts a refresh, and loadData then fires an HttpClient task
 * that returns an AlumnusEntity. taskFinished merges that entity's items into mDataList, the same
 * list the adapter from getAdapter reads, and passes the entity's server list to the header.
 */
package com.hs.zhhs.channel.classmate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.hs.zhhs.R;
import com.hs.zhhs.channel.classmate.adapter.AlumnusInfoAdapter;
import com.hs.zhhs.channel.classmate.emtity.AlumnusEntity;
import com.hs.zhhs.channel.classmate.view.AlumnusHeader;
import com.hs.zhhs.common.base.SwipeRecyclerFragment;
import com.hs.zhhs.common.base.recyclerviewAdapter.MultiItemTypeAdapter;
import com.hs.zhhs.common.http.ApiError;
import com.hs.zhhs.common.http.HttpClient;
import com.hs.zhhs.common.http.HttpHelper;
import com.hs.zhhs.common.http.HttpItem;
import com.hs.zhhs.common.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 校友动态页面
 */

public class AlumnusFragment extends SwipeRecyclerFragment {


    private AlumnusHeader mHeader;
    /**
     * Shared by reference with the adapter built in getAdapter, so it is only changed in place and
     * never reassigned.
     */
    private List<AlumnusEntity.InformationHeadlineVoBean> mDataList = new ArrayList<>();

    @Override
    protected View setHeaderView() {
        // Kept in a field so taskFinished can later push the server list into this same header
        // instance.
        mHeader = new AlumnusHeader(mActivity);
        return mHeader;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        addLoadMoreView();
    }

    @Override
    protected void initData() {
        super.initData();
        setBackgroundWhite();
        swipeRecyclerView.startRefresh();
    }

    @Override
    protected MultiItemTypeAdapter getAdapter() {
        return new AlumnusInfoAdapter(mActivity, R.layout.item_alumnus_info, mDataList);
    }

    @Override
    protected void itemClick(View view, RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    protected void loadData(HashMap<String, Object> param) {
        // The request runs under TaskType.Login with the paging params handed in, and this
        // fragment is the listener, so the reply arrives in taskFinished or taskError.
        HttpClient.getInstance().startTask(HttpHelper.TaskType.Login, this, param, AlumnusEntity.class);
    }

    @Override
    public void taskError(HttpHelper.TaskType taskType, ApiError apiError) {
        super.taskError(taskType, apiError);
        // Ends the pending refresh or load-more with true here, whereas taskFinished passes false.
        swipeRecyclerView.finishLoad(true);
    }

    @Override
    public void taskFinished(HttpHelper.TaskType taskType, HttpItem item) {
        super.taskFinished(taskType, item);
        swipeRecyclerView.finishLoad(false);
        AlumnusEntity entity = (AlumnusEntity) item;
        List<AlumnusEntity.InformationHeadlineVoBean> lists = entity.getInformationHeadlineVo();
        // On page 1 the old rows are dropped so the first page replaces the list; on any other
        // page the new rows are appended after the existing ones.
        if (mPageNo == 1) {
            mDataList.clear();
        }
        // The end-of-list check uses the page size reported in the entity rather than a fixed
        // number.
        if (Utils.isNotMoreData(lists, entity.getPageSize())) {
            swipeRecyclerView.noMoreData();
        }
        if (Utils.isNotEmpty(lists)) {
            mDataList.addAll(lists);
        }
        if (Utils.isNotEmpty(entity.getServerList())) {
            mHeader.setData(entity.getServerList());
        }
        // A single full redraw, made after mDataList has been cleared and/or extended.
        mAdapter.notifyDataSetChanged();

    }

    @Override
    protected View getBindingRoot(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return null;
    }
}
