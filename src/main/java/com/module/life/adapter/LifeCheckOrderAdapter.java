/*
 * Binds one ShopInfo per row on the order confirmation screen: the store name, a nested goods list
 * and a bottom block with prices, discount, delivery and a remark box. The nested list uses
 * LifeCarGoodsAdapter, in Shop mode with editable quantities when isBuy is set, and in Check mode
 * otherwise. Quantity changes, discount or delivery picker taps and send-time taps are passed out
 * through CheckOrderListener. The remark box writes its text straight back into the bound
 * ShopInfo. setBuy should be called before the first bind, because each row's nested adapter keeps
 * the mode it was created with.
 */
package com.module.life.adapter;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.hs.zhhs.common.base.recyclerviewAdapter.CommonAdapter;
import com.hs.zhhs.common.base.recyclerviewAdapter.ViewHolder;
import com.hs.zhhs.common.utils.Utils;
import com.module.life.Helper.ParamHelper;
import com.module.life.bean.DeliveryType;
import com.module.life.bean.DiscountType;
import com.module.life.bean.ShopInfo;
import com.pribebex.hsej.R;

import java.util.List;

/**
 * @描述 确认订单使用的adapter
 */
public class LifeCheckOrderAdapter extends CommonAdapter<ShopInfo> {
    public LifeCheckOrderAdapter(Context context, List<ShopInfo> datas) {
        super(context, R.layout.life_check_order_cell, datas);
    }

    /**
     * Read only when a row's nested adapter is first created, so changing it later does not affect
     * rows already bound.
     */
    private boolean isBuy; //用于区分 购物车 和 BUY NOW

    public void setBuy(boolean buy) {
        isBuy = buy;
    }

    @Override
    protected void convert(ViewHolder holder, ShopInfo shopInfo, int position) {

        holder.setText(R.id.tv_store_name, shopInfo.getShopName());
        goodsView(holder, shopInfo);
        bottomView(holder, shopInfo);
    }


    public interface CheckOrderListener { //更新数据接口
        /**
         * The flag is true when the delivery row is tapped and false when the discount row is
         * tapped.
         */
        void openSelectedType(ShopInfo shopInfo, boolean isClickPeisong); //打开选择配送方式或优惠方式

        void chengNumber(); //改变商品 数量的回调

        void openSendTime(View v, ShopInfo shopInfo);
    }


    private CheckOrderListener listener;


    public void setListener(CheckOrderListener listener) {
        this.listener = listener;
    }

    //设置商品列表 和BuyNOw保持一致
    private void goodsView(ViewHolder holder, ShopInfo shopInfo) {
        RecyclerView recyclerView = holder.getView(R.id.goods_list_view);
        // The nested adapter is kept on the row's RecyclerView, so it is built once per row view
        // and only its data is swapped on rebinding.
        LifeCarGoodsAdapter goodsAdapter = (LifeCarGoodsAdapter) recyclerView.getAdapter();
        if (goodsAdapter == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            // Created with null data; setDatas below supplies the goods.
            goodsAdapter = new LifeCarGoodsAdapter(mContext, null,
                    isBuy ? LifeCarGoodsAdapter.Type.Shop : LifeCarGoodsAdapter.Type.Check);
            recyclerView.setAdapter(goodsAdapter);
            if (isBuy) {
                // Only buy mode has a stepper, so only then are quantity changes forwarded as
                // chengNumber.
                goodsAdapter.setListener(new LifeCarGoodsAdapter.CarGoodsListener() {
                    @Override
                    public void updateData(Boolean isgroup) {
                        if (listener != null) {
                            listener.chengNumber();
                        }
                    }
                });
            }
        }
        goodsAdapter.setDatas(shopInfo.getGoods());
    }


