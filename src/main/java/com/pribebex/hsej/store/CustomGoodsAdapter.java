package com.pribebex.hsej.store;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.model.ImageLoaderConfigs;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pribebex.hsej.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 店铺的定制商品列表（StoreCustomGoodsDetailActivity）。In no file: written from its caller. A row shows
 * the goods' image, name, price and sales; a tap on a row goes to the itemOnclickListener.
 */
public class CustomGoodsAdapter extends BaseAdapter {

    public interface itemOnclickListener {
        void onItemClick(View v, int pos);
    }

    private final Context mContext;
    private JSONArray mItemArr;
    private itemOnclickListener mListener;

    public CustomGoodsAdapter(JSONArray itemArr, Context context) {
        mItemArr = itemArr;
        mContext = context;
    }

    public void setOnitemClickListener(itemOnclickListener listener) {
        mListener = listener;
    }

    /** The rows to show; the sort (schema) is the server's, the rows look the same under each. */
    public void setData(JSONArray itemArr, String schema) {
        mItemArr = itemArr;
    }

    @Override
    public int getCount() {
        return mItemArr == null ? 0 : mItemArr.length();
    }

    @Override
    public Object getItem(int position) {
        return mItemArr.optJSONObject(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_custom_goods, parent, false);
        }
        JSONObject goods = mItemArr.optJSONObject(position);
        ImageLoader.getInstance().displayImage(goods.optString("image"), (ImageView) convertView.findViewById(R.id.goodsImg), ImageLoaderConfigs.displayImageOptionsBg);
        ((TextView) convertView.findViewById(R.id.goodsTitle)).setText(goods.optString("goodName"));
        ((TextView) convertView.findViewById(R.id.goodsPrice)).setText(com.pribebex.hsej.phaset.deals.Utils.doubleFormatOne(mContext, goods.optDouble("price")));
        ((TextView) convertView.findViewById(R.id.buyerNums)).setText(String.format(mContext.getString(R.string.salesNums), goods.optString("sales")));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(v, position);
                }
            }
        });
        return convertView;
    }
}
