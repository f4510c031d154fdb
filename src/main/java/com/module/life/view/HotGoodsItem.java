/*
 * Recommended-goods section: a titled two-column grid of goods. The more link opens
 * GoodsRecommendMoreActivity with this section's title and 1, and a tap opens the goods detail
 * screen. setData fills the grid from customGoodsList, or hides the section when that list is
 * missing or empty.
 */
package com.module.life.view;

import android.content.Context;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.hs.zhhs.common.base.recyclerviewAdapter.MultiItemTypeAdapter;
import com.module.life.GoodsRecommendMoreActivity;
import com.module.life.LifeGoodsDetailsActivity;
import com.module.life.adapter.LifeHotGoodsAdapter;
import com.module.life.bean.NewLifeBean;
import com.pribebex.hsej.R;

import java.util.ArrayList;
import java.util.List;

public class HotGoodsItem extends LifeItemView {

    private LifeHotGoodsAdapter mHotGoodsAdapter;

    public HotGoodsItem(Context context) {
        super(context);
    }

    @Override
    protected View.OnClickListener getMoreClickListener() {
        return v -> GoodsRecommendMoreActivity.startAct(mContext, "单品推荐", 1);
    }

    @Override
    protected void setRecyclerView(RecyclerView recyclerView) {
        // The adapter starts on an empty list and binds each cell with item_life_goods; setData
        // replaces its data later.
        recyclerView.setAdapter(mHotGoodsAdapter = new LifeHotGoodsAdapter(mContext, R.layout.item_life_goods, new ArrayList<>()));
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        mHotGoodsAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The detail screen takes the goods id as a String, so the id is converted with
                // String.valueOf.
                LifeGoodsDetailsActivity.startAct(mContext, String.valueOf(mHotGoodsAdapter.getDatas().get(position).getGoodId()));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    protected void setData(NewLifeBean newLifeBean) {
        List<NewLifeBean.CustomGoodsList> customGoodsList = newLifeBean.getCustomGoodsList();
        // Null or empty lists hide the section.
        if (customGoodsList != null && customGoodsList.size() > 0) {
            setVisibility(VISIBLE);
            mHotGoodsAdapter.setDatas(customGoodsList);
        } else {
            setVisibility(GONE);
        }
    }

    @Override
    protected String getTitle() {
        return "单品推荐";
    }
}
