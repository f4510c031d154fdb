/*
 * Multi-type adapter that registers a GoodsDesCribeItemDelegate and a GoodsContentItemDelegate,
 * and passes the business type on to the content delegate.
 */
package com.module.life.adapter;

import android.content.Context;

import com.hs.zhhs.common.base.recyclerviewAdapter.MultiItemTypeAdapter;

import java.util.List;

public class GoodsMulAdapter extends MultiItemTypeAdapter<Object> {

    /**
     * Kept so that setBusiness can reach the content delegate after it is registered.
     */
    private final GoodsContentItemDelegate mGoodsContentItemDelegate;

    public GoodsMulAdapter(Context context, List<Object> datas) {
        super(context, datas);
        addItemViewDelegate(new GoodsDesCribeItemDelegate());
        mGoodsContentItemDelegate = new GoodsContentItemDelegate();
        addItemViewDelegate(mGoodsContentItemDelegate);
    }


    /**
     * Rows already bound keep their shadow state until they are rebound.
     */
    public void setBusiness(String business) {
        if (mGoodsContentItemDelegate != null) {
            mGoodsContentItemDelegate.setBusiness(business);
        }
    }
}
