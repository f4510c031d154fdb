/*
 * Renders news items through three delegates, selected by the showType checks in their
 * isForViewType: 1 uses the one-picture layout, 2 the three-picture layout, and 3 or 4 the
 * big-picture layout.
 */
package com.module.home.adapter;

import android.content.Context;

import com.hs.zhhs.common.base.recyclerviewAdapter.MultiItemTypeAdapter;
import com.module.home.HomeBean;

import java.util.List;

/**
 * 首页-资讯
 */
public class HomepageNewsAdapter extends MultiItemTypeAdapter {
    public HomepageNewsAdapter(Context context, List<HomeBean.ItemsBean> datas) {
        super(context, datas);
        addItemViewDelegate(new NewsOnePicDelegate());
        addItemViewDelegate(new NewsThreePicDelegate());
        addItemViewDelegate(new NewsBigPicDelegate());
    }
}
