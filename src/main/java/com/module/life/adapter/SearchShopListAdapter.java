/*
 * Renders search results as shop rows showing a logo, a name, a five-icon rating, up to three
 * goods previews and a goods total line. For each row, convert refills a shared list with that
 * row's three goods views, fills the leading ones from the shop's goods list and hides the rest.
 * setEvaluate then rebuilds the rating strip from a half-step score and writes the numeric score
 * beside it.
 */
package com.module.life.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hs.zhhs.common.base.recyclerviewAdapter.CommonAdapter;
import com.hs.zhhs.common.base.recyclerviewAdapter.ViewHolder;
import com.hs.zhhs.common.utils.Utils;
import com.module.life.bean.ListShopBean;
import com.module.life.view.GoodsItemView;
import com.pribebex.hsej.R;

import java.util.ArrayList;
import java.util.List;

public class SearchShopListAdapter extends CommonAdapter<ListShopBean.Items> {


    /**
     * This scratch list is reused by every convert call. It holds only the current row's three
     * goods views and is cleared before each fill, so it means nothing outside convert.
     */
    List<GoodsItemView> goodsItemViewList = new ArrayList<>();

    public SearchShopListAdapter(Context context, List<ListShopBean.Items> datas) {
        super(context, R.layout.life_item_search_shop_list, datas);
    }

    @Override
    protected void convert(ViewHolder holder, ListShopBean.Items s, int position) {
        holder.setImageUrl(R.id.iv_shop_logo, s.getLogo());
        holder.setText(R.id.tv_shop_name, s.getName());
        setEvaluate(holder, s);
        List<ListShopBean.Items.GoodsList> data = s.getGoodsList();
        goodsItemViewList.clear();
        goodsItemViewList.add((GoodsItemView) holder.getView(R.id.goodsItemView_first));
        goodsItemViewList.add((GoodsItemView) holder.getView(R.id.goodsItemView_second));
        goodsItemViewList.add((GoodsItemView) holder.getView(R.id.goodsItemView_third));
        // Slots beyond the goods count become INVISIBLE rather than GONE, so the row keeps its
        // layout. For example, two goods show slots 0 and 1 and hide slot 2.
        for (int i = 0; i < 3; i++) {
            if (i < data.size()) {
                goodsItemViewList.get(i).setData(data.get(i));
                goodsItemViewList.get(i).setVisibility(View.VISIBLE);
            } else {
                goodsItemViewList.get(i).setVisibility(View.INVISIBLE);
            }
        }
        holder.setText(R.id.tv_all_goods, String.format(mContext.getResources().getString(R.string.stores_pro_total), String.valueOf(s.getGoodsSum())));
    }

    /**
     * The strip is emptied first because a recycled holder still carries the previous row's icons.
     */
    private void setEvaluate(ViewHolder holder, ListShopBean.Items s) {
        ((LinearLayout) holder.getView(R.id.rb_shop)).removeAllViews();
        ImageView[] imageViews = new ImageView[5];
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Utils.dipPx(mContext, 18), Utils.dipPx(mContext, 18), 1);
        int evaluate = s.getEvaluate();
        // The score counts half steps. For example, evaluate 7 gives fullNum 3 and leftNum 1, so
        // icons 0 to 2 are full, icon 3 is half and icon 4 is empty.
        int fullNum = evaluate / 2;
        int leftNum = evaluate % 2;
        for (int i = 0; i < 5; i++) {
            imageViews[i] = new ImageView(mContext);
            if (i <= fullNum - 1) {
                imageViews[i].setImageResource(R.drawable.icon_grade_pre);
            } else if (i > fullNum - 1) {
                if (leftNum == 1) {
                    imageViews[i].setImageResource(R.drawable.icon_grade_halve);
                    // Raising leftNum past 1 lets only one half icon be drawn, and later slots
                    // fall through to the empty icon.
                    leftNum++;
                } else {
                    imageViews[i].setImageResource(R.drawable.icon_grade_nor);
                }
            }
            imageViews[i].setPadding(0, Utils.dipPx(mContext, 1), Utils.dipPx(mContext, 3), Utils.dipPx(mContext, 1));
            ((LinearLayout) holder.getView(R.id.rb_shop)).addView(imageViews[i], params);
        }
        // The score is divided as a float, so 7 is displayed as 3.5.
        holder.setText(R.id.tv_shop_evaluate, String.valueOf((float) s.getEvaluate() / 2));
    }

}
