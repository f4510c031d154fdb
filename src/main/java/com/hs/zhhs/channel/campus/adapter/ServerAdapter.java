/*
 * Builds a multi-type list by registering four delegates. Each row is drawn by the delegate whose
 * isForViewType accepts it, and only ServerMyDelegate receives the listener.
 */
package com.hs.zhhs.channel.campus.adapter;

import android.content.Context;

import com.hs.zhhs.common.base.recyclerviewAdapter.MultiItemTypeAdapter;

import java.util.List;

public class ServerAdapter extends MultiItemTypeAdapter {

    public ServerAdapter(Context context, List datas, ServerMyDelegate.ServerMyListener serverMyListener) {
        super(context, datas);
        addItemViewDelegate(new ServerMyDelegate(mContext, serverMyListener));
        addItemViewDelegate(new ServerCategoryDelegate(mContext));
        addItemViewDelegate(new ServerSpecialDelegate(mContext));
        addItemViewDelegate(new ServerHotDelegate(mContext));
    };
}
