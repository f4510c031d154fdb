/*
 * Shows a grid of recommended goods from a JSONArray whose entries each wrap a "goods" object with
 * image, name and price fields. setGoodsList stores the array and notifies the anonymous adapter,
 * which reads the array on every getCount and getView call. The array is therefore state shared by
 * the setter, the cells and the click handler. Tapping a cell opens the goods detail screen with
 * that entry's goods id.
 */
package com.pribebex.hsej.phaset.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hs.zhhs.common.utils.Utils;
import com.model.ImageLoaderConfigs;
import com.module.life.LifeGoodsDetailsActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.util.ContentAdapter;
import com.util.StaticGridView;
import com.pribebex.hsej.R;

import java.text.DecimalFormat;

import org.json.JSONArray;
import org.json.JSONObject;

public class HSStreetLikeView extends FrameLayout {

    View mGroupView;
    StaticGridView mGridView;
    Context mContext;

    JSONArray mGoodsList;
    ContentAdapter mGridAdapter;

    public HSStreetLikeView(Context context) {
        super(context);

        initView(context);
    }

    public HSStreetLikeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    /**
     * Both constructors call this, so the grid, adapter and click listener exist before any data
     * is set.
     */
    private void initView(Context context) {
        mContext = context;

        mGroupView = ViewGroup.inflate(context, R.layout.group_newphase_hsstreet_like, null);
        addView(mGroupView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mGridView = (StaticGridView) mGroupView.findViewById(R.id.gridview);
        // The adapter is kept in mGridAdapter so setGoodsList can notify it. With no list,
        // getCount returns 0 and getView is never asked for a cell.
        mGridView.setAdapter(mGridAdapter = new ContentAdapter() {
            @Override
            public int getCount() {
                if (mGoodsList == null || mGoodsList.length() <= 0) return 0;
                return mGoodsList.length();
            }

            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {
                // Sizing runs only when a new cell is inflated; recycled cells keep the height
                // they were given the first time.
                if (view == null) {
                    view = ViewGroup.inflate(mContext, R.layout.itemcell_newphase_hsstreet_like, null);

                    // 调整高度
                    int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
                    int padding = Utils.dipToPixels(mContext, 30);
                    // This makes the image area square for a two-column grid. On a 1080-pixel
                    // screen where the 30dp padding comes to 90 pixels, each image box is (1080 -
                    // 90) / 2 = 495 pixels tall.
                    int colWidth = (screenWidth-padding)/2;
                    View groupImg = view.findViewById(R.id.group_img);
                    groupImg.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, colWidth));
                }

                JSONObject jsonObject = mGoodsList.optJSONObject(i);
                // Entries that are not objects, or that lack a goods object, leave a recycled cell
                // showing what it already held.
                if (jsonObject != null && jsonObject.has("goods")) {
                    JSONObject jsonGoods = jsonObject.optJSONObject("goods");
                    if (jsonGoods != null) {
                        String imageUrl = jsonGoods.optString("image");
                        ImageLoader.getInstance().displayImage(imageUrl, (ImageView) view.findViewById(R.id.imageview), ImageLoaderConfigs.displayImageOptionsBg);

                        String name = jsonGoods.optString("name");
                        TextView tvName = view.findViewById(R.id.tv_name);
                        tvName.setText(name);

                        // "price" takes precedence over "money" when both are present. The value
                        // is shown with two decimals, so 12.5 is displayed as ¥12.50.
                        double price = jsonGoods.has("price") ? jsonGoods.optDouble("price") : jsonGoods.optDouble("money");
                        DecimalFormat format = new DecimalFormat("0.00");
                        TextView tvPrices = view.findViewById(R.id.tv_prices);
                        tvPrices.setText("¥" + format.format(price));
                    }
                }
                return view;
            }
        });
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Each check returns silently on missing data, so a tap on a malformed entry does
                // nothing.
                if (mGoodsList == null || mGoodsList.length() == 0) return;

                JSONObject jsonObject = mGoodsList.optJSONObject(i);
                if (jsonObject == null) return;

                JSONObject jsonGoods = jsonObject.optJSONObject("goods");
                if (jsonGoods == null) return;

                LifeGoodsDetailsActivity.startAct(mContext, jsonGoods.optString("id"));
            }
        });
    }

    public void setGoodsList(JSONArray goodsList) {
        // A null or empty array is ignored, so the previous list stays on screen instead of the
        // grid being cleared.
        if (goodsList == null || goodsList.length()==0)return;

        mGoodsList = goodsList;
        if (mGridAdapter != null) mGridAdapter.notifyDataSetChanged();

    }
}
