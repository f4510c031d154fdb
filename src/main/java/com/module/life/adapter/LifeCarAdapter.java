/*
 * Binds cart shops into rows, each with a shop header and a nested RecyclerView of that shop's
 * goods. The shop check box toggles the shop and all its goods, then asks the CarGoodsListener to
 * refresh through updateData(true). Tapping the shop title opens StoreDetailsActivity for that
 * shop's id. Each row's nested adapter is created once and then reused, receiving the new goods
 * list on each bind.
 */
package com.module.life.adapter;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.hs.zhhs.common.base.recyclerviewAdapter.CommonAdapter;
import com.hs.zhhs.common.base.recyclerviewAdapter.ViewHolder;
import com.module.life.StoreDetailsActivity;
import com.module.life.bean.GoodsInfo;
import com.module.life.bean.ShopInfo;
import com.pribebex.hsej.R;

import java.util.List;

public class LifeCarAdapter extends CommonAdapter<ShopInfo> {


    /**
     * Shared with the nested LifeCarGoodsAdapter instances, but a nested adapter only gets it when
     * it is created, so setListener should be called before rows are first bound.
     */
    private LifeCarGoodsAdapter.CarGoodsListener listener;

    public LifeCarAdapter(Context context, List<ShopInfo> datas) {
        super(context, R.layout.life_car_item, datas);
    }

    public void setListener(LifeCarGoodsAdapter.CarGoodsListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(ViewHolder holder, ShopInfo shopInfo, int position) {
        shopView(holder, shopInfo);
        goodsView(holder, shopInfo);

    }



    private void shopView(ViewHolder holder, final ShopInfo shopInfo) {

        holder.setText(R.id.tv_store_name, shopInfo.getShopName());

        boolean checked = shopInfo.isCheck();

        final CheckBox checkBox = (CheckBox) holder.getView(R.id.cb_product_check);

        checkBox.setChecked(checked);

        holder.setOnClickListener(R.id.fl_group_check, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the box directly, then copies the new state into the shop so model and
                // view agree without a rebind.
                checkBox.setChecked(!checkBox.isChecked());
                shopInfo.setCheck(checkBox.isChecked());

                // Every goods entry takes the shop's state, so checking a shop checks all of its
                // goods and unchecking clears them all.
                for (GoodsInfo goodsInfo : shopInfo.getGoods()) {
                    goodsInfo.setCheck(shopInfo.isCheck());
                }

                if (listener != null) {
                    listener.updateData(true);
                }

            }
        });

        holder.setOnClickListener(R.id.store_title_ll, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StoreDetailsActivity.startAct(mContext,String.valueOf(shopInfo.getShopId()));
            }
        });
    }


    private void goodsView(ViewHolder holder, ShopInfo shopInfo) {

        final RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.goods_list_view);
        // A recycled row already holds the nested adapter it created earlier; only a fresh row
        // builds one.
        LifeCarGoodsAdapter adapter = (LifeCarGoodsAdapter) recyclerView.getAdapter();
        if (adapter == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            // Created with null data, because the goods are set just below.
            adapter = new LifeCarGoodsAdapter(mContext, null, LifeCarGoodsAdapter.Type.Car);
            recyclerView.setAdapter(adapter);
            adapter.setListener(listener);
        }
        // Replaces the nested list's data with this shop's goods on every bind, including when the
        // adapter is reused.
        adapter.setDatas(shopInfo.getGoods());
    }
}
