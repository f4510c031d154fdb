/*
 * Shows up to four hot shops in a horizontal scroll row under a title whose More link opens
 * StoreHotListActivity. setData keeps the array in mHotShopList and rebuilds the row, putting a
 * spacer before each ShopNewItemView and sizing each square image so four fit across the screen.
 * It also wires each item to open StoreDetailsActivity. shopOf pulls the nested shop object out of
 * an entry, for both drawing and clicks.
 */
package com.pribebex.hsej.mall.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hs.zhhs.common.utils.Utils;
import com.model.ImageLoaderConfigs;
import com.module.life.StoreDetailsActivity;
import com.module.life.StoreHotListActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pribebex.hsej.R;
import com.pribebex.hsej.phaset.deals.MyHorizontalScrollView;

import org.json.JSONArray;
import org.json.JSONObject;

public class LifeNewHotShopView extends FrameLayout {

    private ViewGroup mGroupView;
    private MyHorizontalScrollView myScrollView;
    private LinearLayout mContainer;
    private Context mContext;
    private int mShapPoint;
    private JSONArray mHotShopList;

    public LifeNewHotShopView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public LifeNewHotShopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    private void initView() {
        mGroupView = (ViewGroup) ViewGroup.inflate(mContext, R.layout.unlinkage_life_new_shop_guide, this);
        myScrollView = (MyHorizontalScrollView) mGroupView.findViewById(R.id.myScrollView);
        mContainer = (LinearLayout) mGroupView.findViewById(R.id.scroll_container);
        ViewGroup headView = mGroupView.findViewById(R.id.ll_title_view);
        ((TextView) headView.findViewById(R.id.tv_title)).setText(R.string.life_curtal_stores_title);
        headView.findViewById(R.id.tvMore).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, StoreHotListActivity.class));
            }
        });

    }

    /**
     * Passing true hides head_view inside the title bar, and passing false shows it.
     */
    public void setHeadViewStatus(boolean isHead) {
        ViewGroup headView = mGroupView.findViewById(R.id.ll_title_view);
        headView.findViewById(R.id.head_view).setVisibility(isHead ? GONE : VISIBLE);
    }

    public void setData(JSONArray jsonStoreList) {
        // Kept in a field because the item click listeners read it by position when tapped, not
        // when built.
        mHotShopList = jsonStoreList;
        // Old items and spacers are removed so each call replaces the row rather than appending to
        // it.
        mContainer.removeAllViews();

        // Item width in pixels. Example: on a 1080-pixel-wide screen where dipPx(107) gives 321,
        // (1080 - 321) / 4.0 = 189.75, truncated to 189.
        int w = (int) ((Utils.getScreenWidth(mContext) - Utils.dipPx(mContext, 107)) / 4.0);
        // Caps the row at four items; fewer entries give fewer items, and an empty array leaves
        // the row empty.
        for (int i = 0; i < (jsonStoreList.length() > 4 ? 4 : jsonStoreList.length()); i++) {
            final int currentPosition = i;
            ShopNewItemView item = new ShopNewItemView(mContext);
            item.setLayoutParams(new LayoutParams(w, LayoutParams.WRAP_CONTENT));

            View v = new View(mContext);
            // The spacer is 13dp before the first item and 27dp before each later one, so four
            // items use 13 + 3 * 27 = 94dp of the 107dp taken off the width.
            v.setLayoutParams(new LinearLayout.LayoutParams(Utils.dipPx(mContext, i == 0 ? 13 : 27), 1));
            mContainer.addView(v);

            // These casts need shop_img to sit in a LinearLayout and goods_mask in a FrameLayout
            // inside the item layout; both are forced to a w-by-w square.
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) item.mImgView.getLayoutParams();
            param.width = w;
            param.height = w;
            item.mImgView.setLayoutParams(param);

            FrameLayout.LayoutParams param1 = (LayoutParams) item.goods_mask.getLayoutParams();
            param1.width = w;
            param1.height = w;
            item.goods_mask.setLayoutParams(param1);

            item.mTvView.setText(shopOf(i).optString("name"));
            ImageLoader.getInstance().displayImage(shopOf(i).optString("logo"), item.mImgView, ImageLoaderConfigs.displayImageOptionsRoundCenter5);

            // Values 7 and 8 hide the shadow and mask, and 9 shows them. Any other value,
            // including the 0 that optInt returns for a missing key, leaves the layout's default
            // visibility.
            switch (shopOf(i).optInt("isBusiness")) {
                case 7:
                    item.imgShadow.setVisibility(View.GONE);
                    item.goods_mask.setVisibility(View.GONE);
                    break;
                case 8:
                    item.imgShadow.setVisibility(View.GONE);
                    item.goods_mask.setVisibility(View.GONE);
                    break;
                case 9:
                    item.imgShadow.setVisibility(View.VISIBLE);
                    item.goods_mask.setVisibility(View.VISIBLE);
                    break;
            }

            mContainer.addView(item);
            item.setOnclickListener(new ShopNewItemView.OnclickListener() {
                @Override
                public void onClick(View v) {
                    //跳转至店铺详情
                    Intent it = new Intent(mContext, StoreDetailsActivity.class);
                    // shopId comes from the nested shop object's "id", while advertId comes from
                    // the outer entry. A missing nested object yields an empty id string.
                    it.putExtra("shopId", shopOf(currentPosition).optString("id"));
                    it.putExtra("advertType", "advertType");
                    it.putExtra("advertId", mHotShopList.optJSONObject(currentPosition).optLong("advertId"));
                    mContext.startActivity(it);
                }
            });
        }
    }

    /**
     * Falls back to an empty JSONObject when the entry has no "shopId" object, so later optString
     * calls give "" and optInt gives 0.
     */
    private JSONObject shopOf(int index) {
        JSONObject shop = mHotShopList.optJSONObject(index).optJSONObject("shopId");
        return shop != null ? shop : new JSONObject();
    }
}