    //底部的Price 信息
    private void bottomView(ViewHolder holder, ShopInfo shopInfo) {
        if (shopInfo == null)
            return;


        holder.setText(R.id.tv_order_shopPrice, String.format(Utils.getContext().getString(R.string.life_price), String.valueOf(shopInfo.getMoney())));
        // Every optional view and click listener is reset first because row views are recycled;
        // otherwise a previous shop's arrows or handlers would remain.
        holder.setVisible(R.id.discounts_ll, false);
        holder.setVisible(R.id.delivery_arrow, false);
        holder.setVisible(R.id.icon_right, false);
        holder.setVisible(R.id.send_explain_arrow, false);
        holder.removeOnClickListenner(R.id.open_discount_cl);
        DiscountType discountType = shopInfo.getDiscountType();
        if (discountType != null) {
            // The discount row shows with at least one discount type, but the arrow and picker
            // need more than one; e.g. a single option is displayed but cannot be changed.
            holder.setVisible(R.id.discounts_ll, shopInfo.getDiscountTypes().size() > 0);

            holder.setText(R.id.discounts_price_tv, "-" + ParamHelper.lifePrice(discountType.getMoney()));

            //优惠券
            holder.setText(R.id.discounts_type_tv, discountType.getTitle());
            holder.setVisible(R.id.icon_right, shopInfo.getDiscountTypes().size() > 1);
            if (shopInfo.getDiscountTypes().size() > 1) {
                holder.setOnClickListener(R.id.open_discount_cl, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null)
                            listener.openSelectedType(shopInfo, false);
                    }
                });
            }
        }
        // The shop's final amount is shown here.
        holder.setText(R.id.total_price, ParamHelper.lifePrice(shopInfo.getRealMoney()));


        //配送方式
        DeliveryType deliveryType = shopInfo.getDeliveryType();
        // Listeners are cleared before being conditionally re-added, so a shop without these
        // options gets no stale click handler.
        holder.removeOnClickListenner(R.id.ll_order_deliverType);
        holder.removeOnClickListenner(R.id.ll_order_send);
        // With no delivery type, the texts are blanked so values from a previously bound shop do
        // not show.
        if (deliveryType == null) {
            holder.setText(R.id.tv_order_deliverType, "");
            holder.setText(R.id.deliver_price_tv, "");
            holder.setText(R.id.tv_send_explain, "");
            holder.setText(R.id.tv_send_explain_value, "");
        }
        if (deliveryType != null) {
            holder.setText(R.id.tv_order_deliverType, deliveryType.getTitle());
            holder.setText(R.id.deliver_price_tv, ParamHelper.lifePrice(deliveryType.getMoney()));


            // The delivery picker opens only when there is more than one delivery type.
            if (shopInfo.getDeliveryTypes().size() > 1) {
                //大于1 才有多个配送方式
                holder.setVisible(R.id.delivery_arrow, true);
                holder.setOnClickListener(R.id.ll_order_deliverType, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (listener != null)
                            listener.openSelectedType(shopInfo, true);
                    }
                });

            }


            //自提信息
            holder.setText(R.id.tv_send_explain, deliveryType.getExplain());
            holder.setText(R.id.tv_send_explain_value, deliveryType.getExplainValue());


            // Only delivery type 0 shows the arrow and opens the send-time chooser through the
            // listener.
            if (deliveryType.getType() == 0) {
                holder.setVisible(R.id.send_explain_arrow, true);
                //配送
                holder.setOnClickListener(R.id.ll_order_send, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null)
                            listener.openSendTime(view, shopInfo);
                    }
                });


            }

        }
        //用户留言信息


        if (holder.getView(R.id.et_order_message).getTag() instanceof TextWatcher) { //防止listner变形 先处理一下
            ((EditText) holder.getView(R.id.et_order_message)).removeTextChangedListener((TextWatcher) ((EditText) holder.getView(R.id.et_order_message)).getTag());
        }

        // The previous watcher, kept in the view's tag, is removed before this setText; otherwise
        // setting this shop's remark would be written into the previously bound ShopInfo.
        holder.setText(R.id.et_order_message, shopInfo.getRemark());
        // Each bind creates a watcher tied to this row's shopInfo; only afterTextChanged does
        // anything.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                shopInfo.setRemark(editable.toString());
            }
        };
        ((EditText) holder.getView(R.id.et_order_message)).addTextChangedListener(textWatcher);

        // Stored in the tag so the next bind of this view can find and remove it.
        holder.getView(R.id.et_order_message).setTag(textWatcher);

    }

}
