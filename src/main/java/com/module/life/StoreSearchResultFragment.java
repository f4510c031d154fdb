/*
 * Shows the shops that match a search key in a swipe-refresh list. The key arrives in the
 * arguments set by newInstance and is read in initView, and setSearchKey can replace it later and
 * start a refresh. Each refresh calls loadData, which starts the shop list task with the current
 * key. taskFinished then replaces shopList with the returned items and notifies the adapter, and
 * tapping an item opens the store details for that shop.
 */
package com.module.life;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.hs.zhhs.common.base.recyclerviewAdapter.MultiItemTypeAdapter;
import com.hs.zhhs.common.base.SwipeRecyclerFragment;
import com.hs.zhhs.common.utils.JsonUtil;
import com.hs.zhhs.common.utils.Utils;
import com.hs.zhhs.common.widget.view.ListEmptyView;
import com.model.DataLoader;
import com.model.TaskType;
import com.module.life.adapter.SearchShopListAdapter;
import com.module.life.bean.ListShopBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class StoreSearchResultFragment extends SwipeRecyclerFragment {

    private String mSearchKey;
    /**
     * The adapter is built on this same list, so it is only cleared and refilled in place, never
     * reassigned.
     */
    private List<ListShopBean.Items> shopList = new ArrayList<>();

    public static StoreSearchResultFragment newInstance(String searchResult) {
        StoreSearchResultFragment fragment = new StoreSearchResultFragment();
        Bundle args = new Bundle();
        args.putString("searchKey", searchResult);
        fragment.setArguments(args);
        return fragment;
    }

    public void setSearchKey(String search) {
        mSearchKey = search;
        startRefresh();
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // getArguments is set only when the fragment is made through newInstance; a fragment built
        // any other way has no arguments to read here.
        mSearchKey = getArguments().getString("searchKey");
        setBackgroundWhite();

    }

    @Override
    protected MultiItemTypeAdapter getAdapter() {
        return new SearchShopListAdapter(mActivity, shopList);
    }

    @Override
    protected View setEmptyView() {
        return new ListEmptyView(mActivity);
    }

    @Override
    protected void loadData(HashMap<String, Object> params) {
        // The params map from the base class is not used; the request is built only from
        // mSearchKey.
        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_ShopListShop, DataLoader.getInstance().setShopListTypeParams(mSearchKey), this);
    }

    @Override
    protected void initData() {
        super.initData();
        startRefresh();
    }

    @Override
    protected void itemClick(View view, RecyclerView.ViewHolder holder, int position) {
        Intent intent = new Intent(mActivity, StoreDetailsActivity.class);
        // position indexes shopList directly, which lines up with the adapter because both share
        // one list.
        intent.putExtra("shopId", String.valueOf(shopList.get(position).getId()));
        startActivity(intent);
    }

    @Override
    public void taskFinished(TaskType taskType, Object o, boolean isHistory) {
        super.taskFinished(taskType, o, isHistory);
        switch (taskType) {
            case TaskOrMethod_ShopListShop:
                // The load indicator is stopped before parsing, so it ends even when the response
                // is not a JSONObject or fails to parse.
                swipeRecyclerView.finishLoad(true);
                if (o instanceof JSONObject) {
                    ListShopBean listShopBean = JsonUtil.GsonToBean(o.toString(), ListShopBean.class);
                    // A failed parse returns here, leaving the old results on screen and the
                    // adapter untouched.
                    if (listShopBean == null) return;
                    List<ListShopBean.Items> items = listShopBean.getItems();
                    // The previous results are dropped even when the new response has no items, so
                    // an empty result shows an empty list.
                    shopList.clear();
                    if (Utils.isNotEmpty(items)) {
                        shopList.addAll(items);
                    }

                    mAdapter.notifyDataSetChanged();

                }
                break;
        }
    }
}
