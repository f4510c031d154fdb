/*
 * Shows a shop's goods as two lists, with goods types in one and the goods of the selected type in
 * the other. The shop bean arrives as JSON in the fragment arguments. initView builds the type
 * list, adding an extra type with id -1. initData requests goods for the first type, and clicking
 * a type selects it and requests its goods. Each DataLoader reply rebuilds goodsList as the type
 * name, then the goods, then a "default" marker, and clicking a goods row opens that item's
 * details.
 */
package com.module.life;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hs.zhhs.common.base.recyclerviewAdapter.MultiItemTypeAdapter;
import com.hs.zhhs.common.base.BaseFragment;
import com.hs.zhhs.common.utils.JsonUtil;
import com.hs.zhhs.common.utils.Utils;
import com.model.DataLoader;
import com.model.TaskType;
import com.module.life.adapter.GoodsMulAdapter;
import com.module.life.adapter.GoodsTypeAdapter;
import com.module.life.bean.ListShopGoodsBean;
import com.module.life.bean.ShopDataBean;
import com.pribebex.hsej.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class StoreDetailsGoodsListFragment extends BaseFragment {

    RecyclerView rvType;
    RecyclerView rvGoods;
    Unbinder unbinder;

    private GoodsTypeAdapter mGoodsTypeAdapter;
    private List<ShopDataBean.ShopGoodsType> mShopGoodsType = new ArrayList<>();
    private int mShopId;
    private GoodsMulAdapter mGoodsMulAdapter;
    private List<Object> goodsList = new ArrayList<>();
    private String mSelectGoodsTypeName;

    /**
     * The whole shop bean is passed as a JSON string under "shopData".
     */
    public static StoreDetailsGoodsListFragment newInstance(String data) {
        StoreDetailsGoodsListFragment fragment = new StoreDetailsGoodsListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("shopData", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        // Returns early when no argument string was stored.
        String shopData = getArguments().getString("shopData");
        ShopDataBean shopDataBean = JsonUtil.GsonToBean(shopData, ShopDataBean.class);
        if (shopData == null) {
            return;
        }
        ShopDataBean.Items items = shopDataBean.getItems();
        // Kept as the shop id for every later goods request.
        mShopId = items.getId();
        List<ShopDataBean.ShopGoodsType> shopGoodsType = shopDataBean.getShopGoodsType();
        mShopGoodsType.clear();
        // The extra type is added only when the shop has types; it has id -1 and no name is set on
        // it.
        if (Utils.isNotEmpty(shopGoodsType)) {
            mShopGoodsType.addAll(shopGoodsType);
            ShopDataBean.ShopGoodsType shopGoodsTypeAll = new ShopDataBean.ShopGoodsType();
            shopGoodsTypeAll.setId(-1);
            mShopGoodsType.add(shopGoodsTypeAll);
        }
        mGoodsTypeAdapter = new GoodsTypeAdapter(mActivity, mShopGoodsType);
        rvType.setLayoutManager(new LinearLayoutManager(requireContext()));
        rvType.setAdapter(mGoodsTypeAdapter);

        mGoodsMulAdapter = new GoodsMulAdapter(mActivity, goodsList);
        mGoodsMulAdapter.setBusiness(items.getIsBusiness());
        rvGoods.setLayoutManager(new LinearLayoutManager(requireContext()));
        rvGoods.setAdapter(mGoodsMulAdapter);


    }

    @Override
    protected void initListener() {
        mGoodsTypeAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                updateRvGoodsType(position);
                // The name is saved before the request so the reply's first row shows the type
                // that was clicked.
                mSelectGoodsTypeName = mShopGoodsType.get(position).getName();
                getData(mShopId, mShopGoodsType.get(position).getId());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mGoodsMulAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                // goodsList mixes header strings and goods items, so only item rows open the
                // details screen.
                Object o = goodsList.get(position);
                if (o instanceof ListShopGoodsBean.Items) {
                    LifeGoodsDetailsActivity.startAct(requireContext(), String.valueOf(((ListShopGoodsBean.Items) o).getId()));
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        // Loads the first type on open; nothing is loaded when mShopGoodsType is empty.
        if (mShopGoodsType.isEmpty()) {
            return;
        }
        mSelectGoodsTypeName = mShopGoodsType.get(0).getName();
        getData(mShopId, mShopGoodsType.get(0).getId());
    }


    private void getData(int shopId, int subType) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("shopId", shopId);
        // A type id of 0 is sent as an empty string; every other id, including -1, is sent as is.
        param.put("subType", subType == 0 ? "" : subType);
        DataLoader.getInstance().startTaskForResult(TaskType.TaskOrMethod_GoodsListShopGoods, param, this);
    }

    private void updateRvGoodsType(int position) {
        // The previously selected and newly selected rows are both redrawn so only the new one
        // shows as selected.
        int selectPosition = mGoodsTypeAdapter.getSelectPosition();
        mGoodsTypeAdapter.notifyItemChanged(selectPosition);
        mGoodsTypeAdapter.setSelectPosition(position);
        mGoodsTypeAdapter.notifyItemChanged(position);
    }

    @Override
    public void taskFinished(TaskType taskType, Object data, boolean isFromCache) {
        // The base class handles the reply first, then the goods reply is used here.
        super.taskFinished(taskType, data, isFromCache);
        switch (taskType) {
            case TaskOrMethod_GoodsListShopGoods:
                if (data instanceof JSONObject) {
                    ListShopGoodsBean listShopGoodsBean = JsonUtil.GsonToBean(data.toString(), ListShopGoodsBean.class);
                    if (listShopGoodsBean == null) {
                        return;
                    }
                    // Each reply replaces the list rather than adding to it.
                    goodsList.clear();
                    List<ListShopGoodsBean.Items> items = listShopGoodsBean.getItems();

                    // Selected type name first, then its goods
                    goodsList.add(mSelectGoodsTypeName);
                    if (Utils.isNotEmpty(items)) {
                        goodsList.addAll(items);
                        // The "default" marker is added only when there are goods; with no goods
                        // the list holds only the name row.
                        goodsList.add("default");
                    }
                    mGoodsMulAdapter.notifyDataSetChanged();

                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View containerView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding runs on the view built by the base class, and the unbinder is kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, containerView);
        return containerView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views after the base class has destroyed the view.
        unbinder.unbind();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.life_fragment_store_details_2;
    }

}
