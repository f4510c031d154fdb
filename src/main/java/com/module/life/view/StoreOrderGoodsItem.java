/*
 * Row view for one ordered goods entry: it inflates its layout into itself, and setData fills the
 * image, name, quantity and price from a ListOrderBean.Items.OrderGoods.
 */
package com.module.life.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hs.zhhs.common.utils.Utils;
import com.module.life.bean.ListOrderBean;
import com.util.ImageHelper;
import com.pribebex.hsej.R;

/**
 * "我的订单"页面 商品item
 */
public class StoreOrderGoodsItem extends RelativeLayout {
    private ImageView mIvGoods;
    private TextView mTvGoodsName;
    private TextView mTvCount;
    private TextView mTvPrice;

    public StoreOrderGoodsItem(Context context) {
        this(context, null);
    }

    public StoreOrderGoodsItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StoreOrderGoodsItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // All three constructors end here, so creating the row from XML or from code inflates the
        // same layout into this view.
        initView(inflate(context, R.layout.life_view_store_order_goods, this));
    }

    private void initView(View view) {
        mIvGoods = view.findViewById(R.id.iv_goods);
        mTvGoodsName = view.findViewById(R.id.tv_goods_name);
        mTvCount = view.findViewById(R.id.tv_count);
        mTvPrice = view.findViewById(R.id.tv_goods_price);
    }

    /**
     * data must not be null. The quantity shows as the "数量: " prefix plus the number (number 2
     * gives "数量: 2"), and the price shows as "¥" plus the Utils.formatMoney output.
     */
    public void setData(ListOrderBean.Items.OrderGoods data) {
        ImageHelper.loadNormalImage(data.getGoodsImage(), mIvGoods);
        mTvGoodsName.setText(data.getGoodsName());
        mTvCount.setText("数量: " + data.getNumber());
        mTvPrice.setText("¥" + Utils.formatMoney(data.getPrice()));
    }


}
