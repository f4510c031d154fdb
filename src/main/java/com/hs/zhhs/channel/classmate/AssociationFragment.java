/*
 * Shows a paged list of association items in a SwipeRecyclerFragment, following the same flow as
 * the alumni list but with no header. initData starts a refresh, and loadData requests an
 * AssociationEntity. taskFinished writes its items into dataList, the list held by the adapter
 * from getAdapter.
 */
package com.hs.zhhs.channel.classmate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.hs.zhhs.R;
import com.hs.zhhs.channel.classmate.adapter.AssociationAdapter;
import com.hs.zhhs.channel.classmate.emtity.AssociationEntity;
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

public class AssociationFragment extends SwipeRecyclerFragment {

    /**
     * Changed only in place, since the adapter keeps this same list object.
     */
    private List<AssociationEntity.ItemsBean> dataList =new ArrayList<>();


    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        addLoadMoreView();
    }

    @Override
    protected void loadData(HashMap<String, Object> params) {
        // Results reach taskFinished, which handles only replies tagged TaskType.Login, the type
        // used here.
        HttpClient.getInstance().startTask(HttpHelper.TaskType.Login, this, params, AssociationEntity.class);
    }

    @Override
    protected void initData() {
        super.initData();
        setBackgroundWhite();
        swipeRecyclerView.startRefresh();
    }

    @Override
    protected MultiItemTypeAdapter getAdapter() {
        return new AssociationAdapter(mActivity,R.layout.item_association,dataList);
    }

    @Override
    protected void itemClick(View view, RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    protected View getBindingRoot(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return null;
    }


    @Override
    public void taskError(HttpHelper.TaskType taskType, ApiError apiError) {
        super.taskError(taskType, apiError);
        // true on error and false on success are the only two values this fragment passes to
        // finishLoad.
        swipeRecyclerView.finishLoad(true);
    }

    @Override
    public void taskFinished(HttpHelper.TaskType taskType, HttpItem item) {
        super.taskFinished(taskType, item);
        // The load indicator is closed before the task type is checked, so it ends even for a
        // reply this method otherwise ignores.
        swipeRecyclerView.finishLoad(false);
        if (taskType == HttpHelper.TaskType.Login) {
            AssociationEntity entity = (AssociationEntity) item;
            List<AssociationEntity.ItemsBean> itemsBeans = entity.getItems();
            // Page 1 clears the previous rows so the first page replaces them; other pages append.
            if (mPageNo == 1) {
                dataList.clear();
            }
            // Unlike the alumni list, the page size passed here is a fixed 10 rather than a value
            // taken from the reply.
            if (Utils.isNotMoreData(itemsBeans,
                    10)) {
                swipeRecyclerView.noMoreData();
            }
            if (Utils.isNotEmpty(itemsBeans)) {
                dataList.addAll(itemsBeans);
            }
            mAdapter.notifyDataSetChanged();
        }
    }
}
