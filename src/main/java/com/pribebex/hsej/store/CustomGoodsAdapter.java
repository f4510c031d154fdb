package com.pribebex.hsej.store;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hs.zhhs.common.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.model.ImageLoaderConfigs;
import com.pribebex.hsej.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 店铺定制商品的列表：每行商品图、名称、售价与原价、销量；点一行交给 itemOnclickListener
 */
public class CustomGoodsAdapter extends BaseAdapter {

    public interface itemOnclickListener {
        void onItemClick(View v, int pos);
    }

    private final Context mContext;
    private JSONArray mItems;
    private itemOnclickListener mListener;

    public CustomGoodsAdapter(JSONArray items, Context context) {
        mItems = items;
        mContext = context;
    }

    public void setOnitemClickListener(itemOnclickListener listener) {
        mListener = listener;
    }

    /** 换成这些商品（schema 为当前排序，行的样子不随它变） */
    public void setData(JSONArray items, String schema) {
        mItems = items;
    }

    @Override
    public int getCount() {
        return mItems == null ? 0 : mItems.length();
    }

    @Override
    public Object getItem(int position) {
        return mItems.optJSONObject(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_list_goods, parent, false);
        }
        JSONObject goods = mItems.optJSONObject(position);
        ImageLoader.getInstance().displayImage(goods.optString("image"), (ImageView) view.findViewById(R.id.iv_goods), ImageLoaderConfigs.displayImageOptionsBg);
        ((TextView) view.findViewById(R.id.tv_goods_name)).setText(goods.optString("goodName"));
        ((TextView) view.findViewById(R.id.tv_price)).setText(String.format(mContext.getString(R.string.money_sigh_format), Utils.formatMoney(goods.optDouble("price"))));
        ((TextView) view.findViewById(R.id.tv_old_price)).setText(String.format(mContext.getString(R.string.money_sigh_format), Utils.formatMoney(goods.optDouble("money"))));
        ((TextView) view.findViewById(R.id.tv_sell_count)).setText(String.format(mContext.getString(R.string.sell_count_format), goods.optString("sales")));
        view.setOnClickListener(v -> {
            if (mListener != null) mListener.onItemClick(v, position);
        });
        return view;
    }
}
