/*
 * Shows one titled section of product cards in a grid. The cards are filled from JSON arrays and
 * drawn in one of four ways, chosen by a mode string compared without regard to case: "easybuy",
 * "secondaryMarket", "recommendType" or "CustomGoods". The caller picks the mode by calling one of
 * the four public init methods; each one stores the mode and item array in shared fields, sets the
 * title and tells the adapter to redraw. The adapter's getView reads those fields to fill each
 * card, rebinds the section's "more" link and attaches the click that opens a detail screen. The
 * grid's item-click listener repeats that routing for three of the modes.
 */
package com.pribebex.hsej.phaset_unlinkage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hs.zhhs.common.utils.Utils;
import com.model.ImageLoaderConfigs;
import com.module.life.GroupBuyDetailActivity;
import com.module.life.LifeGoodsDetailsActivity;
import com.module.life.LifeStoreGoodsListActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.util.ContentAdapter;
import com.util.StaticGridView;
import com.pribebex.hsej.R;
import com.pribebex.hsej.SecondHandandLostActivity;
import com.pribebex.hsej.SecondHandandLostDetailsActivity;
import com.pribebex.hsej.phaset.deals.GroupBuyListActivity;
import com.pribebex.hsej.store.StoreCustomGoodsDetailActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public class HSStreetEasybuyView extends LinearLayout {

    private Context mContext;
    private ContentAdapter mContentAdapter;
    private StaticGridView gridView;
    /**
     * Items currently shown; the adapter's count and items come from here, and null means an empty
     * grid.
     */
    private JSONArray mDataList;
    /**
     * The recommendType source object, whose name and id the "more" link passes on.
     */
    private JSONObject recommendTypeObject;
    /**
     * Extra categories handed as a JSON string to the recommendType "more" screen.
     */
    private JSONArray mMoreType;
    private TextView titleTV;
    /**
     * Mode string set by the init methods; it decides how getView fills cards and where clicks go.
     */
    private String flag;
    /**
     * Inflated section root, searched for the title, the grid and the "more" link.
     */
    private View mViewGroup;

    public HSStreetEasybuyView(Context context) {
        super(context);
        initCustomView(context);
    }

    public HSStreetEasybuyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCustomView(context);
    }

    /**
     * Builds the section once: it inflates the layout, finds the title and grid, and installs the
     * adapter and item-click listener. Both read mDataList and flag later, so the grid stays empty
     * until an init method runs.
     */
    private void initCustomView(Context context) {
        mContext = context;
        // Inflated without a parent, so the root's XML layout parameters are dropped and addView
        // gives it this LinearLayout's default ones.
        mViewGroup = LayoutInflater.from(context).inflate(R.layout.custom_easybuying_layout, null);
        addView(mViewGroup);
        titleTV = (TextView) mViewGroup.findViewById(R.id.titleTV);
        gridView = (StaticGridView) mViewGroup.findViewById(R.id.grideview);
        // The adapter is also kept in mContentAdapter so the init methods can call
        // notifyDataSetChanged after swapping the data.
        gridView.setAdapter(mContentAdapter = new ContentAdapter() {
            @Override
            public int getCount() {
                // A count of zero while no data is set keeps the grid empty instead of reading a
                // null array.
                return mDataList == null ? 0 : mDataList.length();
            }

            @Override
            public Object getItem(int position) {
                return mDataList == null ? null : mDataList.optJSONObject(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                // Sizing happens only for fresh views; a recycled view keeps the height it was
                // first given. Example: on a 1080-pixel-wide screen where Utils.dipToPixels
                // returns 12 for 4 dp, the container is (1080 - 12) / 3 = 356 pixels tall, and
                // integer division drops any remainder.
                if (convertView == null) {
                    convertView = View.inflate(mContext, R.layout.item_custom_easybuying, null);
                    // image container height is a third of the screen width
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (mContext.getResources().getDisplayMetrics().widthPixels - Utils.dipToPixels(mContext, 4)) / 3);
                    convertView.findViewById(R.id.container_img).setLayoutParams(layoutParams);
                }
                // With no mode set, the cell is returned unfilled, though it still gets the click
                // listener below.
                if (!Utils.isTextEmpty(flag)) {
                    if (flag.equalsIgnoreCase("easybuy")) {
                        // optDouble gives NaN when minPrice is missing or not numeric, and that
                        // NaN is what reaches doubleFormatOne.
                        JSONObject jsonobject = mDataList.optJSONObject(position);
                        ImageLoader.getInstance().displayImage(jsonobject.optString("image"), ((ImageView) convertView.findViewById(R.id.goodsImg)), ImageLoaderConfigs.displayImageOptionsBg);
                        ((TextView) convertView.findViewById(R.id.goodsTitle)).setText(jsonobject.optString("name"));
                        ((TextView) convertView.findViewById(R.id.goodsPrice)).setText(com.pribebex.hsej.phaset.deals.Utils.doubleFormatOne(mContext, jsonobject.optDouble("minPrice")) + "");
                        ((TextView) convertView.findViewById(R.id.buyerNums)).setText(String.format(mContext.getString(R.string.buyNums), jsonobject.optString("buyingNumber")));

                        // The section's "more" link is rebound on every getView call, so it points
                        // at the list screen of whichever mode drew the last cell.
                        mViewGroup.findViewById(R.id.moreTV).setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mContext.startActivity(new Intent(mContext, GroupBuyListActivity.class));
                            }
                        });
                    } else if (flag.equalsIgnoreCase("secondaryMarket")) {
                        JSONObject jsonobject = mDataList.optJSONObject(position);
                        // Only the first image's path is shown. With no images, the placeholder
                        // replaces a recycled cell's picture.
                        if (jsonobject.has("images") && jsonobject.optJSONArray("images").length() > 0) {
                            ImageLoader.getInstance().displayImage(jsonobject.optJSONArray("images").optJSONObject(0).optString("path"), ((ImageView) convertView.findViewById(R.id.goodsImg)), ImageLoaderConfigs.displayImageOptionsBg);
                        } else {
                            ImageLoader.getInstance().displayImage(null, ((ImageView) convertView.findViewById(R.id.goodsImg)), ImageLoaderConfigs.displayImageOptionsBg);
                        }
                        ((TextView) convertView.findViewById(R.id.goodsTitle)).setText(jsonobject.optString("name"));
                        ((TextView) convertView.findViewById(R.id.goodsPrice)).setText(com.pribebex.hsej.phaset.deals.Utils.doubleFormatOne(mContext, jsonobject.optDouble("price")) + "");
                        ((TextView) convertView.findViewById(R.id.buyerNums)).setText(jsonobject.optString("pageView"));
                        // In this mode the count is the view total, marked with a browse icon on
                        // its left.
                        Drawable drawable = getResources().getDrawable(R.drawable.icon_browse);
                        ((TextView) convertView.findViewById(R.id.buyerNums)).setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

                        mViewGroup.findViewById(R.id.moreTV).setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mContext.startActivity(new Intent(mContext, SecondHandandLostActivity.class));
                            }
                        });
                    } else if (flag.equalsIgnoreCase("recommendType")) {
                        JSONObject jsonObject = mDataList.optJSONObject(position);
                        // Here the image is loaded only when the item has an image key, unlike the
                        // secondary market branch.
                        if (jsonObject.has("image")) {
                            ImageLoader.getInstance().displayImage(jsonObject.optString("image"), ((ImageView) convertView.findViewById(R.id.goodsImg)), ImageLoaderConfigs.displayImageOptionsBg);
                        }
                        ((TextView) convertView.findViewById(R.id.goodsTitle)).setText(jsonObject.optString("name"));
                        ((TextView) convertView.findViewById(R.id.goodsPrice)).setText(com.pribebex.hsej.phaset.deals.Utils.doubleFormatOne(mContext, jsonObject.optDouble("price")) + "");
                        ((TextView) convertView.findViewById(R.id.buyerNums)).setText(String.format(mContext.getString(R.string.salesNums), jsonObject.optString("sales")));
                        // Mask and shadow are shown only for status 9 and hidden otherwise,
                        // including when the key is missing.
                        convertView.findViewById(R.id.goods_mask).setVisibility(GONE);
                        convertView.findViewById(R.id.goods_img_shadow).setVisibility(GONE);
                        if (jsonObject.has("shop_status")) {
                            int shopStatus = jsonObject.optInt("shop_status");
                            // Statuses 7 and 8 set the same hidden state as the reset above, and
                            // other values leave that reset in place.
                            switch (shopStatus) {
                                case 7:
                                    convertView.findViewById(R.id.goods_mask).setVisibility(GONE);
                                    convertView.findViewById(R.id.goods_img_shadow).setVisibility(GONE);
                                    break;
                                case 8:
                                    convertView.findViewById(R.id.goods_mask).setVisibility(GONE);
                                    convertView.findViewById(R.id.goods_img_shadow).setVisibility(GONE);
                                    break;
                                case 9:
                                    convertView.findViewById(R.id.goods_mask).setVisibility(VISIBLE);
                                    convertView.findViewById(R.id.goods_img_shadow).setVisibility(VISIBLE);
                                    break;
                            }

                        }
                        // The "more" link needs recommendTypeObject and mMoreType, which only
                        // initRecommendTypeAndMoreType sets. The list screen receives the category
                        // name and id, the flags RecommendType=true and storeGoods=1, and the
                        // extra categories as a JSON string.
                        mViewGroup.findViewById(R.id.moreTV).setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mContext.startActivity(new Intent(mContext, LifeStoreGoodsListActivity.class)
                                        .putExtra("parentName", recommendTypeObject.optString("name"))
                                        .putExtra("RecommendType", true)
                                        .putExtra("storeGoods", 1)
                                        .putExtra("parentType", recommendTypeObject.optString("id"))
                                        .putExtra("Data", mMoreType.toString()));
                            }
                        });

                    } else if (flag.equalsIgnoreCase("CustomGoods")) {
                        // Declared final because the "more" listener below captures it.
                        // CustomGoods items use the keys goodName, goodId and shopStatus in place
                        // of the ones read by recommendType.
                        final JSONObject jsonObject = mDataList.optJSONObject(position);
                        if (jsonObject.has("image")) {
                            ImageLoader.getInstance().displayImage(jsonObject.optString("image"),
                                    ((ImageView) convertView.findViewById(R.id.goodsImg)), ImageLoaderConfigs.displayImageOptionsBg);
                        }
                        ((TextView) convertView.findViewById(R.id.goodsTitle)).setText(jsonObject.optString("goodName"));
                        ((TextView) convertView.findViewById(R.id.goodsPrice)).setText(com.pribebex.hsej.phaset.deals.Utils.doubleFormatOne(mContext, jsonObject.optDouble("price")) + "");
                        ((TextView) convertView.findViewById(R.id.buyerNums)).setText(String.format(mContext.getString(R.string.salesNums), jsonObject.optString("sales")));
                        convertView.findViewById(R.id.goods_mask).setVisibility(GONE);
                        convertView.findViewById(R.id.goods_img_shadow).setVisibility(GONE);
                        // Same mask rule as recommendType, read from the camel-case key: only
                        // status 9 shows the mask and shadow.
                        if (jsonObject.has("shopStatus")) {
                            int shopStatus = jsonObject.optInt("shopStatus");
                            switch (shopStatus) {
                                case 7:
                                    convertView.findViewById(R.id.goods_mask).setVisibility(GONE);
                                    convertView.findViewById(R.id.goods_img_shadow).setVisibility(GONE);
                                    break;
                                case 8:
                                    convertView.findViewById(R.id.goods_mask).setVisibility(GONE);
                                    convertView.findViewById(R.id.goods_img_shadow).setVisibility(GONE);
                                    break;
                                case 9:
                                    convertView.findViewById(R.id.goods_mask).setVisibility(VISIBLE);
                                    convertView.findViewById(R.id.goods_img_shadow).setVisibility(VISIBLE);
                                    break;
                            }

                        }
                        // The shop page opens with the shopId of the item whose cell was bound
                        // last, plus the section's current title text.
                        mViewGroup.findViewById(R.id.moreTV).setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mContext.startActivity(new Intent(mContext, StoreCustomGoodsDetailActivity.class)
                                        .putExtra("shopId", jsonObject.optLong("shopId"))
                                        .putExtra("title", titleTV.getText().toString()));
                            }
                        });
                    }
                }
                // Each cell gets its own click listener that repeats the grid's item-click routing
                // and also covers CustomGoods by opening that item's goodId. Items are re-read
                // through the adapter by position at click time.
                convertView.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(final View v) {
                        // Detail screens started with startActivityForResult report back to the
                        // hosting Activity under request code 121, so mContext has to be an
                        // Activity for these modes.
                        if (mDataList != null && mDataList.length() > 0 && flag.equalsIgnoreCase("easybuy")) {
                            if (gridView.getAdapter().getItem(position) != null) {
                                ((Activity) mContext).startActivityForResult(new Intent(mContext, GroupBuyDetailActivity.class)
                                        .putExtra("id", ((JSONObject) gridView.getAdapter().getItem(position)).optLong("id")), 121);
                            }
                        } else if (mDataList != null && mDataList.length() > 0 && flag.equalsIgnoreCase("secondaryMarket")) {
                            ((Activity) mContext).startActivityForResult(new Intent(mContext, SecondHandandLostDetailsActivity.class)
                                            .putExtra("goodsid", ((JSONObject) gridView.getAdapter().getItem(position)).optString("id")),
                                    121);
                            // Half a second after the detail screen opens, the cell's count text
                            // is set to pageView + 1; a stored 40 shows as 41. Only the text
                            // changes. The item in mDataList keeps its old pageView, so a later
                            // rebind shows the stored number again.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ((TextView) v.findViewById(R.id.buyerNums)).setText((((JSONObject) gridView.getAdapter().getItem(position)).optInt("pageView") + 1) + "");
                                }
                            }, 500);


                        } else if (mDataList != null && mDataList.length() > 0 && flag.equalsIgnoreCase("recommendType")) {
                            if (gridView.getAdapter().getItem(position) != null) {
                                LifeGoodsDetailsActivity.startAct(mContext, ((JSONObject) gridView.getAdapter().getItem(position)).optString("id"));

                            }
                        } else if (mDataList != null && mDataList.length() > 0 && flag.equalsIgnoreCase("CustomGoods")) {
                            if (gridView.getAdapter().getItem(position) != null) {
                                LifeGoodsDetailsActivity.startAct(mContext, ((JSONObject) gridView.getAdapter().getItem(position)).optString("goodId"));
                            }
                        }

                    }
                });
                return convertView;
            }
        });
        // Grid-level click routing for easybuy, secondaryMarket and recommendType; it has no
        // CustomGoods branch.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                if (mDataList != null && mDataList.length() > 0 && flag.equalsIgnoreCase("easybuy")) {
                    if (gridView.getAdapter().getItem(position) != null) {
                        ((Activity) mContext).startActivityForResult(new Intent(mContext, GroupBuyDetailActivity.class)
                                .putExtra("id", ((JSONObject) gridView.getAdapter().getItem(position)).optLong("id")), 121);
                    }
                } else if (mDataList != null && mDataList.length() > 0 && flag.equalsIgnoreCase("secondaryMarket")) {
                    ((Activity) mContext).startActivityForResult(new Intent(mContext, SecondHandandLostDetailsActivity.class)
                                    .putExtra("goodsid", ((JSONObject) gridView.getAdapter().getItem(position)).optString("id")),
                            121);
                    // Same delayed count update as in the cell listener, applied to the clicked
                    // view.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ((TextView) view.findViewById(R.id.buyerNums)).setText((((JSONObject) gridView.getAdapter().getItem(position)).optInt("pageView") + 1) + "");
                        }
                    }, 500);

                } else if (mDataList != null && mDataList.length() > 0 && flag.equalsIgnoreCase("recommendType")) {
                    if (gridView.getAdapter().getItem(position) != null) {
                        LifeGoodsDetailsActivity.startAct(mContext, ((JSONObject) gridView.getAdapter().getItem(position)).optString("id"));

                    }
                }
            }
        });
    }

    /**
     * Switches the section to group-buy mode. A null or empty array is ignored, which leaves the
     * previous mode, data and title in place. The mode string is stored as given, so it must equal
     * "easybuy" ignoring case for the cards to be filled.
     */
    public void initEasyBuyData(String type, JSONArray jsonArray) {
        if (jsonArray != null && jsonArray.length() > 0) {
            this.flag = type;
            this.mDataList = jsonArray;
            Drawable drawable = getResources().getDrawable(R.drawable.life_icon_shopping);
            titleTV.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            titleTV.setText(mContext.getString(R.string.easy_buy));
            mContentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Works like initEasyBuyData but for second-hand items; the type must match "secondaryMarket"
     * ignoring case.
     */
    public void initSecondaryMarketData(String type, JSONArray jsonArray) {
        if (jsonArray != null && jsonArray.length() > 0) {
            this.flag = type;
            this.mDataList = jsonArray;
            Drawable drawable = getResources().getDrawable(R.drawable.life_icon_market);
            titleTV.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            titleTV.setText(mContext.getString(R.string.secondary_market));
            mContentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Unlike the two setters above, this one always replaces the state, and recommendTypeData must
     * be non-null. A missing or non-array goods key leaves mDataList null, which empties the grid.
     * The title text changes only when a name is present; otherwise the earlier text stays beside
     * the new hot icon.
     */
    public void initRecommendTypeAndMoreType(String recommendType, JSONObject recommendTypeData, JSONArray moreType) {
        this.flag = recommendType;
        this.mDataList = recommendTypeData.optJSONArray("goods");
        this.recommendTypeObject = recommendTypeData;
        this.mMoreType = moreType;
        Drawable drawable = getResources().getDrawable(R.drawable.ico_hot);
        titleTV.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        if (recommendTypeData.has("name")) {
            titleTV.setText(recommendTypeData.optString("name"));
        }
        mContentAdapter.notifyDataSetChanged();
    }

    /**
     * Fixes the mode to CustomGoods. A null list empties the grid, and an empty title keeps the
     * previous title text.
     */
    public void initCustomGoods(JSONArray jsonGoodsList, String title) {
        this.flag = "CustomGoods";
        this.mDataList = jsonGoodsList;
        Drawable drawable = getResources().getDrawable(R.drawable.ico_hot);
        titleTV.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        if (!TextUtils.isEmpty(title)) {
            titleTV.setText(title);
        }
        mContentAdapter.notifyDataSetChanged();
    }
}
