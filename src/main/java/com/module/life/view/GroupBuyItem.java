/*
 * Group-buy section of the life home page: a titled horizontal list of group-buy offers, with a
 * more link to the full list. setRecyclerView creates the adapter that setData later fills, so it
 * must run before setData. The section hides itself when there are no offers.
 */
package com.module.life.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.hs.zhhs.common.base.recyclerviewAdapter.MultiItemTypeAdapter;
import com.module.life.GroupBuyDetailActivity;
import com.module.life.adapter.LifeTeamBuyAdapter;
import com.module.life.bean.NewLifeBean;
import com.pribebex.hsej.phaset.deals.GroupBuyListActivity;

import java.util.ArrayList;
import java.util.List;

public class GroupBuyItem extends LifeItemView {
    private LifeTeamBuyAdapter mLifeHotShopAdapter;

    public GroupBuyItem(Context context) {
        super(context);
    }

    @Override
    protected View.OnClickListener getMoreClickListener() {
        // Opens the full group-buy list screen.
        return v -> mContext.startActivity(new Intent(mContext, GroupBuyListActivity.class));
    }

    @Override
    protected void setRecyclerView(RecyclerView recyclerView) {
        recyclerView.setAdapter(mLifeHotShopAdapter = new LifeTeamBuyAdapter(mContext, new ArrayList<>()));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mLifeHotShopAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            // Opens the detail screen for the tapped offer, passing its id under "id" and using
            // request code 121 so the host can react to the result. mContext must be an Activity
            // for the cast to work.
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                ((Activity) mContext).startActivityForResult(new Intent(mContext, GroupBuyDetailActivity.class).putExtra("id", mLifeHotShopAdapter.getDatas().get(position).getId()), 121);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    protected void setData(NewLifeBean newLifeBean) {
        List<NewLifeBean.GroupBuying> groupBuying = newLifeBean.getGroupBuying();
        // A null or empty list hides the whole section instead of showing an empty header.
        if (groupBuying != null && groupBuying.size() > 0) {
            setVisibility(VISIBLE);
            mLifeHotShopAdapter.setDatas(groupBuying);
        } else {
            setVisibility(GONE);
        }
    }

    @Override
    protected String getTitle() {
        return "团购精选";
    }
}
