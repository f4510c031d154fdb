/*
 * Shows a grid of shops from a JSONArray whose entries each wrap a "shop" object with image, name
 * and id. setShopList stores the array and notifies the adapter, which reads it on each getCount
 * and getView call. Tapping a cell opens the store details screen with the shop id, and the "more"
 * group opens the hot store list.
 */
package com.pribebex.hsej.phaset.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.model.ImageLoaderConfigs;
import com.module.life.StoreDetailsActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.util.ContentAdapter;
import com.util.StaticGridView;
import com.pribebex.hsej.R;
import com.module.life.StoreHotListActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public class HSStreetShopListView extends FrameLayout {

    Context mContext;
    View mGroupView;
    StaticGridView mGridView;

    JSONArray mShopList;
    JSONArray mGoodsTypeList;
    ContentAdapter mGridAdapter;

    public HSStreetShopListView(Context context) {
        super(context);

        initView(context);
    }

    public HSStreetShopListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    private void initView(Context context) {
        mContext = context;

        mGroupView = ViewGroup.inflate(context, R.layout.group_newphase_hsstreet_shoplist, null);
        addView(mGroupView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mGridView = (StaticGridView) mGroupView.findViewById(R.id.gridview);
        // The adapter is kept in mGridAdapter so setShopList can refresh the grid. With no list,
        // the count is 0.
        mGridView.setAdapter(mGridAdapter = new ContentAdapter() {
            @Override
            public int getCount() {
                if (mShopList == null || mShopList.length() <= 0) return 0;
                return mShopList.length();
            }

            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {
                // A view is inflated only when no recycled cell is passed in. Unlike the goods
                // grid, no height is imposed on the image area.
                if (view == null) {
                    view = ViewGroup.inflate(mContext, R.layout.itemcell_newphase_hsstreet_shoplist, null);
                }

                JSONObject jsonObject = mShopList.optJSONObject(i);
                // Entries without a shop object leave a recycled cell's previous image and name in
                // place.
                if (jsonObject != null && jsonObject.has("shop")) {
                    JSONObject jsonShop = jsonObject.optJSONObject("shop");
                    if (jsonShop != null) {
                        String imageUrl = jsonShop.optString("image");
                        ImageLoader.getInstance().displayImage(imageUrl, (ImageView) view.findViewById(R.id.imageview), ImageLoaderConfigs.displayImageOptionsBg);

                        String name = jsonShop.optString("name");
                        ((TextView)view.findViewById(R.id.tv_name)).setText(name);
                    }
                }
                return view;
            }
        });
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A missing level of data at any step ends the tap without navigating.
                if (mShopList == null || mShopList.length() == 0) return;

                JSONObject jsonObject = mShopList.optJSONObject(i);
                if (jsonObject == null) return;

                JSONObject jsonShop = jsonObject.optJSONObject("shop");
                if (jsonShop == null) return;

                // shopId
                Intent intent = new Intent(mContext, StoreDetailsActivity.class);
                // The id is read with optString and sent as a string under the shopId extra.
                intent.putExtra("shopId", jsonShop.optString("id"));
                mContext.startActivity(intent);
            }
        });

        // The "more" entry opens the full hot store list with no extras, regardless of which shops
        // are loaded.
        mGroupView.findViewById(R.id.group_service_more).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // 全部服务
                Intent intent = new Intent(mContext, StoreHotListActivity.class);
                mContext.startActivity(intent);
            }
        });
    }

    public void setShopList(JSONArray shopList) {
        // A null or empty array is ignored, so the grid keeps showing the previous shops.
        if (shopList == null || shopList.length()==0)return;

        mShopList = shopList;
        if (mGridAdapter != null) mGridAdapter.notifyDataSetChanged();

    }
}
