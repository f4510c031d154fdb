/*
 * Compound list cell that shows one shop goods entry's image, name and formatted price.
 */
package com.module.life.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.module.life.bean.ListShopBean;
import com.util.ImageHelper;
import com.pribebex.hsej.R;

public class GoodsItemView extends LinearLayout {
    private ImageView mIvGoodsLogo;
    private TextView mTvGoodsName;
    private TextView mTvPrice;
    private ImageView mIvShadow;

    public GoodsItemView(Context context) {
        this(context, null);
    }

    public GoodsItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so the layout is inflated whether the view is created from code
     * or from XML.
     */
    public GoodsItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Passing this as the root attaches the layout's contents to this LinearLayout, so the
        // lookups below search this view's own subtree.
        View inflate = ViewGroup.inflate(context, R.layout.view_goods_item, this);
        mIvGoodsLogo = (ImageView) inflate.findViewById(R.id.iv_goods_logo);
        mIvShadow = (ImageView) inflate.findViewById(R.id.goods_img_shadow);
        mTvGoodsName = (TextView) inflate.findViewById(R.id.tv_goods_name);
        mTvPrice = (TextView) inflate.findViewById(R.id.tv_price);
    }

    public void setData(ListShopBean.Items.GoodsList goodsBean) {
        ImageHelper.loadNormalImage(goodsBean.getImage(), mIvGoodsLogo);
        mTvGoodsName.setText(goodsBean.getName());
        // The price is turned into a String and inserted into the money_sigh_format string
        // resource, so the currency layout comes from resources.
        mTvPrice.setText(String.format(getResources().getString(R.string.money_sigh_format), String.valueOf(goodsBean.getPrice())));
    }
}
