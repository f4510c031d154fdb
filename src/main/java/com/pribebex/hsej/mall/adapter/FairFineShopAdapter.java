/*
 * Turns a JSON array of entries, each holding a "shopId" object, into square logo cells for an
 * adapter-backed list, reusing inflated cells through a ViewHolder stored in the view tag.
 * setItems must run before the list asks for a count, because getCount reads the array directly.
 */
package com.pribebex.hsej.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.model.ImageLoaderConfigs;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.util.ContentAdapter;
import com.pribebex.hsej.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class FairFineShopAdapter extends ContentAdapter {

    private JSONArray mItems;
    private Context mContext;

    public FairFineShopAdapter(Context context) {
        mContext = context;
    }

    public void setItems(JSONArray items) {
        mItems = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItems.length();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.fair_home_fine_shop_item, null);
            holder = new ViewHolder();
            holder.shop_iv = (ImageView) convertView.findViewById(R.id.shop_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Cell side is (screen width + 20 px) / 4, truncated: a 1080 px wide screen gives 1100 / 4
        // = 275 px.
        int mItemSize = (int) ((mContext.getResources().getDisplayMetrics().widthPixels + 20.0f) / 4.0f);

        convertView.setLayoutParams(new LinearLayout.LayoutParams(mItemSize, mItemSize));

        // Any failure in the load below is caught, including an entry with no "shopId" object. The
        // cell then keeps whatever image it last showed.
        JSONObject shopObj = mItems.optJSONObject(position).optJSONObject("shopId");
        try {
            ImageLoader.getInstance().displayImage(shopObj.optString("logo"), holder.shop_iv, ImageLoaderConfigs.displayImageOptions);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    class ViewHolder {
        ImageView shop_iv;
    }

}
