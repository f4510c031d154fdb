/*
 * Header view for a store detail screen. It inflates its layout into itself, and setData then
 * fills the image, logo, name, star rating, fee text, phone number, a scrolling list of activity
 * names and a banner from a ShopDataBean. startTurning and stopTurning start or stop the banner
 * and the discount auto-scroll together, and each data bind also starts the auto-scroll. Tapping
 * the phone text opens the dialer with that number, and tapping a banner item opens the goods
 * detail activity for that item's goods id.
 */
package com.module.life.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hs.zhhs.common.utils.Utils;
import com.hs.zhhs.common.widget.convenientbanner.CommonBanner;
import com.module.life.LifeGoodsDetailsActivity;
import com.module.life.bean.ShopDataBean;
import com.util.ImageHelper;
import com.pribebex.hsej.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 商铺详情Head
 */
public class StoreDetailHeader extends RelativeLayout {
    private Context mContext;
    private ImageView mIvImage;
    private ImageView mIvLogo;
    private TextView mTvShopName;
    private LinearLayout mLlEvaluate;
    private TextView mTvEvaluate;
    private TextView mTvDeliverFee;
    private TextView mTvPhone;
    private VerticalTextview mTvDiscount;
    private TextView mTvAllGoods;
    private CommonBanner mCommonBanner;
    private LinearLayout mLlOrderAll;

    public StoreDetailHeader(Context context) {
        this(context, null);
    }

