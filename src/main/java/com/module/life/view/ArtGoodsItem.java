/*
 * Home-page section listing goods in a two-column grid, with a more action that opens
 * GoodsRecommendMoreActivity and item taps that open the goods detail page. The adapter starts
 * empty. setData fills it from the bean's art goods list, or hides the whole section when that
 * list is null or empty.
 */
package com.module.life.view;

import android.content.Context;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.hs.zhhs.common.base.recyclerviewAdapter.MultiItemTypeAdapter;
import com.module.life.GoodsRecommendMoreActivity;
import com.module.life.LifeGoodsDetailsActivity;
import com.module.life.adapter.LifeArtGoodsAdapter;
import com.module.life.bean.NewLifeBean;

import java.util.ArrayList;
import java.util.List;

public class ArtGoodsItem extends LifeItemView {

    private LifeArtGoodsAdapter mArtGoodsAdapter;

    public ArtGoodsItem(Context context) {
        super(context);

    }

    @Override
    protected View.OnClickListener getMoreClickListener() {
        // Opens the list screen with the same title that getTitle returns and the value 2.
        return v -> GoodsRecommendMoreActivity.startAct(mContext, "好物甄选", 2);

    }

    @Override
    protected void setRecyclerView(RecyclerView recyclerView) {
        recyclerView.setAdapter(mArtGoodsAdapter = new LifeArtGoodsAdapter(mContext, new ArrayList<>()));
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        mArtGoodsAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Looks up the tapped goods by adapter position and passes its id to the detail
                // screen as a string.
                NewLifeBean.ArtGoodsList goodsBean = mArtGoodsAdapter.getDatas().get(position);
                LifeGoodsDetailsActivity.startAct(mContext, String.valueOf(goodsBean.getGoodId()));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    protected void setData(NewLifeBean newLifeBean) {
        List<NewLifeBean.ArtGoodsList> artGoodsList = newLifeBean.getArtGoodsList();
        if (artGoodsList != null && artGoodsList.size() > 0) {
            setVisibility(VISIBLE);
            mArtGoodsAdapter.setDatas(artGoodsList);
        } else {
            // The adapter keeps its earlier items here, since setDatas isn't called; the section
            // is just hidden.
            mArtGoodsAdapter.notifyDataSetChanged();
            setVisibility(GONE);
        }
    }

    @Override
    protected String getTitle() {
        return "好物甄选";
    }
}
