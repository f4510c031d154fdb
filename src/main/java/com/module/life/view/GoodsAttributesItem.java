/*
 * Row for one goods attribute, showing its name and a three-column grid of selectable values.
 * setData takes the name from the item's key and the values from its comma-separated value string.
 * A tap marks that value selected in the adapter and reports the attribute name and chosen value
 * through OnGoodsAttributesListener.
 */
package com.module.life.view;

import android.content.Context;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hs.zhhs.common.base.recyclerviewAdapter.MultiItemTypeAdapter;
import com.module.life.adapter.GoodsAttributesAdapter;
import com.module.life.bean.GoodsTypeBean;
import com.module.life.interfaces.OnGoodsAttributesListener;
import com.pribebex.hsej.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 商品属性item
 */
public class GoodsAttributesItem extends LinearLayout {

    private TextView mTvName;
    private GoodsAttributesAdapter mGoodsAttributesAdapter;
    /**
     * The same list object is handed to the adapter, and setData only ever appends to it before
     * refreshing.
     */
    private List<String> attributesList = new ArrayList<>();
    private OnGoodsAttributesListener mOnGoodsAttributesListener;

    public GoodsAttributesItem(Context context) {
        this(context,null);
    }

    public GoodsAttributesItem(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public GoodsAttributesItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = ViewGroup.inflate(context, R.layout.life_view_goods_attribute, this);
        mTvName = view.findViewById(R.id.tv_attributes_name);
        RecyclerView recyclerView = view.findViewById(R.id.rv_attributes);
        mGoodsAttributesAdapter = new GoodsAttributesAdapter(context,attributesList);
        recyclerView.setAdapter(mGoodsAttributesAdapter);
        recyclerView.setLayoutManager(new GridLayoutManager(context,3));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        //点击事件
        mGoodsAttributesAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Selection is kept by position in the adapter, and the full refresh redraws both
                // the old and the new choice.
                mGoodsAttributesAdapter.setSelect(position);
                mGoodsAttributesAdapter.notifyDataSetChanged();
                //通知点击了
                if (mOnGoodsAttributesListener != null) {
                    // The name is read back from the text view, so it is the key set by setData,
                    // trimmed.
                    mOnGoodsAttributesListener.selectAttributes(mTvName.getText().toString().trim(),attributesList.get(position));
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    public void setOnGoodsAttributesListener(OnGoodsAttributesListener onGoodsAttributesListener) {
        mOnGoodsAttributesListener = onGoodsAttributesListener;
    }

    public void setData(GoodsTypeBean.NewClassItem newClassItem) {
        mTvName.setText(newClassItem.getKey());
        // Example: "S,M,L" adds three values. Calling setData again appends rather than replacing,
        // and split drops trailing empty pieces, so "S,M," gives two values while "S,,M" keeps an
        // empty middle one.
        attributesList.addAll(Arrays.asList(newClassItem.getValue().split(",")));
        mGoodsAttributesAdapter.notifyDataSetChanged();
    }
}
