/*
 * Shows recommended goods in a two-column grid and opens a good's details on tap. The show type
 * from the arguments selects the request parameters in loadData. taskFinished parses the reply
 * into mCustomGoodsListList, which the LifeHotGoodsAdapter from getAdapter reads, and itemClick
 * looks up the tapped row in that same list. Every parsed reply clears the list first, so it only
 * ever holds the latest reply.
 */
package com.module.life;

import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.hs.zhhs.common.base.recyclerviewAdapter.MultiItemTypeAdapter;
import com.hs.zhhs.common.base.SwipeRecyclerFragment;
import com.hs.zhhs.common.utils.JsonUtil;
import com.hs.zhhs.common.utils.ToastUtils;
import com.hs.zhhs.common.utils.Utils;
import com.model.DataLoader;
import com.model.TaskType;
import com.module.life.adapter.LifeHotGoodsAdapter;
import com.module.life.bean.GoodsListEntity;
import com.module.life.bean.NewLifeBean;
import com.pribebex.hsej.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Description：商品推荐更多
 */
public class GoodsRecommendMoreFragment extends SwipeRecyclerFragment {
    /**
     * The adapter and itemClick share this list, so an adapter position indexes straight into it.
     */
    private List<NewLifeBean.CustomGoodsList> mCustomGoodsListList = new ArrayList<>();

    public static GoodsRecommendMoreFragment newInstance(int showType) {
        GoodsRecommendMoreFragment fragment = new GoodsRecommendMoreFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("showType", showType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
        super.initData();
        setBackgroundWhite();
        startRefresh();
    }

    @Override
    protected MultiItemTypeAdapter getAdapter() {
        return new LifeHotGoodsAdapter(mActivity, R.layout.life_item_goods_recommendation, mCustomGoodsListList);
    }

    @Override
    protected void setLayoutManager() {
        // Adds 11dp of padding on the left and right of the grid, with none at the top or bottom.
        swipeRecyclerView.getRecyclerView().setPadding(Utils.dipPx(11),0,Utils.dipPx(11),0);
        swipeRecyclerView.getRecyclerView().setLayoutManager(new GridLayoutManager(mActivity, 2));
    }

    @Override
    protected void loadData(HashMap<String, Object> param) {
        // The param map from the base class is not used; the whole request comes from
        // getMoreGoodsListParams with the show type, defaulting to 1.
        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrderMethod_CustomgoodsGoodsList,
                DataLoader.getInstance().getMoreGoodsListParams(getArguments().getInt("showType", 1)),this);
    }

    @Override
    protected void itemClick(View v, RecyclerView.ViewHolder holder, int position) {
        NewLifeBean.CustomGoodsList customGoodsList = mCustomGoodsListList.get(position);
        LifeGoodsDetailsActivity.startAct(mActivity,String.valueOf(customGoodsList.getGoodId()));
    }

    @Override
    public void taskFinished(TaskType taskType, Object data, boolean isHistoryData) {
        super.taskFinished(taskType, data, isHistoryData);
        switch (taskType){
            case TaskOrderMethod_CustomgoodsGoodsList:
                swipeRecyclerView.finishLoad(true);
                if (data instanceof JSONObject) {
                    GoodsListEntity entity = JsonUtil.GsonToBean(data.toString(), GoodsListEntity.class);
                    // A failed parse returns after finishLoad and keeps the old rows.
                    if (entity == null) return;
                   
                    mCustomGoodsListList.clear();
                    List<NewLifeBean.CustomGoodsList> customGoodsLists = entity.getItem();
                    // An empty or missing item list leaves the rows cleared and shows the
                    // no-results toast.
                    if (Utils.isNotEmpty(customGoodsLists)) {
                        mCustomGoodsListList.addAll(customGoodsLists);
                    }else {
                        ToastUtils.toastS(getResources().getString(R.string.goods_search_null));
                    }
                    mAdapter.notifyDataSetChanged();
                }
                break;
        }
    }
}
