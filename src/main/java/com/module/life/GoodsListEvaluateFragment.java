/*
 * Lists the goods of one order whose status is "1" and opens the review screen for a chosen good.
 * The order number travels in the fragment arguments, and loadData sends it with isComment set to
 * true. taskFinished parses the reply into mOrderGoods, which the adapter from getAdapter shares.
 * When the review screen returns RESULT_OK, onActivityResult starts the refresh again so the list
 * reloads.
 */
package com.module.life;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.hs.zhhs.common.base.recyclerviewAdapter.MultiItemTypeAdapter;
import com.hs.zhhs.common.base.SwipeRecyclerFragment;
import com.hs.zhhs.common.utils.JsonUtil;
import com.hs.zhhs.common.utils.Utils;
import com.model.Configs;
import com.model.DataLoader;
import com.model.TaskType;
import com.module.life.adapter.GoodsListEvaluateAdapter;
import com.module.life.bean.ListOrderBean;
import com.module.life.interfaces.OnEvaluateListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 商品评论列表
 */
public class GoodsListEvaluateFragment extends SwipeRecyclerFragment {
    /**
     * The adapter built in getAdapter holds this same list, so taskFinished edits it in place and
     * then notifies the adapter instead of replacing it.
     */
    private List<ListOrderBean.Items.OrderGoods> mOrderGoods = new ArrayList<>();

    public static GoodsListEvaluateFragment newInstance(String orderNum) {
        GoodsListEvaluateFragment fragment = new GoodsListEvaluateFragment();
        Bundle bundle = new Bundle();
        bundle.putString("orderNum", orderNum);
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
        GoodsListEvaluateAdapter adapter = new GoodsListEvaluateAdapter(mActivity,mOrderGoods);
        // A tap on a good's review action starts GoodsEvaluateActivity for a result with the
        // good's id, name and image, and the answer returns to onActivityResult under
        // REQUESTCODE_Evaluate.
        adapter.setOnEvaluateListener(new OnEvaluateListener() {
            @Override
            public void onEvaluate(ListOrderBean.Items.OrderGoods orderGoods) {
                // 去评论
                Intent intent = new Intent(mActivity, GoodsEvaluateActivity.class);
                intent.putExtra("goodId", orderGoods.getId());
                intent.putExtra("goodsName", orderGoods.getGoodsName());
                intent.putExtra("img", orderGoods.getGoodsImage());
                startActivityForResult(intent, Configs.REQUESTCODE_Evaluate);
            }
        });
        return adapter;
    }

    @Override
    protected void loadData(HashMap<String, Object> param) {
        // newInstance always sets the arguments this reads.
        param.put("orderNum", getArguments().getString("orderNum"));
        param.put("isComment", true);
        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_OrdersListOrders, param, this);
    }

    @Override
    protected void itemClick(View v, RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void taskFinished(TaskType taskType, Object data, boolean isHistoryData) {
        super.taskFinished(taskType, data, isHistoryData);
        switch (taskType) {
            case TaskOrMethod_OrdersListOrders :
                // Loading is finished before parsing so the refresh indicator stops even when the
                // reply is not a JSONObject or fails to parse.
                swipeRecyclerView.finishLoad(true);
                if (data instanceof JSONObject) {
                    ListOrderBean bean = JsonUtil.GsonToBean(data.toString(), ListOrderBean.class);
                    if (bean == null)
                        return;
                    // Cleared only after a successful parse, so a failed parse keeps the previous
                    // rows.
                    mOrderGoods.clear();
                    List<ListOrderBean.Items> items = bean.getItems();
                    if (Utils.isNotEmpty(items) ) {
                        // Only the first order in items is read, and goods of any further orders
                        // are ignored.
                        List<ListOrderBean.Items.OrderGoods> orderGoods = items.get(0).getOrderGoods();
                        if (Utils.isNotEmpty(orderGoods)) {
                            for (int i = 0; i < orderGoods.size(); i++) {
                                // TextUtils.equals returns false for a null status, so such goods
                                // are dropped along with any status other than "1".
                                if (TextUtils.equals(orderGoods.get(i).getStatus(),"1")){
                                    mOrderGoods.add(orderGoods.get(i));
                                }
                            }
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed review screen leaves the list as it is.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case Configs.REQUESTCODE_Evaluate:
                startRefresh();
                break;
        }
    }
}
