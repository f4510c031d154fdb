/*
 * Renders each store order as a card with the shop name, a status label, one StoreOrderGoodsItem
 * per ordered good, the summed quantity, the price and two action buttons. When the order has a
 * delivery status, convert chooses the buttons from it; otherwise setStatus chooses them from the
 * numeric status and payType. reminderTvChange can turn the cancel button into a reminder button.
 * Every button click goes to the OnStoreOrderListener, if one is set, together with the row
 * position and the order.
 */
package com.module.life.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hs.zhhs.common.base.recyclerviewAdapter.CommonAdapter;
import com.hs.zhhs.common.base.recyclerviewAdapter.ViewHolder;
import com.hs.zhhs.common.utils.Utils;
import com.module.life.bean.ListOrderBean;
import com.module.life.interfaces.OnStoreOrderListener;
import com.module.life.view.StoreOrderGoodsItem;
import com.pribebex.hsej.R;

import java.text.DecimalFormat;
import java.util.List;

public class StoreOrderAdapter extends CommonAdapter<ListOrderBean.Items> {

    /**
     * These are button labels indexed by order status. convert reloads them from resources before
     * any setStatus call, and setStatus relies on that order of calls.
     */
    private String[] mStatuStr;
    /**
     * This listener is optional. Every click handler checks it for null, so clicks do nothing
     * until it is set.
     */
    private OnStoreOrderListener mOnStoreOrderListener;

    public void setOnStoreOrderListener(OnStoreOrderListener onStoreOrderListener) {
        mOnStoreOrderListener = onStoreOrderListener;
    }


