/*
 * Recommended-shop section: a titled four-column grid of shops. The more link opens the hot-shop
 * list, and a tap opens the shop detail screen. setData feeds hotShopList into the adapter made in
 * setRecyclerView, so that adapter must exist first.
 */
package com.module.life.view;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.hs.zhhs.common.base.recyclerviewAdapter.MultiItemTypeAdapter;
import com.module.life.StoreDetailsActivity;
import com.module.life.StoreHotListActivity;
import com.module.life.adapter.LifeHotShopAdapter;
import com.module.life.bean.NewLifeBean;

import java.util.ArrayList;
import java.util.List;

public class HotShopItem extends LifeItemView {

    private LifeHotShopAdapter mLifeHotShopAdapter;
    /**
     * Created on first use in setRecyclerView and passed to the adapter as its initial data.
     */
    private List<NewLifeBean.HotShopList> mShopLists;

    public HotShopItem(Context context) {
        super(context);
    }

    @Override
    protected View.OnClickListener getMoreClickListener() {
        return v -> mContext.startActivity(new Intent(mContext, StoreHotListActivity.class));
    }

    @Override
    protected void setRecyclerView(RecyclerView recyclerView) {
        if (mShopLists == null) {
            mShopLists = new ArrayList<>();
        }
        recyclerView.setAdapter(mLifeHotShopAdapter = new LifeHotShopAdapter(mContext, mShopLists));
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        mLifeHotShopAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                List<NewLifeBean.HotShopList> datas = mLifeHotShopAdapter.getDatas();
                Intent intent = new Intent(mContext, StoreDetailsActivity.class);
                // The shop id is nested inside getShopId() and is sent as a String under "shopId".
                // "advertType" carries the literal text "advertType", and "advertId" carries the
                // entry's advert id for the detail screen to read.
                intent.putExtra("shopId", String.valueOf(datas.get(position).getShopId().getId()));
                intent.putExtra("advertType", "advertType");
                intent.putExtra("advertId", datas.get(position).getAdvertId());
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
        List<NewLifeBean.HotShopList> hotShopList = newLifeBean.getHotShopList();
        if (hotShopList != null && hotShopList.size() > 0) {
            setVisibility(VISIBLE);
            mLifeHotShopAdapter.setDatas(hotShopList);
        } else {
            // With no shops, the adapter's current data is left in place and only redrawn, and
            // then the whole section is hidden.
            mLifeHotShopAdapter.notifyDataSetChanged();
            setVisibility(GONE);
        }
    }

    @Override
    protected String getTitle() {
        return "店铺推荐";
    }
}