    public StoreDetailHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Passing this as the root attaches the layout as children of this header, so initView
        // searches this view's own subtree.
        initView(inflate(context, R.layout.life_view_header_store_detail, this));
    }

    private void initView(View view) {
        mIvImage = view.findViewById(R.id.iv_image);
        mIvLogo = view.findViewById(R.id.iv_logo);
        mTvShopName = view.findViewById(R.id.tv_shop_name);
        mLlEvaluate = view.findViewById(R.id.store_evaluate);
        mTvEvaluate = view.findViewById(R.id.tv_evaluate);
        mTvDeliverFee = view.findViewById(R.id.tv_deliver_fee);
        mTvPhone = view.findViewById(R.id.tv_phone);
        mTvDiscount = view.findViewById(R.id.tv_discount);
        mTvAllGoods = view.findViewById(R.id.tv_all_goods);
        mCommonBanner = view.findViewById(R.id.banner_store);
        mLlOrderAll = view.findViewById(R.id.ll_order_all);
        mTvDiscount.setText(12, 0, Color.BLACK);//设置属性
        mTvDiscount.setAnimTime(300);//设置动画时间

        // The number is read from the text view at tap time, so it reflects the latest setData.
        // ACTION_DIAL only fills in the dialer and needs no call permission.
        mTvPhone.setOnClickListener(v -> mContext.startActivity(new Intent(Intent.ACTION_DIAL)
                .setData(Uri.parse("tel:" + mTvPhone.getText()))));
    }


    /**
     * Returns the row's int top edge as a float, relative to this header; it is 0 until layout has
     * run.
     */
    public float getTitleHeight() {
        return mLlOrderAll.getTop();
    }


    /**
     * A null bean or null Items leaves the header unchanged. The rating, dynamic list and banner
     * are read from the bean itself, not from Items.
     */
    public void setData(ShopDataBean data) {
        if (data == null) return;
        ShopDataBean.Items info = data.getItems();
        if (info == null) return;
        ImageHelper.loadNormalImage(info.getImage(), mIvImage);
        ImageHelper.loadNormalImage(info.getLogo(), mIvLogo);
        mTvShopName.setText(info.getName());
        setEvaluateStar(data.getEvaluate());
        setDeliverFee(info);
        mTvPhone.setText(info.getPhone());
        setDynamic(data);
        setBanner(data);
    }


    private void setBanner(ShopDataBean data) {
        List<ShopDataBean.Focus> focus = data.getFocus();
        // Visibility follows the focus list, but the list is handed to the banner whether it is
        // empty or not.
        mCommonBanner.setVisibility(Utils.isNotEmpty(focus) ? VISIBLE : GONE);
        mCommonBanner.setBannerList(focus);
        // The lambda captures this call's focus list, so the click position indexes the list from
        // the latest setData.
        mCommonBanner.setOnItemClickListener(position -> {
            LifeGoodsDetailsActivity.startAct(mContext, String.valueOf(focus.get(position).getGoodsId()));
        });
    }


    public void startTurning() {
        mCommonBanner.startTurning();
        mTvDiscount.startAutoScroll();
    }


    public void stopTurning() {
        mCommonBanner.stopTurning();
        mTvDiscount.stopAutoScroll();
    }

    /**
     * 店铺活动实时动态
     */
    private void setDynamic(ShopDataBean data) {
        // A null or empty dynamic list results in an empty list being handed to the scroller.
        List<ShopDataBean.Dynamic> dynamic = data.getDynamic();
        List<String> discount = new ArrayList<>();
        if (Utils.isNotEmpty(dynamic)) {
            for (int i = 0; i < dynamic.size(); i++) {
                discount.add(dynamic.get(i).getName());
            }
        }
        mTvDiscount.setTextList(discount);
        // Scrolling starts right after binding, whether or not startTurning has been called.
        mTvDiscount.startAutoScroll();
    }


    /**
     * Builds the fee line in parts. With delivery fee 5, full reduction 30 and sending fee 2 it
     * becomes the paid-fee text with 5.00, then the reduction text with 30.00, then ";" and the
     * send-fee text with 2.00.
     */
    private void setDeliverFee(ShopDataBean.Items info) {
        double deliverFee = info.getDeliverFee();
        // This is an exact double comparison, so only a fee of exactly 0 counts as free. For
        // example, 0.001 goes to the paid branch and prints as 0.00.
        if (0 == deliverFee) {
            mTvDeliverFee.setText(R.string.goods_free_deliver_fee);
        } else {
            mTvDeliverFee.setText(String.format(mContext.getResources().getString(R.string.goods_deliver_fee), new DecimalFormat("0.00").format(deliverFee)));
            // The reduction clause is added only when the delivery fee is nonzero and the
            // reduction value is positive.
            if (info.getFullReduction() > 0) {
                mTvDeliverFee.append(String.format(mContext.getResources().getString(R.string.goods_free_deliver_fee2), new DecimalFormat("0.00").format(info.getFullReduction())));
            }
        }
        // append keeps the text set above, so the send-fee clause follows whichever branch ran.
        mTvDeliverFee.append(";");
        mTvDeliverFee.append(String.format(mContext.getResources().getString(R.string.goods_send_fee), new DecimalFormat("0.00").format(info.getSendingFee())));
    }


    /**
     * 设置评价星级
     */
    public void setEvaluateStar(int grade) {
        // grade counts half stars: grade/2 full stars, then one half star if grade is odd, then
        // empty stars up to five. For grade 7: div 3 and mod 1, so stars 0 to 2 are full, star 3
        // is half (mod becomes 2, so no further halves are drawn), star 4 is empty, and the score
        // shows 3.5. A grade of 12 draws five full stars but shows 6.0. Old stars are removed
        // first, so repeated calls keep five icons.
        mLlEvaluate.removeAllViews();
        int allStar = 5;
        int div = grade / 2;
        int mod = grade % 2;
        ImageView[] containImages = new ImageView[allStar];
        // Each star is 14dp square with weight 1. The same params object goes to every addView,
        // and its margins are reset to the same values on each pass.
        LinearLayout.LayoutParams vlp = new LinearLayout.LayoutParams(Utils.dipPx(mContext, 14), Utils.dipPx(mContext, 14), 1);
        for (int i = 0; i < allStar && i <= allStar - 1; i++) {
            containImages[i] = new ImageView(mContext);
            if (i <= div - 1) {
                containImages[i].setImageResource(R.drawable.icon_grade_pre);  //设置为满星
            } else if (i > div - 1) {
                if (mod == 1) {
                    containImages[i].setImageResource(R.drawable.icon_grade_halve); //设置为半颗星
                    mod++;
                } else {
                    containImages[i].setImageResource(R.drawable.icon_grade_nor);  //设置为空星
                }
            }
            vlp.setMargins(Utils.dipPx(mContext, 5), Utils.dipPx(mContext, 1), 0, Utils.dipPx(mContext, 2)); //设置星星之间默认间距离
            containImages[i].setLayoutParams(new LinearLayout.LayoutParams(1, 1));
            mLlEvaluate.addView(containImages[i], vlp);  //这里动态添加五个ImageView 组件控件到容器中
        }
        //设置评价分数
        mTvEvaluate.setText(String.valueOf(grade / 2f));
    }


}
