/*
 * Lists news items with one of three row layouts; for each item, the delegate whose style check
 * matches that item's layout string binds the row.
 */
package com.hs.zhhs.channel.home.adapter;

import android.content.Context;

import com.hs.zhhs.channel.home.entity.HomeBean;
import com.hs.zhhs.common.base.recyclerviewAdapter.MultiItemTypeAdapter;

import java.util.List;

public class HomepageNewsAdapter extends MultiItemTypeAdapter {
    public HomepageNewsAdapter(Context context, List<HomeBean.Item.News> datas) {
        super(context, datas);

        addItemViewDelegate(new NewsOnePicDelegate());
        addItemViewDelegate(new NewsThreePicDelegate());
        addItemViewDelegate(new NewsBigPicDelegate());

    }
}
