/*
 * Builds a horizontally scrolling strip of tappable shop cards. Each constructor inflates the
 * layout, sets the title, hides the "more" link, and fixes a card size from the screen width.
 * setImageItems rebuilds the whole strip on every call. It inflates one card per entry, then sets
 * its margins, name and logo. Each card's click looks its entry up again by index and opens
 * StoreDetailsActivity with that shop's "id".
 */
package com.pribebex.hsej.mall.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hs.zhhs.common.utils.Utils;
import com.model.ImageLoaderConfigs;
import com.module.life.StoreDetailsActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pribebex.hsej.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class FairFineShopView extends FrameLayout {

    private View mViewGroup;
    Context mContext;

    LinearLayout mShopList_ll;
    int mItemSize;
    JSONArray mItems;
    HorizontalScrollView mContainer_sl;


    public FairFineShopView(Context context) {
        super(context);
        initView(context);
    }

    public FairFineShopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FairFineShopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
        mContext = context;
        // Inflated with no parent and then attached with addView, so the layout root gets
        // FrameLayout's default parameters instead of its own layout attributes.
        mViewGroup = LayoutInflater.from(context).inflate(R.layout.fair_home_fine_shop_view, null);
        addView(mViewGroup);

        TextView title_tv = (TextView) mViewGroup.findViewById(R.id.ll_title_view).findViewById(R.id.tv_title);
        TextView tvMore = (TextView) mViewGroup.findViewById(R.id.ll_title_view).findViewById(R.id.tvMore);
        tvMore.setVisibility(GONE);
        title_tv.setText(R.string.mall_fair_fine_shop_title);

        mContainer_sl = (HorizontalScrollView) mViewGroup.findViewById(R.id.fine_shop_scroll);
        mShopList_ll = (LinearLayout) mContainer_sl.findViewById(R.id.shop_list_ll);
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        // A third of the width left after a 20 dp allowance. For example, 1080 px at density 3
        // gives (1080 - 60) / 3 = 340 px.
        mItemSize = (int) ((screenWidth - Utils.dipToPixels(getContext(), 20)) / 3.0f);
    }

    public void setImageItems(JSONArray items) {
        mItems = items;
        // The strip is cleared before the null check, so passing null empties it.
        mShopList_ll.removeAllViews();
        if (items == null) {
            return;
        }
        for (int i = 0; i < items.length(); i++) {
            // Copied into a final local so each card's listener keeps its own index.
            final int finalI = i;
            View convertView = View.inflate(mContext, R.layout.fair_home_fine_shop_item, null);
            View hitView = convertView.findViewById(R.id.h_view_id);
            ImageView shop_iv = (ImageView) convertView.findViewById(R.id.shop_iv);
            // With the 340 px example, 17 dp (51 px) is taken off, giving square cards of 289 px.
            int img_width = mItemSize - Utils.dipToPixels(getContext(), 17);
            LinearLayout.LayoutParams mItemParams = new LinearLayout.LayoutParams(img_width, img_width);
            // The first card has a 10 dp left margin and the others 5 dp. Only the last card gets
            // a 10 dp right margin, so the strip has matching outer edges. A single card gets both
            // 10 dp margins.
            mItemParams.leftMargin = Utils.dipToPixels(getContext(), i == 0 ? 10 : 5);
            mItemParams.rightMargin = Utils.dipToPixels(getContext(), i == items.length() - 1 ? 10 : 0);
            mItemParams.bottomMargin = Utils.dipToPixels(getContext(), 8);
            convertView.setLayoutParams(mItemParams);

            // This cast requires the image's parent in the item layout to be a LinearLayout.
            LinearLayout.LayoutParams mLayoutParams = (LinearLayout.LayoutParams) shop_iv.getLayoutParams();
            mLayoutParams.topMargin = Utils.dipToPixels(getContext(), 7);
            mLayoutParams.leftMargin = Utils.dipToPixels(getContext(), 10);
            mLayoutParams.rightMargin = Utils.dipToPixels(getContext(), 10);
            // The image is 45 dp shorter than the card, which leaves room for the name text. In
            // the example that is 289 - 135 = 154 px.
            mLayoutParams.height = img_width - Utils.dipToPixels(getContext(), 45);
            shop_iv.setLayoutParams(mLayoutParams);


            JSONObject shopObj = items.optJSONObject(i).optJSONObject("shopId");
            TextView shopName_tv = (TextView) convertView.findViewById(R.id.shop_name);
            shopName_tv.setText(shopObj.optString("name"));
            try {
                ImageLoader.getInstance().displayImage(shopObj.optString("logo"), shop_iv, ImageLoaderConfigs.displayImageOptions);
            } catch (Exception e) {
                e.printStackTrace();
            }

            hitView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The entry is read from mItems at tap time. Every call to setImageItems
                    // rebuilds all cards, so the index still matches the current array.
                    JSONObject shopObj = mItems.optJSONObject(finalI).optJSONObject("shopId");
                    Intent intent = new Intent(mContext, StoreDetailsActivity.class);
                    intent.putExtra("shopId", shopObj.optString("id"));
                    mContext.startActivity(intent);
                }
            });

            mShopList_ll.addView(convertView);
        }
    }

}
