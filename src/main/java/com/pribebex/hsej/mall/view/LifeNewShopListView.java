/*
 * Shows up to three nearby shops in fixed slots of the inflated layout, under a title whose More
 * link opens StoreHotListActivity. initView sizes the three images from the screen width and binds
 * each slot group to an OnShopClick holding its index. setData stores the array in mShopList,
 * enables or hides slots 2 and 3 based on the array length, then fills each slot from the entry's
 * nested shop object. OnShopClick reads mShopList when tapped and opens StoreDetailsActivity with
 * that shop's id.
 */
package com.pribebex.hsej.mall.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hs.zhhs.common.utils.Utils;
import com.model.ImageLoaderConfigs;
import com.module.life.StoreDetailsActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pribebex.hsej.R;
import com.module.life.StoreHotListActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public class LifeNewShopListView extends FrameLayout {
    Context mContext;
    ViewGroup mGroupView;
    JSONArray mShopList;
    ImageView mImageView1;
    ImageView mImageView2;
    ImageView mImageView3;

    public LifeNewShopListView(Context context) {
        super(context);
        initView(context);
    }

    public LifeNewShopListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        mGroupView = (ViewGroup) ViewGroup.inflate(context, R.layout.unlinkage_new_life_shoplist, this);

        ViewGroup titleView = mGroupView.findViewById(R.id.ll_title_view);
        ((TextView) titleView.findViewById(R.id.tv_title)).setText(R.string.life_around_stores);

        mImageView1 = mGroupView.findViewById(R.id.img1);
        mImageView2 = mGroupView.findViewById(R.id.img2);
        mImageView3 = mGroupView.findViewById(R.id.img3);

        // Screen width in pixels, read once at construction, so the sizes below do not follow
        // later width changes.
        int w = context.getResources().getDisplayMetrics().widthPixels;
        // Image height for each of three columns. Example: w = 1080 and dipToPixels(62) = 186 give
        // (1080 - 186) / 3.0 = 298, times the factor = 240.69, truncated to 240.
        int h = (int) ((w - Utils.dipToPixels(mContext, 62)) / 3.0 * 0.8076923076923077);
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) mGroupView.findViewById(R.id.group_shoplist).getLayoutParams();
        // The slot group is made 24dp taller than the images; only heights are changed, and widths
        // stay as the layout defines them.
        param.height = h + Utils.dipToPixels(mContext, 24);
        mGroupView.findViewById(R.id.group_shoplist).setLayoutParams(param);

        LinearLayout.LayoutParams param1 = (LinearLayout.LayoutParams) mImageView1.getLayoutParams();
        param1.height = h;
        mImageView1.setLayoutParams(param1);

        LinearLayout.LayoutParams param2 = (LinearLayout.LayoutParams) mImageView2.getLayoutParams();
        param2.height = h;
        mImageView2.setLayoutParams(param2);

        LinearLayout.LayoutParams param3 = (LinearLayout.LayoutParams) mImageView3.getLayoutParams();
        param3.height = h;
        mImageView3.setLayoutParams(param3);

        // Indices 0 to 2 match the slots filled by setData and the positions OnShopClick reads
        // from mShopList.
        mGroupView.findViewById(R.id.group_1).setOnClickListener(new OnShopClick(0));
        mGroupView.findViewById(R.id.group_2).setOnClickListener(new OnShopClick(1));
        mGroupView.findViewById(R.id.group_3).setOnClickListener(new OnShopClick(2));

        titleView.findViewById(R.id.tvMore).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, StoreHotListActivity.class));
            }
        });
    }

    public void setData(JSONArray jsons) {
        // Stored so the slot listeners read the newest array at tap time.
        mShopList = jsons;
        int len = jsons.length();
        // With one shop, slots 2 and 3 are disabled, hidden and cleared. With two, only slot 3 is.
        // Any other length, including 0, only makes slots 2 and 3 enabled and images 2 and 3
        // visible again. It does not change names.
        switch (len){
            case 1:
                mGroupView.findViewById(R.id.group_2).setEnabled(false);
                mGroupView.findViewById(R.id.group_3).setEnabled(false);
                mGroupView.findViewById(R.id.img2).setVisibility(View.INVISIBLE);
                mGroupView.findViewById(R.id.img3).setVisibility(View.INVISIBLE);
                ((TextView)mGroupView.findViewById(R.id.tv_name2)).setText("");
                ((TextView)mGroupView.findViewById(R.id.tv_name3)).setText("");
                mGroupView.findViewById(R.id.goods_mask_2).setVisibility(View.GONE);
                mGroupView.findViewById(R.id.goods_img_shadow_img2).setVisibility(View.GONE);
                mGroupView.findViewById(R.id.goods_mask_3).setVisibility(View.GONE);
                mGroupView.findViewById(R.id.goods_img_shadow_img3).setVisibility(View.GONE);
                break;
            case 2:
                mGroupView.findViewById(R.id.group_2).setEnabled(true);
                mGroupView.findViewById(R.id.group_3).setEnabled(false);
                mGroupView.findViewById(R.id.img2).setVisibility(View.VISIBLE);
                mGroupView.findViewById(R.id.img3).setVisibility(View.INVISIBLE);
                ((TextView)mGroupView.findViewById(R.id.tv_name3)).setText("");
                mGroupView.findViewById(R.id.goods_mask_3).setVisibility(View.GONE);
                mGroupView.findViewById(R.id.goods_img_shadow_img3).setVisibility(View.GONE);
                break;
            default:
                mGroupView.findViewById(R.id.group_2).setEnabled(true);
                mGroupView.findViewById(R.id.group_3).setEnabled(true);
                mGroupView.findViewById(R.id.img2).setVisibility(View.VISIBLE);
                mGroupView.findViewById(R.id.img3).setVisibility(View.VISIBLE);
                break;
        }
        // An entry that is null or has no "shop" object is skipped, and its slot keeps whatever
        // image and name it showed before.
        for (int i = 0; i < jsons.length(); i++) {
            final JSONObject json = jsons.optJSONObject(i);
            if(json == null || json.optJSONObject("shop") == null){
                continue;
            }
            final JSONObject shop = json.optJSONObject("shop");
            switch (i) {
                case 0: {
                    ImageLoader.getInstance().displayImage(shop.optString("logo"), (ImageView) mGroupView.findViewById(R.id.img1), ImageLoaderConfigs.displayImageOptionsRoundCenter5);
                    ((TextView) mGroupView.findViewById(R.id.tv_name1)).setText(shop.optString("name"));
                    // Mask and shadow appear only for isBusiness 9; any other value, including a
                    // missing key (0), hides them. Slots 2 and 3 below follow the same rule.
                    if(shop.optInt("isBusiness") == 9){
                        mGroupView.findViewById(R.id.goods_mask_1).setVisibility(View.VISIBLE);
                        mGroupView.findViewById(R.id.goods_img_shadow_img1).setVisibility(View.VISIBLE);
                    }else {
                        mGroupView.findViewById(R.id.goods_mask_1).setVisibility(View.GONE);
                        mGroupView.findViewById(R.id.goods_img_shadow_img1).setVisibility(View.GONE);
                    }
                }
                break;
                case 1: {
                    ImageLoader.getInstance().displayImage(shop.optString("logo"), (ImageView) mGroupView.findViewById(R.id.img2), ImageLoaderConfigs.displayImageOptionsRoundCenter5);
                    ((TextView) mGroupView.findViewById(R.id.tv_name2)).setText(shop.optString("name"));
                    if(shop.optInt("isBusiness") == 9){
                        mGroupView.findViewById(R.id.goods_mask_2).setVisibility(View.VISIBLE);
                        mGroupView.findViewById(R.id.goods_img_shadow_img2).setVisibility(View.VISIBLE);
                    }else {
                        mGroupView.findViewById(R.id.goods_mask_2).setVisibility(View.GONE);
                        mGroupView.findViewById(R.id.goods_img_shadow_img2).setVisibility(View.GONE);
                    }
                }
                break;
                case 2: {
                    ImageLoader.getInstance().displayImage(shop.optString("logo"), (ImageView) mGroupView.findViewById(R.id.img3), ImageLoaderConfigs.displayImageOptionsRoundCenter5);
                    ((TextView) mGroupView.findViewById(R.id.tv_name3)).setText(shop.optString("name"));
                    if(shop.optInt("isBusiness") == 9){
                        mGroupView.findViewById(R.id.goods_mask_3).setVisibility(View.VISIBLE);
                        mGroupView.findViewById(R.id.goods_img_shadow_img3).setVisibility(View.VISIBLE);
                    }else {
                        mGroupView.findViewById(R.id.goods_mask_3).setVisibility(View.GONE);
                        mGroupView.findViewById(R.id.goods_img_shadow_img3).setVisibility(View.GONE);
                    }
                }
                break;
            }

            // Stops after the third entry, since only three slots exist; later entries are
            // ignored.
            if (i == 2) {
                break;
            }
        }
    }

    /**
     * Opens the details of the shop at a fixed slot index, looked up when tapped, so it always
     * reflects the last setData.
     */
    class OnShopClick implements OnClickListener {
        int position = 0;

        public OnShopClick(int position) {
            super();
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Needed because an empty array takes the default branch in setData, which leaves
            // slots 2 and 3 enabled.
            if (mShopList == null || mShopList.length() == 0)
                return;
            // A position past the array end makes optJSONObject return null, so a tap on an empty
            // slot does nothing.
            JSONObject json = mShopList.optJSONObject(position);
            if(json == null)return;
            JSONObject shop = json.optJSONObject("shop");
            if(shop == null)return;
            Intent it = new Intent(mContext, StoreDetailsActivity.class);
            it.putExtra("shopId", shop.optString("id"));
            mContext.startActivity(it);
        }
    }
}
