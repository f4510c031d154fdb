/*
 * Home-page section showing nearby shops in a four-column grid. The more action opens
 * StoreHotListActivity, and tapping a shop opens StoreDetailsActivity with that shop's id. setData
 * fills the adapter from the bean's shop list, or hides the section when the list is null or
 * empty.
 */
package com.module.life.view;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.hs.zhhs.common.base.recyclerviewAdapter.MultiItemTypeAdapter;
import com.module.life.StoreDetailsActivity;
import com.module.life.adapter.LifeCustomShopAdapter;
import com.module.life.bean.NewLifeBean;
import com.module.life.StoreHotListActivity;

import java.util.ArrayList;
import java.util.List;

public class CustomShopItem extends LifeItemView {

    private LifeCustomShopAdapter mLifeCustomShopAdapter;

    public CustomShopItem(Context context) {
        super(context);

    }

    @Override
    protected View.OnClickListener getMoreClickListener() {
        return v -> mContext.startActivity(new Intent(mContext, StoreHotListActivity.class));
    }

    @Override
    protected void setRecyclerView(RecyclerView recyclerView) {
        recyclerView.setAdapter(mLifeCustomShopAdapter = new LifeCustomShopAdapter(mContext, new ArrayList<>()));
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        mLifeCustomShopAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The detail screen gets the id under the key "shopId" as a string, e.g. id 12
                // becomes "12"; getShop() must not be null for the tapped entry.
                Intent intent = new Intent(mContext, StoreDetailsActivity.class);
                NewLifeBean.ShopList data = mLifeCustomShopAdapter.getDatas().get(position);
                int id = data.getShop().getId();
                intent.putExtra("shopId", String.valueOf(id));
                mContext.startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    protected void setData(NewLifeBean newLifeBean) {
        List<NewLifeBean.ShopList> shopList = newLifeBean.getShopList();
        if (shopList != null && shopList.size() > 0) {
            setVisibility(VISIBLE);
            mLifeCustomShopAdapter.setDatas(shopList);
        } else {
            // No adapter refresh here: previous shops stay in the adapter while the section is
            // hidden.
            setVisibility(GONE);

        }
    }

    @Override
    protected String getTitle() {
        return "周边店铺";
    }
}
