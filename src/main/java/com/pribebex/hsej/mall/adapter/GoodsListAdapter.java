/*
 * Binds a JSONArray of goods to list rows. Each row loads its image through ImageLoader and shows
 * the name, the price and money fields through the currency format string, and the sales count.
 * Clicks go to an optional GoodsAdapterListener with the row position.
 */
package com.pribebex.hsej.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hs.zhhs.common.utils.Utils;
import com.model.ImageLoaderConfigs;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pribebex.hsej.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 推荐商品的列表：每行商品图、名称、售价与原价、销量；点一行交给 GoodsAdapterListener
 */
public class GoodsListAdapter extends BaseAdapter {

    public interface GoodsAdapterListener {
        void onItemClick(View v, int index);
    }

    private final Context mContext;
    private JSONArray mGoods;
    private GoodsAdapterListener mListener;

    public GoodsListAdapter(JSONArray goods, Context context) {
        mGoods = goods;
        mContext = context;
    }

    public void setListener(GoodsAdapterListener listener) {
        mListener = listener;
    }

    /** 换成这些商品（第二个参数是排序，行的样子不随它变） */
    public void setData(JSONArray goods, String sort) {
        mGoods = goods;
    }

    @Override
    public int getCount() {
        // A null array counts as empty, so the adapter can start with no data.
        return mGoods == null ? 0 : mGoods.length();
    }

    @Override
    public Object getItem(int position) {
        // optJSONObject gives null for a position whose value is not an object.
        return mGoods.optJSONObject(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            // Inflated against the parent but not attached, so the row gets the parent's layout
            // params. Recycled rows are fully rebound below.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_list_goods, parent, false);
        }
        // The name prefers goodName and falls back to name, so {"name":"Tea"} shows Tea. price and
        // money come from optDouble, which gives NaN for a missing field.
        JSONObject goods = mGoods.optJSONObject(position);
        ImageLoader.getInstance().displayImage(goods.optString("image"), (ImageView) view.findViewById(R.id.iv_goods), ImageLoaderConfigs.displayImageOptionsBg);
        ((TextView) view.findViewById(R.id.tv_goods_name)).setText(goods.optString("goodName", goods.optString("name")));
        ((TextView) view.findViewById(R.id.tv_price)).setText(String.format(mContext.getString(R.string.money_sigh_format), Utils.formatMoney(goods.optDouble("price"))));
        ((TextView) view.findViewById(R.id.tv_old_price)).setText(String.format(mContext.getString(R.string.money_sigh_format), Utils.formatMoney(goods.optDouble("money"))));
        ((TextView) view.findViewById(R.id.tv_sell_count)).setText(String.format(mContext.getString(R.string.sell_count_format), goods.optString("sales")));
        // A new listener is set on every bind and captures this position. It checks for null at
        // click time, so clicks before setListener do nothing.
        view.setOnClickListener(v -> {
            if (mListener != null) mListener.onItemClick(v, position);
        });
        return view;
    }
}
