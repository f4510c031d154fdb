/*
 * Shows a paged list of one product's reviews on top of SwipeRecyclerFragment. The goods id comes
 * from the fragment arguments, and loadData sends it with the base class's mPageNo as a
 * goods-evaluate request. taskFinished parses each reply into GoodsEvaluateBean, appends the items
 * to mGoodsEvaluateBeanList and refreshes the adapter. On page 1 it first clears the old items and
 * puts the total count in the host activity's title. Tapping an image in a review opens
 * MultiPhotoPopView at that image.
 */
package com.module.life;

import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.hs.zhhs.common.base.recyclerviewAdapter.MultiItemTypeAdapter;
import com.hs.zhhs.common.base.SwipeRecyclerFragment;
import com.hs.zhhs.common.utils.JsonUtil;
import com.hs.zhhs.common.utils.Utils;
import com.model.DataLoader;
import com.model.TaskType;
import com.module.life.adapter.GoodsCommentAdapter;
import com.module.life.bean.GoodsEvaluateBean;
import com.module.life.interfaces.OnImageClickListener;
import com.module.life.view.MultiPhotoPopView;
import com.pribebex.hsej.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 功能描述：商品-评论列表Fragment
 */
public class GoodsCommentListFragment extends SwipeRecyclerFragment {

    private String mGoodsId;
    private List<GoodsEvaluateBean.Items> mGoodsEvaluateBeanList = new ArrayList<>();

    private MultiPhotoPopView mMultiPhotoPopView;

    public static GoodsCommentListFragment newInstance(String goodsId) {
        GoodsCommentListFragment fragment = new GoodsCommentListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("goodsId", goodsId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the fragment to be created through newInstance; without arguments getArguments
        // returns null and this line throws.
        mGoodsId = getArguments().getString("goodsId");
        mMultiPhotoPopView = new MultiPhotoPopView();
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setBackgroundWhite();
        addLoadMoreView();
    }

    @Override
    protected void initData() {
        super.initData();
        startRefresh();
    }

    @Override
    protected MultiItemTypeAdapter getAdapter() {
        // The list given to the adapter is the same one taskFinished clears and refills.
        GoodsCommentAdapter adapter = new GoodsCommentAdapter(mActivity, mGoodsEvaluateBeanList);
        adapter.setOnImageClickListener(new OnImageClickListener() {
            @Override
            public void onClick(int position, List<String> imgList) {
                // position is the index of the tapped image inside imgList, so the pop-up opens on
                // that image.
                mMultiPhotoPopView.showPop(mActivity, imgList, position);
            }
        });
        return adapter;
    }

    @Override
    protected void loadData(HashMap<String, Object> params) {
        DataLoader.getInstance().startTaskForResult(
                TaskType.TaskOrMethod_Goods_GoodsEvaluate,
                DataLoader.getInstance().setGoodsEvaluateTypeParams(mGoodsId, mPageNo),
                this);
    }

    @Override
    public void taskFinished(TaskType what, Object result, boolean isHistory) {
        super.taskFinished(what, result, isHistory);
        switch (what) {
            case TaskOrMethod_Goods_GoodsEvaluate:
                // Loading is finished before the result is checked, so the loading state ends even
                // when the reply is not a JSONObject.
                swipeRecyclerView.finishLoad(true);
                if (result instanceof JSONObject) {
                    JSONObject jsonObject = (JSONObject) result;
                    String json = jsonObject.toString();
                    GoodsEvaluateBean evaluateBean = JsonUtil.GsonToBean(json, GoodsEvaluateBean.class);
                    // If the reply cannot be parsed, the list and the adapter are left unchanged.
                    if (evaluateBean == null) {
                        return;
                    }
                    // Page 1 means a fresh load: with a total of 12, the title becomes the
                    // stores_goods_comment text followed by "(12)", and earlier items are dropped.
                    if (mPageNo == 1) {
                        int total = evaluateBean.getTotal();
                        if (getActivity() instanceof GoodsCommentListActivity) {
                            GoodsCommentListActivity goodsCommentListActivity = (GoodsCommentListActivity) getActivity();
                            String titleName = getResources().getString(R.string.stores_goods_comment);
                            goodsCommentListActivity.setTitleText(titleName + "(" + total + ")");
                        }
                        mGoodsEvaluateBeanList.clear();
                    }
                    List<GoodsEvaluateBean.Items> itemsList = evaluateBean.getItems();
                    if (Utils.isNotEmpty(itemsList)) {
                        mGoodsEvaluateBeanList.addAll(itemsList);
                    }
                    // The page just received is checked against 20 with Utils.isNotMoreData, and
                    // noMoreData is called when that check reports true.
                    if (Utils.isNotMoreData(itemsList, 20)) {
                        noMoreData();
                    }
                    mAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Tapping a review item does nothing.
     */
    @Override
    protected void itemClick(View view, RecyclerView.ViewHolder holder, int position) {

    }
}