    public StoreOrderAdapter(Context context, List<ListOrderBean.Items> datas) {
        super(context, R.layout.life_item_store_order, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final ListOrderBean.Items data, final int position) {
        mStatuStr = mContext.getResources().getStringArray(R.array.store_pay);
        TextView confirmView = (TextView) holder.getView(R.id.store_my_order_confirm);
        TextView cancelView = (TextView) holder.getView(R.id.store_my_order_cancleOrder);
        TextView btnTakeMeal = (TextView) holder.getView(R.id.btn_take_meal);
        // The take-meal button is always shown as selected, and only its visibility changes below.
        btnTakeMeal.setSelected(true);
        holder.setText(R.id.tv_shop_name, data.getShopName());
        holder.setText(R.id.tv_statue, returnStatus(data.getStatus(), data.getPayType()));
        List<ListOrderBean.Items.OrderGoods> orderGoodsList = data.getOrderGoods();
        LinearLayout ll_container = (LinearLayout) holder.getView(R.id.ll_goods_container);
        // Cleared first because a recycled holder still contains the previous order's goods views.
        ll_container.removeAllViews();
        StoreOrderGoodsItem goodsItem;
        // total sums item quantities rather than lines. For example, two goods with numbers 2 and
        // 3 give 5.
        int total = 0;
        if (Utils.isNotEmpty(orderGoodsList)) {
            for (int i = 0; i < orderGoodsList.size(); i++) {
                ListOrderBean.Items.OrderGoods orderGoods = orderGoodsList.get(i);
                total += orderGoods.getNumber();
                goodsItem = new StoreOrderGoodsItem(mContext);
                goodsItem.setData(orderGoods);
                ll_container.addView(goodsItem);
            }
        }
        holder.setText(R.id.tv_total_count, String.format(mContext.getResources().getString(R.string.sum_to_order), total + "") + " " + mContext.getResources().getString(R.string.life_sum_to_sign));
        // Money is printed with exactly two decimals after the ¥ sign, so 12.5 shows as ¥12.50.
        holder.setText(R.id.tv_total_price, "\u00A5" + new DecimalFormat("0.00").format(data.getMoney()));

        // Hidden on every bind and shown again only by the branches that need it, so a recycled
        // row does not keep a stale cancel button.
        cancelView.setVisibility(View.GONE);
        String deliveryStatus = data.getDeliveryStatus();
        // A non-empty delivery status takes over the button layout. An empty or null one falls to
        // setStatus alone.
        if(!TextUtils.isEmpty(deliveryStatus)){

            int status = data.getStatus();
            // setStatus also calls reminderTvChange for statuses 2 and 3. With a delivery status
            // of taken or cancel, the reminder is therefore configured twice, with the same
            // result.
            if(status == 2 || status == 3) {//加提醒商家按钮
                reminderTvChange(cancelView, position, data);
            }

            // Maps the delivery string to an index. Any unknown value stays -1 and reaches the
            // default branch, which behaves like the branch for an empty delivery status.
            int switchCase = -1;
            switch (deliveryStatus) {
                case "taken":
                    switchCase = 0;
                    break;
                case "picked":
                    switchCase = 1;
                    break;
                case "delivered":
                    switchCase = 2;
                    break;
                case "cancel":
                    switchCase = 3;
                    break;
            }
            holder.getView(R.id.ll_tools).setVisibility(View.VISIBLE);
            // taken and cancel show the take-meal button and then use the normal status labels.
            // picked and delivered override the confirm label themselves and skip setStatus.
            switch (switchCase){
                case 0:
                case 3:
                    btnTakeMeal.setVisibility(View.VISIBLE);
                    setStatus(data, holder, position);
                    break;

                case 1:
                    confirmView.setText("骑手已领取");
                    btnTakeMeal.setVisibility(View.GONE);
                    confirmView.setSelected(false);
                    break;

                case 2://骑手已投柜
                    confirmView.setText("骑手已投柜");
                    btnTakeMeal.setVisibility(View.VISIBLE);
                    confirmView.setSelected(false);
                    break;
                default:
                    btnTakeMeal.setVisibility(View.GONE);
                    setStatus(data, holder, position);
                    break;
            }
        } else {
            btnTakeMeal.setVisibility(View.GONE);
            setStatus(data, holder, position);
        }

        //取餐码
        btnTakeMeal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnStoreOrderListener != null) {
                    mOnStoreOrderListener.takeMeal(position, data);
                }
            }
        });

        // Click listeners are replaced on every bind, so each click reports the position and order
        // captured at that bind.
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnStoreOrderListener != null) {
                    mOnStoreOrderListener.confirm(position, data);
                }
            }
        });
    }

    /**
     * 获取订单中的文字
     */
    public String returnStatus(int status, String payType) {
        // The label stays empty for status 2 with payType "2", for statuses 7 and 8, and for any
        // unlisted status.
        String str = "";
        // The array indices do not follow status minus one throughout: statuses 6 and 9 share
        // index 4, and statuses 10 and 11 use indices 7 and 8. The resource array therefore needs
        // at least nine entries.
        String[] statusString = mContext.getResources().getStringArray(R.array.store_orders_scree);
        switch (status) {
            case 1:
                str = mContext.getResources().getString(R.string.stores_new_order);
                break;
            case 2:
                if (!TextUtils.equals(payType, "2")) {
                str = statusString[0];
                }
                break;
            case 3:
                str = statusString[1];
                break;
            case 4:
                str = statusString[2];
                break;
            case 5:
                str = statusString[3];
                break;
            case 6:
                str = statusString[4];
                break;
            case 9:
                str = statusString[4];
                break;
            case 10:
                str = statusString[7];
                break;
            case 11:
                str = statusString[8];
        }
        return str;
    }

    /**
     * Turns the given button into a reminder button. A non-empty getRemindDate shows the
     * already-reminded text, unselected; otherwise the remind text shows, selected. The method
     * replaces whatever click listener the view had.
     */
    protected void reminderTvChange(TextView tvRemider, final int position, final ListOrderBean.Items itemsBean) {
        tvRemider.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(itemsBean.getRemindDate())) {
            tvRemider.setText(mContext.getString(R.string.store_orders_hurryup_do));
            tvRemider.setSelected(false);
        } else {
            tvRemider.setText(mContext.getString(R.string.store_orders_hurryup));
            tvRemider.setSelected(true);
        }
        tvRemider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnStoreOrderListener != null) {
                    mOnStoreOrderListener.reminders(position, itemsBean);
                }
            }
        });
    }

    /**
     * Sets the confirm button's label and selected state from the numeric status using mStatuStr,
     * which needs at least twelve entries. The cancel button is shown only for statuses 1, 2 and
     * 3. The tool bar is hidden for status 10 and for status 7 with payType "2". An unlisted
     * status leaves the confirm button as an earlier bind set it.
     */
    private void setStatus(final ListOrderBean.Items data, ViewHolder holder, final int position) {
        TextView confirmView = (TextView) holder.getView(R.id.store_my_order_confirm);
        TextView cancelView = (TextView) holder.getView(R.id.store_my_order_cancleOrder);
        LinearLayout ll_tools = (LinearLayout) holder.getView(R.id.ll_tools);
        // Reset to visible first, so a recycled row hidden for status 7 or 10 reappears.
        ll_tools.setVisibility(View.VISIBLE);
        switch (data.getStatus()) {
            case 1:
                // Orders with payType "2" get the label at index 1, unselected, instead of the
                // selected label at index 0.
                if (TextUtils.equals(data.getPayType(), "2")) {
                    confirmView.setText(mStatuStr[1]);
                    confirmView.setSelected(false);
                } else {
                confirmView.setText(mStatuStr[0]);
                confirmView.setSelected(true);
                }
                cancelView.setVisibility(View.VISIBLE);
                cancelView.setText(mContext.getString(R.string.store_cancle_order));
                cancelView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnStoreOrderListener != null) {
                            mOnStoreOrderListener.cancelOrder(position, data);
                        }
                    }
                });
                break;
            case 2:
                confirmView.setText(mStatuStr[1]);
                confirmView.setSelected(false);
                cancelView.setVisibility(View.VISIBLE);
                reminderTvChange(cancelView, position, data);
                break;
            case 5:
                confirmView.setText(mStatuStr[5]);
                confirmView.setSelected(true);
                break;
            case 7:
                if (TextUtils.equals(data.getPayType(), "2")) {
                    confirmView.setText(mStatuStr[10]);
                    ll_tools.setVisibility(View.GONE);
                } else {
                    confirmView.setText(mStatuStr[7]);
                }
                confirmView.setSelected(false);
                break;
            case 8:
                confirmView.setText(mStatuStr[8]);
                confirmView.setSelected(false);
                break;
            case 11:
                confirmView.setText(mStatuStr[11]);
                confirmView.setSelected(false);
                break;
            case 10:
                confirmView.setText(mStatuStr[10]);
                confirmView.setSelected(false);
                ll_tools.setVisibility(View.GONE);
                break;
            case 6:
                confirmView.setText(mContext.getResources().getString(R.string.stores_goods_to_evaluate));
                confirmView.setSelected(true);
                break;
            case 3:
                confirmView.setText(mStatuStr[2]);
                confirmView.setSelected(false);
                cancelView.setVisibility(View.VISIBLE);
                reminderTvChange(cancelView, position, data);
                break;
            case 4:
                confirmView.setText(mStatuStr[3]);
                confirmView.setSelected(false);
                break;
            case 9:
                confirmView.setText(mStatuStr[9]);
                confirmView.setSelected(false);
                break;
            default:
        }
    }
}
