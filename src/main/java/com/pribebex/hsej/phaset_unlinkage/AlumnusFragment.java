/*
 * Shows a paged list of alumni headlines under a header of service shortcuts, using
 * SwipeRecyclerFragment's refresh and load-more flow. initData starts a refresh, the base class
 * then calls loadData with paging parameters, and DataLoader reports back through taskFinished.
 * taskFinished parses the JSON into an AlumnusEntity, fills mDataList and passes the server list
 * to mHeader. The adapter from getAdapter holds mDataList itself, so each reply changes that list
 * in place and then notifies the adapter.
 */
package com.pribebex.hsej.phaset_unlinkage;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.hs.zhhs.common.base.recyclerviewAdapter.MultiItemTypeAdapter;
import com.hs.zhhs.common.base.SwipeRecyclerFragment;
import com.hs.zhhs.common.utils.JsonUtil;
import com.hs.zhhs.common.utils.Utils;
import com.google.gson.Gson;
import com.model.DataLoader;
import com.model.TaskType;
import com.pribebex.hsej.R;
import com.pribebex.hsej.adapter.AlumnusInfoAdapter;
import com.hs.zhhs.channel.classmate.emtity.AlumnusEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AlumnusFragment extends SwipeRecyclerFragment {

    private AlumnusHeader mHeader;

    /**
     * The adapter receives this same instance, so it must be changed in place and never
     * reassigned.
     */
    private List<AlumnusEntity.InformationHeadlineVoBean> mDataList = new ArrayList<>();

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Adds the load-more footer so that scrolling to the end requests later pages.
        addLoadMoreView();
    }

    @Override
    protected void initData() {
        super.initData();
        setBackgroundWhite();
        swipeRecyclerView.startRefresh();
    }

    @Override
    protected View setHeaderView() {
        // The header is kept in mHeader so that taskFinished can hand it the service list.
        mHeader = new AlumnusHeader(mActivity);
        return mHeader;
    }

    @Override
    protected MultiItemTypeAdapter getAdapter() {
        return new AlumnusInfoAdapter(mActivity,R.layout.item_alumnus_info,mDataList);
    }

    @Override
    protected void loadData(HashMap<String, Object> params) {
        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_SchoolMateCenter_Home, params, this);
    }

    @Override
    protected void itemClick(View view, RecyclerView.ViewHolder holder, int position) {
        try {
            // position counts the header as row 0, so position - 1 indexes mDataList. The item is
            // converted through Gson into a JSONObject, and its ownerResource string is parsed as
            // the resource type; only JSONException is caught here.
            DataLoader.getInstance().openResource(mActivity,Integer.parseInt(mDataList.get(position - 1).getOwnerResource()),new JSONObject(new Gson().toJson(mDataList.get(position - 1))));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void taskFinished(TaskType taskType, Object result, boolean isLoginChange) {
        // The base class handles the result only when the user is logged in; the loading indicator
        // is stopped in every case.
        if (DataLoader.getInstance().isLogin())
            super.taskFinished(taskType, result, isLoginChange);
        swipeRecyclerView.finishLoad(true);
        switch (taskType) {
            case TaskOrMethod_SchoolMateCenter_Home:
                if (result instanceof JSONObject) {
                    AlumnusEntity alumnusEntity = JsonUtil.GsonToBean(result.toString(), AlumnusEntity.class);
                    swipeRecyclerView.finishLoad(true);
                    List<AlumnusEntity.InformationHeadlineVoBean> list = alumnusEntity.getInformationHeadlineVo();
                    // Page 1 means a refresh, so old rows are dropped first; for page 2 the new
                    // rows are appended after page 1's rows.
                    if (mPageNo == 1)
                        mDataList.clear();
                    // When the reply shows there are no further pages, the footer switches to its
                    // no-more-data state.
                    if (Utils.isNotMoreData(list, alumnusEntity.getPageSize()))
                        swipeRecyclerView.noMoreData();
                    if (Utils.isNotEmpty(list))
                        mDataList.addAll(list);
                    // The header is updated only when the reply carries services, so an empty
                    // service list leaves the previous shortcuts in place.
                    if (Utils.isNotEmpty(alumnusEntity.getServerList())) {
                        mHeader.setData(alumnusEntity.getServerList());
                    }
                    mAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }
}
