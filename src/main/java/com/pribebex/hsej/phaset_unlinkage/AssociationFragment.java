/*
 * Shows a paged list of communities, using the same SwipeRecyclerFragment refresh and load-more
 * flow as the alumni screen but without a header. loadData requests the community list.
 * taskFinished parses the reply into an AssociationEntity and adds its items to dataList, which
 * the adapter from getAdapter also holds.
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
import com.pribebex.hsej.adapter.AssociationAdapter;
import com.hs.zhhs.channel.classmate.emtity.AssociationEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AssociationFragment extends SwipeRecyclerFragment {

    /**
     * The adapter holds this same instance, so it is only changed in place.
     */
    private List<AssociationEntity.ItemsBean> dataList = new ArrayList<>();

    @Override
    protected void initView(View view) {
        super.initView(view);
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
        return new AssociationAdapter(mActivity,R.layout.item_association,dataList);
    }

    @Override
    protected void loadData(HashMap<String, Object> params) {
        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_StumessageGetCommunityList, params, this);
    }

    @Override
    protected void itemClick(View view, RecyclerView.ViewHolder holder, int position) {
        try {
            // No header is set here, so position indexes dataList directly. The item is converted
            // through Gson into a JSONObject, and ownerResource is parsed as an int.
            DataLoader.getInstance().openResource(mActivity,Integer.parseInt(dataList.get(position).getOwnerResource()),new JSONObject(new Gson().toJson(dataList.get(position))));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void taskFinished(TaskType taskType, Object result, boolean isLoginChange) {
        // Unlike AlumnusFragment, the base class handles every result, whether or not the user is
        // logged in.
        super.taskFinished(taskType, result, isLoginChange);
        swipeRecyclerView.finishLoad(true);
        switch (taskType) {
            case TaskOrMethod_StumessageGetCommunityList:
                if (result instanceof JSONObject) {
                    AssociationEntity associationEntity = JsonUtil.GsonToBean(result.toString(), AssociationEntity.class);
                    swipeRecyclerView.finishLoad(true);
                    List<AssociationEntity.ItemsBean> list = associationEntity.getItems();
                    // Page 1 clears the old rows; later pages are appended after them.
                    if (mPageNo == 1)
                        dataList.clear();
                    if (Utils.isNotMoreData(list, associationEntity.getPageSize()))
                        swipeRecyclerView.noMoreData();
                    if (Utils.isNotEmpty(list))
                        dataList.addAll(list);
                    // Runs after every parsed reply, even an empty one, so a refresh that returns
                    // no rows clears the list on screen.
                    mAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }
}
