/*
 * Lists the goods of an order, each with its image, name and an evaluate button that forwards the
 * goods entry to an optional OnEvaluateListener. The button is disabled for goods already
 * evaluated.
 */
package com.module.life.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.hs.zhhs.common.base.recyclerviewAdapter.CommonAdapter;
import com.hs.zhhs.common.base.recyclerviewAdapter.ViewHolder;
import com.module.life.bean.ListOrderBean;
import com.module.life.interfaces.OnEvaluateListener;
import com.util.ImageHelper;
import com.pribebex.hsej.R;

import java.util.List;

public class GoodsListEvaluateAdapter extends CommonAdapter<ListOrderBean.Items.OrderGoods> {

    private OnEvaluateListener mOnEvaluateListener;
    public GoodsListEvaluateAdapter(Context context, List<ListOrderBean.Items.OrderGoods> datas) {
        super(context, R.layout.life_item_goods_list_evaluate, datas);
    }

    public void setOnEvaluateListener(OnEvaluateListener onEvaluateListener){
        mOnEvaluateListener=onEvaluateListener;
    }


    @Override
    protected void convert(ViewHolder holder, final ListOrderBean.Items.OrderGoods orderGoods, int position) {

        ImageHelper.loadNormalImage(orderGoods.getGoodsImage(), (ImageView) holder.getView(R.id.iv_image));
        holder.setText(R.id.tv_name, orderGoods.getGoodsName());
        // A disabled view does not deliver clicks, so only goods not yet evaluated reach the
        // listener.
        holder.getView(R.id.iv_evaluate).setEnabled(!orderGoods.isIsEvaluate());
        holder.setOnClickListener(R.id.iv_evaluate, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it can be attached after rows are bound.
                if(mOnEvaluateListener!=null){
                    mOnEvaluateListener.onEvaluate(orderGoods);
                }
            }
        });
    }
}
